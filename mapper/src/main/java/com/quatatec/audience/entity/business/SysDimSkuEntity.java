/*
 * Lombok @Data holder for sysDimSkuId with its company, brand and Boolean valid field.
 */
package com.quatatec.audience.entity.business;

import lombok.Data;

@Data
public class SysDimSkuEntity {

    private Long sysDimSkuId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Boolean valid;
}
