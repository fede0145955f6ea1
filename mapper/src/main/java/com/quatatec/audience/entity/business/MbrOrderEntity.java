/*
 * Lombok @Data holder in which brandId is an Integer, not a Long.
 */
package com.quatatec.audience.entity.business;

import lombok.Data;

@Data
public class MbrOrderEntity {

    private Long mbrOrderId;

    private Long sysCompanyId;

    private Integer brandId;

    private Boolean valid;
}
