package com.quatatec.audience.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Query conditions for the selectByExample statements: each Criteria is one group of conditions
 * joined by "and", the groups are joined by "or" (see mapper/ExampleMapper.xml).
 */
public abstract class BaseExample<C extends BaseExample.BaseCriteria> {

    private String orderByClause;

    private final List<C> oredCriteria = new ArrayList<>();

    protected abstract C newCriteria();

    public C createCriteria() {
        C criteria = newCriteria();
        oredCriteria.add(criteria);
        return criteria;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    public static class BaseCriteria {

        private final List<Criterion> criteria = new ArrayList<>();

        /**
         * condition is a column and an operator written in code, such as "sys_company_id =";
         * the value is always bound as a parameter.
         */
        protected void addCriterion(String condition, Object value) {
            criteria.add(new Criterion(condition, value));
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }
    }

    public static class Criterion {

        private final String condition;

        private final Object value;

        Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }
    }
}
