/*
 * Coupon metadata job, registered with the job scheduler as "couponJob", that reads one company
 * and brand's coupon data in pages through two handlers given to the base job. Coupon definitions
 * come from the relational store through a generated-criteria mapper, and issued coupons come from
 * an Elasticsearch index. Each handler treats a Long position as an exclusive upper bound on the
 * record id and appends up to getStep() records, highest id first, to the caller's list. It
 * returns the smallest id it read as the next position, or the same position when nothing is left.
 * Each handler claims one qa table name through supportQaTableType.
 */
package com.quatatec.audience.process.job.business;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.bo.QaCouponDefinitionBO;
import com.quatatec.audience.bo.QaCouponEntityBO;
import com.quatatec.audience.entity.business.CouponDefinitionEntityExample;
import com.quatatec.audience.entity.business.CouponDefinitionEntityWithBlobs;
import com.quatatec.audience.enums.TableTypeEnum;
import com.quatatec.audience.mapper.business.CouponDefinitionEntityMapper;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.FieldSortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: 优惠券相关数据
 */
@JobHandler("couponJob")
@Component
public class CouponJob extends AbstractMetaDataJob {
    /**
     * Target table names: supportQaTableType matches on them to pick a handler, and
     * getBusinessTableName reports them.
     */
    private static final String QA_COUPON_DEFINITION = "qa_t_coupon_definition";
    private static final String QA_COUPON_ENTITY = "qa_t_coupon_entity";

    @Autowired
    private CouponDefinitionEntityMapper couponDefinitionEntityMapper;
    @Autowired
    private RestHighLevelClient client;

    @Override
    String getBusinessTypeName() {
        // The business type is the enum constant's name, so renaming COUPON changes this value.
        return TableTypeEnum.COUPON.name();
    }

    @Override
    List<AbstractHandler> handlers() {
        // Builds new handler instances on each call; the definition handler reads the database and
        // the entity handler reads Elasticsearch.
        return Arrays.asList(new CouponDefinitionHandler(), new CouponEntityHandler());
    }

    /**
     * A non-static inner class, so it can use the job's mapper and its company, brand and step
     * getters.
     */
    class CouponDefinitionHandler extends AbstractHandler<QaCouponDefinitionBO> {

        @Override
        Long readInternal(Long position, List<QaCouponDefinitionBO> data) {
            CouponDefinitionEntityExample example = new CouponDefinitionEntityExample();
            // Keeps valid rows of the current company and brand whose id is strictly below
            // position, so the previous page's last row, whose id became position, is not read
            // again.
            example.createCriteria().andSysCompanyIdEqualTo(getSysCompanyId()).andSysBrandIdEqualTo(getSysBrandId()).andValidEqualTo(true)
                    .andCouponDefinitionIdLessThan(position);
            // The page size travels inside the order-by text. With step 500 the clause ends in
            // "desc limit  500", which gives the 500 highest ids below position.
            example.setOrderByClause(" coupon_definition_id desc limit  ".concat(getStep().toString()));
            List<CouponDefinitionEntityWithBlobs> entityList = couponDefinitionEntityMapper.selectByExampleWithBlobs(example);
            if (CollectionUtil.isNotEmpty(entityList)) {
                List<QaCouponDefinitionBO> qaCouponDefinitionBos = entityList.stream().map(entity -> {
                    QaCouponDefinitionBO qaCouponDefinitionBO = new QaCouponDefinitionBO();
                    // Spring copies properties that match by name and have compatible types; any
                    // other BO field stays at its default.
                    BeanUtils.copyProperties(entity, qaCouponDefinitionBO);
                    return qaCouponDefinitionBO;
                }).collect(Collectors.toList());
                data.addAll(qaCouponDefinitionBos);
                // After addAll, the list's last element holds this page's smallest id, and that id
                // becomes the next position. For example, position 1000, step 3 and ids 999, 995,
                // 990 return 990. This depends on data ending with the new batch.
                return data.get(data.size() - 1).getCouponDefinitionId();
            } else {
                // An empty page adds nothing to data and hands position back unchanged.
                return position;
            }
        }

        @Override
        Boolean supportQaTableType(String qaTableType) {
            // The constant is on the left of equals, so a null qaTableType gives false instead of
            // throwing.
            if (QA_COUPON_DEFINITION.equals(qaTableType)) {
                return true;
            }
            return false;
        }

