/*
 * Lombok @Data bean for one coupon entity row. Only the entity id is a Long. Every other field,
 * including ids, amounts, dates and flags, is held as a String, so no parsing or type check
 * happens here.
 */
package com.quatatec.audience.bo;

import com.quatatec.audience.common.util.QaRowUtils;

import lombok.Data;

@Data
public class QaCouponEntityBO {

    private Long couponEntityId;

    private String sysCompanyId;

    private String sysBrandId;

    private String couponCode;

    private String couponDefinitionId;

    private String couponBatchSendRecordId;

    private String memberCode;

    private String couponName;

    private String money;

    private String discount;

    private String bindStatus;

    private String validDateStart;

    private String validDateEnd;

    private String isLock;

    private String usePassword;

    private String sendType;

    private String sendBusinessId;

    private String useType;

    private String useStoreId;

    private String useBusinessCode;

    private String useTime;

    private String isUse;

    private String couponStatus;

    private String preferentialType;

    private String useFrom;

    private String useMemberCode;

    @Override
    public String toString() {
        // All 26 fields go to QaRowUtils.join in declaration order; a field added to the class
        // appears in this string only if it is also added to this call.
        return QaRowUtils.join(couponEntityId, sysCompanyId, sysBrandId, couponCode, couponDefinitionId, couponBatchSendRecordId, memberCode, couponName, money, discount, bindStatus, validDateStart, validDateEnd, isLock, usePassword, sendType, sendBusinessId, useType, useStoreId, useBusinessCode, useTime, isUse, couponStatus, preferentialType, useFrom, useMemberCode);
    }
}
