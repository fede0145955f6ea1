/*
 * Lombok @Data bean for one member row with card, contact, address, store, guide, WeChat and level
 * details. Apart from the Long member id, every field, even valid and balance, is a String.
 */
package com.quatatec.audience.bo;

import com.quatatec.audience.common.util.QaRowUtils;

import lombok.Data;

@Data
public class QaMemberBO {

    private Long mbrMemberId;

    private String sysCompanyId;

    private String brandId;

    private String memberCode;

    private String cardNo;

    private String offlineCardNo;

    private String erpId;

    private String name;

    private String gender;

    private String phone;

    private String email;

    private String idCard;

    private String birthday;

    private String province;

    private String city;

    private String county;

    private String address;

    private String headPortraits;

    private String barCode;

    private String openCardTime;

    private String bindCardTime;

    private String generalizeChannel;

    private String openCardChannelId;

    private String openCardGuideId;

    private String openCardStoreId;

    private String serviceStoreId;

    private String serviceGuideId;

    private String wxOpenId;

    private String wxUnionId;

    private String wxPublicId;

    private String levelId;

    private String cardUseStatus;

    private String balance;

    private String petCard;

    private String valid;

    @Override
    public String toString() {
        // All 35 fields reach QaRowUtils.join in declaration order, including personal fields such
        // as phone, email and idCard, so anything that prints this object prints them too; a new
        // field must also be added here to appear.
        return QaRowUtils.join(mbrMemberId, sysCompanyId, brandId, memberCode, cardNo, offlineCardNo, erpId, name, gender, phone, email, idCard, birthday, province, city, county, address, headPortraits, barCode, openCardTime, bindCardTime, generalizeChannel, openCardChannelId, openCardGuideId, openCardStoreId, serviceStoreId, serviceGuideId, wxOpenId, wxUnionId, wxPublicId, levelId, cardUseStatus, balance, petCard, valid);
    }
}
