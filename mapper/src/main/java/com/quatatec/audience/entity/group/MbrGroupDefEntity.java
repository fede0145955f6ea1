/*
 * Lombok @Data holder in which conditions is kept as an unparsed String.
 */
package com.quatatec.audience.entity.group;

import lombok.Data;

@Data
public class MbrGroupDefEntity {

    private String name;

    private Long sysCompanyId;

    private Long brandId;

    private Long groupId;

    private String conditions;
}
