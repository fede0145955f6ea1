/*
 * Lombok @Data bean for an activity order row; toString replaces Lombok's and passes its three
 * fields in order to QaRowUtils.join.
 */
package com.quatatec.audience.bo;

import com.quatatec.audience.common.util.QaRowUtils;

import lombok.Data;

@Data
public class QaActivityOrderBO {

    private Long mktActivityOrderId;

    private Long sysCompanyId;

    private Boolean valid;

    @Override
    public String toString() {
        return QaRowUtils.join(mktActivityOrderId, sysCompanyId, valid);
    }
}
