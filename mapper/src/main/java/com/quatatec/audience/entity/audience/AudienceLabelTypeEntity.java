/*
 * Lombok @Data holder for a labelId and its labelName under a company and brand.
 */
package com.quatatec.audience.entity.audience;

import lombok.Data;

@Data
public class AudienceLabelTypeEntity {

    private Long id;

    private Long sysCompanyId;

    private Long sysBrandId;

    private String labelId;

    private String labelName;

    private Integer valid;
}
