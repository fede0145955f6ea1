/*
 * Lombok @Data holder for the OSS bucket name and endpoint of a region.
 */
package com.quatatec.audience.bo;

import lombok.Data;

@Data
public class OssRegionBO {

    private String bucketName;

    private String endpoint;
}
