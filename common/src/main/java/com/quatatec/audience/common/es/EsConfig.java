package com.quatatec.audience.common.es;

import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Elasticsearch hosts and credentials, from the settings under elasticsearch.
 */
@Data
@Component
@ConfigurationProperties(prefix = "elasticsearch")
public class EsConfig {

    private List<EsHostConfig> configlist;

    private String userName;

    private String password;
}
