/*
 * Lombok @Data holder for just a company id and a brand id.
 */
package com.quatatec.audience.entity.metadata;

import lombok.Data;

@Data
public class BrandWorkSpaceEntity {

    private Long sysCompanyId;

    private Long sysBrandId;
}
