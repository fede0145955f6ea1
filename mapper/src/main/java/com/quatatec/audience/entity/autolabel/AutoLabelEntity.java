/*
 * Lombok @Data holder in which qaLabelId ties the label to its QA audience. It is one of the three
 * filters that AutoLabelEntityExample offers. successCount, failCount and targetCount are Long,
 * and every field stays null until set.
 */
package com.quatatec.audience.entity.autolabel;

import java.util.Date;

import lombok.Data;

/**
 * A row of mbr_auto_label: the label made from one QA audience.
 */
@Data
public class AutoLabelEntity {

    private Long autoLabelId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Long autoLabelGroupId;

    private String name;

    private String qaLabelId;

    private Integer process;

    private Boolean valid;

    private Integer status;

    private Integer qaType;

    private Long successCount;

    private Long failCount;

    private Integer cycleType;

    private Long qaVersion;

    private Date createDate;

    private Date modifyDate;

    private Long targetCount;
}
