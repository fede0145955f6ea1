/*
 * Builds where-conditions on sys_company_id and sys_brand_id for brand workspace queries. Each
 * and…EqualTo call appends one equality to its Criteria and returns that Criteria for chaining.
 */
package com.quatatec.audience.entity.metadata;

import com.quatatec.audience.entity.BaseExample;

public class BrandWorkSpaceEntityExample extends BaseExample<BrandWorkSpaceEntityExample.Criteria> {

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
    }
}
