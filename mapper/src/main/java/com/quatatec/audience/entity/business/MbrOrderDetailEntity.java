/*
 * Lombok @Data holder whose brand field is named brandId and is typed Long.
 */
package com.quatatec.audience.entity.business;

import lombok.Data;

@Data
public class MbrOrderDetailEntity {

    private Long mbrOrderDetailId;

    private Long sysCompanyId;

    private Long brandId;

    private Boolean valid;
}
