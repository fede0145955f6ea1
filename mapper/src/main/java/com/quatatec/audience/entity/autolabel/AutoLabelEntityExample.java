/*
 * Builds where-conditions for mbr_auto_label queries. newCriteria supplies the Criteria that
 * createCriteria registers. Each and…EqualTo call appends one equality on sys_company_id,
 * sys_brand_id or qa_label_id and returns the same Criteria for chaining.
 */
package com.quatatec.audience.entity.autolabel;

import com.quatatec.audience.entity.BaseExample;

public class AutoLabelEntityExample extends BaseExample<AutoLabelEntityExample.Criteria> {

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

        public Criteria andQaLabelIdEqualTo(String value) {
            addCriterion("qa_label_id =", value);
            return this;
        }
    }
}