        @Override
        String getBusinessTableName() {
            return QA_COUPON_DEFINITION;
        }
    }

    class CouponEntityHandler extends AbstractElasticSearchHandler<QaCouponEntityBO> {
        @Override
        protected void commonBuilder(BoolQueryBuilder boolQueryBuilder) {
            // Match clauses limit hits to the current company and brand.
            boolQueryBuilder.must(QueryBuilders.matchQuery("sysCompanyId", getSysCompanyId()));
            boolQueryBuilder.must(QueryBuilders.matchQuery("sysBrandId", getSysBrandId()));
        }

        @Override
        Boolean supportQaTableType(String qaTableType) {
            if (QA_COUPON_ENTITY.equals(qaTableType)) {
                return true;
            }
            return false;
        }

        @Override
        String getBusinessTableName() {
            return QA_COUPON_ENTITY;
        }

        @Override
        void positionBuilder(Long position, BoolQueryBuilder boolQueryBuilder) {

            // The strict lt bound works like the SQL handler's: the document at position ended the
            // previous page, so it is left out.
            boolQueryBuilder.must(QueryBuilders.rangeQuery("couponEntityId").lt(position));
        }

        @Override
        Long search(Long position, List<QaCouponEntityBO> data, BoolQueryBuilder boolQueryBuilder) {
            SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
            // Always starts at offset 0; paging moves through the range clause on couponEntityId,
            // so the from window never grows.
            sourceBuilder.from(0);
            sourceBuilder.size(getStep());
            sourceBuilder.query(boolQueryBuilder);
            // Only these source fields come back, so BO fields outside this list stay unset after
            // mapping; the null excludes argument removes nothing further.
            sourceBuilder.fetchSource(
                    new String[]
                            {
                                    "couponEntityId",
                                    "sysCompanyId",
                                    "sysBrandId",
                                    "couponCode",
                                    "couponDefinitionId",
                                    "couponBatchSendRecordId",
                                    "memberCode",
                                    "couponName",
                                    "money",
                                    "discount",
                                    "bindStatus",
                                    "validDateStart",
                                    "validDateEnd",
                                    "isLock",
                                    "usePassword",
                                    "sendType",
                                    "sendBusinessId",
                                    "useType",
                                    "useStoreId",
                                    "useBusinessCode",
                                    "useTime",
                                    "isUse",
                                    "couponStatus",
                                    "preferentialType",
                                    "useFrom",
                                    "useMemberCode",
                            }, null);
            // The descending sort is on the same field as the range clause, so the last hit holds
            // the smallest id, which the return value relies on.
            FieldSortBuilder sb = SortBuilders.fieldSort("couponEntityId").order(SortOrder.DESC);
            sourceBuilder.sort(sb);
            // Reads the t_coupon_entity index with mapping type "doc"; this index name is not the
            // qa table name.
            SearchRequest searchRequest = new SearchRequest("t_coupon_entity");
            searchRequest.types("doc");
            searchRequest.source(sourceBuilder);
            try {
                // 获取响应结果
                SearchResponse response = client.search(searchRequest, RequestOptions.DEFAULT);
                SearchHits hits = response.getHits();
                List<QaCouponEntityBO> qaCouponEntityBos = new ArrayList<>();
                // totalHits counts every document that matches, not just this page, so zero means
                // no coupon below position is left and data stays untouched.
                if (hits.getTotalHits() <= 0L) {
                    return position;
                }

                hits.forEach(searchHitField -> {
                    String source = searchHitField.getSourceAsString();
                    // fastjson binds each hit's source JSON to the BO by field name.
                    JSONObject jsonObject = JSON.parseObject(source);
                    QaCouponEntityBO qaCouponEntityBo = jsonObject.toJavaObject(QaCouponEntityBO.class);
                    qaCouponEntityBos.add(qaCouponEntityBo);
                });
                data.addAll(qaCouponEntityBos);
                // The next position is the couponEntityId of the last hit, which the descending
                // sort makes the smallest in this page.
                return data.get(data.size() - 1).getCouponEntityId();
            } catch (IOException e) {
                // An IOException from the client becomes an unchecked exception with a fixed
                // message, so callers see a runtime failure instead of a checked one.
                throw new RuntimeException("es查询异常");
            }
        }
    }
}
