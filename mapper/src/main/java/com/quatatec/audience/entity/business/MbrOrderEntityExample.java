/*
 * Builds where-conditions for order queries. andBrandIdEqualTo takes an Integer to match
 * MbrOrderEntity.brandId and filters the brand_id column. Each call returns the same Criteria for
 * chaining.
 */
package com.quatatec.audience.entity.business;

import com.quatatec.audience.entity.BaseExample;

public class MbrOrderEntityExample extends BaseExample<MbrOrderEntityExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {

        public Criteria andSysCompanyIdEqualTo(Long value) {
            addCriterion("sys_company_id =", value);
            return this;
        }

        public Criteria andBrandIdEqualTo(Integer value) {
            addCriterion("brand_id =", value);
            return this;
        }

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value);
            return this;
        }

        /**
         * The bound is strict: a value of 100 matches ids up to 99 but not 100.
         */
        public Criteria andMbrOrderIdLessThan(Long value) {
            addCriterion("mbr_order_id <", value);
            return this;
        }
    }
}
