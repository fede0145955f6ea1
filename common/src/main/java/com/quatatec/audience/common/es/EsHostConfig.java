/*
 * One Elasticsearch node listed in EsConfig.configlist: its host name, port and scheme.
 */
package com.quatatec.audience.common.es;

import lombok.Data;

@Data
public class EsHostConfig {

    private String hostname;

    private int port;

    private String scheme;
}
