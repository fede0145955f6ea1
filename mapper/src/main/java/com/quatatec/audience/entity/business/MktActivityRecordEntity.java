/*
 * Lombok @Data holder for an activity record's ids and its Boolean valid field.
 */
package com.quatatec.audience.entity.business;

import lombok.Data;

@Data
public class MktActivityRecordEntity {

    private Long mktActivityRecordId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Boolean valid;
}
