/*
 * Lombok @Data holder whose only field is the brand id.
 */
package com.quatatec.audience.entity.metadata;

import lombok.Data;

@Data
public class DataSetMappingEntity {

    private Long sysBrandId;
}
