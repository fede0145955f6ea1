/*
 * Lombok @Data generates the accessors, equals, hashCode and toString. autoLabelGroupId stays null
 * until insertSelective writes the generated key into it.
 */
package com.quatatec.audience.entity.account;

import java.util.Date;

import lombok.Data;

/**
 * A row of mbr_auto_label_group.
 */
@Data
public class MbrAutoLabelGroupEntity {

    private Long autoLabelGroupId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String name;

    private Date createDate;
}
