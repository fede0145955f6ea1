/*
 * Lombok @Data bean for a coupon definition row; toString replaces Lombok's and passes all four
 * fields, in declaration order, to QaRowUtils.join.
 */
package com.quatatec.audience.bo;

import com.quatatec.audience.common.util.QaRowUtils;

import lombok.Data;

@Data
public class QaCouponDefinitionBO {

    private Long couponDefinitionId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Boolean valid;

    @Override
    public String toString() {
        return QaRowUtils.join(couponDefinitionId, sysCompanyId, sysBrandId, valid);
    }
}
