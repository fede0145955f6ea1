/*
 * Builds where-conditions for coupon definition queries. Each and… call appends one condition to
 * the Criteria that createCriteria registered, with the value bound as a parameter, and returns
 * that Criteria so calls chain.
 */
package com.quatatec.audience.entity.business;

import com.quatatec.audience.entity.BaseExample;

public class CouponDefinitionEntityExample extends BaseExample<CouponDefinitionEntityExample.Criteria> {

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

        public Criteria andValidEqualTo(Boolean value) {
            addCriterion("valid =", value);
            return this;
        }

        /**
         * The bound is strict: a value of 100 matches ids up to 99 but not 100.
         */
        public Criteria andCouponDefinitionIdLessThan(Long value) {
            addCriterion("coupon_definition_id <", value);
            return this;
        }
    }
}
