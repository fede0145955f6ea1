/*
 * Lombok @Data bean for one integral change record. Apart from the Long record id, every field is
 * a String, and toString hands all eleven fields, in declaration order, to QaRowUtils.join.
 */
package com.quatatec.audience.bo;

import com.quatatec.audience.common.util.QaRowUtils;

import lombok.Data;

@Data
public class QaIntegralBO {

    private Long mbrIntegralRecordId;

    private String sysCompanyId;

    private String brandId;

    private String recordCode;

    private String changeBills;

    private String changeIntegral;

    private String changeDate;

    private String changeWay;

    private String businessDescription;

    private String onlineStoreCode;

    private String memberCode;

    @Override
    public String toString() {
        return QaRowUtils.join(mbrIntegralRecordId, sysCompanyId, brandId, recordCode, changeBills, changeIntegral, changeDate, changeWay, businessDescription, onlineStoreCode, memberCode);
    }
}
