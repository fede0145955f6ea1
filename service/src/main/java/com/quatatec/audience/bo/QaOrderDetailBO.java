/*
 * Lombok @Data bean for an order detail row; toString replaces Lombok's and passes all four
 * fields, in declaration order, to QaRowUtils.join.
 */
package com.quatatec.audience.bo;

import com.quatatec.audience.common.util.QaRowUtils;

import lombok.Data;

@Data
public class QaOrderDetailBO {

    private Long mbrOrderDetailId;

    private Long sysCompanyId;

    private Long brandId;

    private Boolean valid;

    @Override
    public String toString() {
        return QaRowUtils.join(mbrOrderDetailId, sysCompanyId, brandId, valid);
    }
}
