/*
 * Lombok @Data holder for a member's audience name, with company and brand ids.
 */
package com.quatatec.audience.bo;

import lombok.Data;

@Data
public class AudienceLabelBO {

    private String memberCode;

    private String audienceName;

    private Long sysCompanyId;

    private Long sysBrandId;
}
