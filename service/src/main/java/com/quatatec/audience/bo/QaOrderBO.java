/*
 * Lombok @Data bean for an order row; toString replaces Lombok's and passes all four fields, in
 * declaration order, to QaRowUtils.join.
 */
package com.quatatec.audience.bo;

import com.quatatec.audience.common.util.QaRowUtils;

import lombok.Data;

@Data
public class QaOrderBO {

    private Long mbrOrderId;

    private Long sysCompanyId;

    private Long brandId;

    private Boolean valid;

    @Override
    public String toString() {
        return QaRowUtils.join(mbrOrderId, sysCompanyId, brandId, valid);
    }
}
