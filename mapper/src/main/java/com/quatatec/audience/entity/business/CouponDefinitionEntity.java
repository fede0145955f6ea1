/*
 * Lombok @Data holder for a coupon definition's ids and its Boolean valid field.
 */
package com.quatatec.audience.entity.business;

import lombok.Data;

@Data
public class CouponDefinitionEntity {

    private Long couponDefinitionId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Boolean valid;
}
