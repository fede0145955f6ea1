/*
 * Lombok @Data holder that carries a company id but no brand id.
 */
package com.quatatec.audience.entity.business;

import lombok.Data;

@Data
public class MktActivityOrderEntity {

    private Long mktActivityOrderId;

    private Long sysCompanyId;

    private Boolean valid;
}
