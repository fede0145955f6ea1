package com.quatatec.audience.bo;

import lombok.Data;

/**
 * A member and the names of its audiences.
 */
@Data
public class AudienceBO {

    private String memberCode;

    private String audienceName;

    private Long sysCompanyId;

    private Long sysBrandId;
}
