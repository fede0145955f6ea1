/*
 * Builds where-conditions for order detail queries. The brand filter targets the brand_id column,
 * not sys_brand_id. Each call appends one condition and returns the same Criteria for chaining.
 */
package com.quatatec.audience.entity.business;

import com.quatatec.audience.entity.BaseExample;

public class MbrOrderDetailEntityExample extends BaseExample<MbrOrderDetailEntityExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value);
            return this;
        }

        public Criteria andBrandIdEqualTo(Long value) {
            addCriterion("brand_id =", value);
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value);
            return this;
        }

        /**
         * The bound is strict: a value of 100 matches ids up to 99 only.
         */
        public Criteria andMbrOrderDetailIdLessThan(Long value) {
            addCriterion("mbr_order_detail_id <", value);
            return this;
        }
    }
}
