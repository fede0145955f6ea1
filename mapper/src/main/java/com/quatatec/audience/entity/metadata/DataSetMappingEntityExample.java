/*
 * Builds where-conditions for dataset mapping queries. The only filter is an equality on
 * sys_brand_id, which is appended to the Criteria and returned for chaining.
 */
package com.quatatec.audience.entity.metadata;

import com.quatatec.audience.entity.BaseExample;

public class DataSetMappingEntityExample extends BaseExample<DataSetMappingEntityExample.Criteria> {

    @Override
    protected Criteria newCriteria() {
        return new Criteria();
    }

    public static class Criteria extends BaseCriteria {

        public Criteria andSysBrandIdEqualTo(Long value) {
            addCriterion("sys_brand_id =", value);
            return this;
        }
    }
}
