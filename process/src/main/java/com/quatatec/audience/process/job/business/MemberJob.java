/*
 * Member metadata job, registered as "memberJob", that reads member documents from an
 * Elasticsearch index through a single handler. The handler pages by descending mbrMemberId. A
 * range clause keeps ids below the current position, and search fetches up to getStep() hits
 * limited to a chosen set of fields. It maps each hit's JSON to a QaMemberBO, appends the results
 * to the caller's list and returns the smallest id read as the next position. When no document
 * matches, it adds nothing and returns the position unchanged.
 */
package com.quatatec.audience.process.job.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.bo.QaMemberBO;
import com.quatatec.audience.common.constant.TableNameConstants;
import com.quatatec.audience.enums.TableTypeEnum;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: 会员相关数据
 */
@JobHandler("memberJob")
@Component
public class MemberJob extends AbstractMetaDataJob {
    /**
     * Target table name: supportQaTableType matches on it, and getBusinessTableName returns it.
     */
    private static final String QA_MEMBER = "qa_t_mbr_members";

    @Autowired
    private RestHighLevelClient client;

    @Override
    String getBusinessTypeName() {
        // The business type is the MEMBER constant's name.
        return TableTypeEnum.MEMBER.name();
    }

    @Override
    List<AbstractHandler> handlers() {
        // Builds a new single-handler list on each call.
        return Arrays.asList(new MemberHandler());
    }

    /**
     * A non-static inner class, so search can use the job's client and step.
     */
    class MemberHandler extends AbstractElasticSearchHandler<QaMemberBO> {

        @Override
        Boolean supportQaTableType(String qaTableType) {
            // The constant is on the left of equals, so a null argument returns false.
            if (QA_MEMBER.equals(qaTableType)) {
                return true;
            }
            return false;
        }

        @Override
        String getBusinessTableName() {
            return QA_MEMBER;
        }

        @Override
        void positionBuilder(Long position, BoolQueryBuilder boolQueryBuilder) {

            // Exclusive bound: with position 5000 only ids of 4999 or lower match, so the previous
            // page's last member is not read twice.
            boolQueryBuilder.must(QueryBuilders.rangeQuery("mbrMemberId").lt(position));
        }

        @Override
        Long search(Long position, List<QaMemberBO> data, BoolQueryBuilder boolQueryBuilder) {
            SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
            // The offset stays at 0 on every call; the range clause on mbrMemberId moves the page
            // forward.
            sourceBuilder.from(0);
            sourceBuilder.size(getStep());
            sourceBuilder.query(boolQueryBuilder);
            // Limits the returned source to these fields, so any other BO field stays at its
            // default after mapping. Brand comes from the brandId field here.
            sourceBuilder.fetchSource(
                    new String[]
                            {
                                    "mbrMemberId",
                                    "sysCompanyId",
                                    "brandId",
                                    "memberCode",
                                    "cardNo",
                                    "offlineCardNo",
                                    "erpId",
                                    "name",
                                    "gender",
                                    "phone",
                                    "email",
                                    "idCard",
                                    "birthday",
                                    "province",
                                    "city",
                                    "county",
                                    "address",
                                    "headPortraits",
                                    "barCode",
                                    "openCardTime",
                                    "bindCardTime",
                                    "generalizeChannel",
                                    "openCardChannelId",
                                    "openCardGuideId",
                                    "openCardStoreId",
                                    "serviceStoreId",
                                    "serviceGuideId",
                                    "wxOpenId",
                                    "wxUnionId",
                                    "wxPublicId",
                                    "levelId",
                                    "cardUseStatus",
                                    "balance",
                                    "petCard",
                                    "valid",
                            }, null);
            // Sorting descending on the range field makes the last hit the smallest id in the
            // page.
            FieldSortBuilder sb = SortBuilders.fieldSort("mbrMemberId").order(SortOrder.DESC);
            sourceBuilder.sort(sb);
            // The index name comes from a shared constant, and requests use mapping type "doc".
            SearchRequest searchRequest = new SearchRequest(TableNameConstants.T_MBR_MEMBERS);
            searchRequest.types("doc");
            searchRequest.source(sourceBuilder);
            try {
                // 获取响应结果
                SearchResponse response = client.search(searchRequest, RequestOptions.DEFAULT);
                SearchHits hits = response.getHits();
                List<QaMemberBO> qaMemberBos = new ArrayList<>();
                // totalHits counts every matching document, so zero means no member below position
                // is left; data stays untouched.
                if (hits.getTotalHits() <= 0L) {
                    return position;
                }
                hits.forEach(searchHitField -> {
                    String source = searchHitField.getSourceAsString();
                    // fastjson maps each hit's source JSON onto QaMemberBO by field name.
                    JSONObject jsonObject = JSON.parseObject(source);
                    QaMemberBO qaMemberBO = jsonObject.toJavaObject(QaMemberBO.class);
                    qaMemberBos.add(qaMemberBO);
                });
                data.addAll(qaMemberBos);
                // Hits 4999, 4870 and 4602 return 4602, so the next call asks for ids below 4602.
                return data.get(data.size() - 1).getMbrMemberId();
            } catch (IOException e) {
                // An IOException from the client becomes a runtime exception with a fixed message.
                throw new RuntimeException("es查询异常");
            }
        }
    }
}
