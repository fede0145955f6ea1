/*
 * Builds where-conditions for marketing activity queries. Each and… call appends one column
 * condition, with the value bound as a parameter, to the Criteria that createCriteria registered,
 * and returns that Criteria.
 */
package com.quatatec.audience.entity.business;

import com.quatatec.audience.entity.BaseExample;

public class MktActivityEntityExample extends BaseExample<MktActivityEntityExample.Criteria> {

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
         * The bound is strict: a value of 100 matches ids up to 99 only.
         */
        public Criteria andMktActivityIdLessThan(Long value) {
            addCriterion("mkt_activity_id <", value);
            return this;
        }
    }
}
