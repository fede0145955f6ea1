/*
 * Lombok @Data holder for an activity's ids and its Boolean valid field.
 */
package com.quatatec.audience.entity.business;

import lombok.Data;

@Data
public class MktActivityEntity {

    private Long mktActivityId;

    private Long sysCompanyId;

    private Long sysBrandId;

    private Boolean valid;
}
