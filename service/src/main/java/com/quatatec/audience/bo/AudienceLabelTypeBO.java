/*
 * Lombok @Data holder for a label id and name under a company and brand.
 */
package com.quatatec.audience.bo;

import lombok.Data;

@Data
public class AudienceLabelTypeBO {

    private Long sysCompanyId;

    private Long sysBrandId;

    private String labelId;

    private String labelName;
}
