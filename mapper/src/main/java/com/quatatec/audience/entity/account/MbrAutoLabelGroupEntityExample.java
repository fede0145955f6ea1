/*
 * Builds where-conditions for mbr_auto_label_group queries that are passed to
 * MbrAutoLabelGroupEntityMapper.selectByExample. createCriteria obtains a Criteria through
 * newCriteria. Each and…EqualTo call appends an equality on company, brand or name and returns the
 * same Criteria, so calls chain.
 */
package com.quatatec.audience.entity.account;

import com.quatatec.audience.entity.BaseExample;

public class MbrAutoLabelGroupEntityExample extends BaseExample<MbrAutoLabelGroupEntityExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value);
            return this;
        }

        public Criteria andSysBrandIdEqualTo(Long value) {
            addCriterion("sys_brand_id =", value);
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("name =", value);
            return this;
        }
    }
}
