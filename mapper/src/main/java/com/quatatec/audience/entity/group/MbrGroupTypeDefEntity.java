/*
 * Lombok @Data holder that pairs a group type name with a company and brandId.
 */
package com.quatatec.audience.entity.group;

import lombok.Data;

@Data
public class MbrGroupTypeDefEntity {

    private Long mbrGroupTypeDefId;

    private String groupTypeName;

    private Long sysCompanyId;

    private Long brandId;
}
