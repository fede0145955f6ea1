/*
 * Exports integral change records from an Elasticsearch index into the qa_t_mbr_integral_record
 * export, using the base job's page loop. The job offers one handler, which claims only that
 * metadata table. Each read asks for up to one page of records below the current position, highest
 * id first, and returns the smallest id of the page as the next position. Successive reads
 * therefore walk the ids downward until a page comes back empty.
 */
package com.quatatec.audience.process.job.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.bo.QaIntegralBO;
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
 * Registered as the integralJob scheduler handler; execute is inherited, and the business type
 * INTEGRAL selects the metadata tables.
 */
@JobHandler("integralJob")
@Component
public class IntegralJob extends AbstractMetaDataJob {


    /**
     * Serves both as the metadata table name the handler accepts and as the business table name in
     * file names, Redis keys and OSS paths.
     */
    private static final String QA_INTEGRAL = "qa_t_mbr_integral_record";

    @Autowired
    private RestHighLevelClient client;

    @Override
    String getBusinessTypeName() {
        return TableTypeEnum.INTEGRAL.name();
    }

    @Override
    List<AbstractHandler> handlers() {
        // A new handler is built on each execute call, then reused across mappings by invoke.
        return Arrays.asList(new IntegralHandler());
    }


    class IntegralHandler extends AbstractElasticSearchHandler<QaIntegralBO> {

        @Override
        Boolean supportQaTableType(String qaTableType) {
            if (QA_INTEGRAL.equals(qaTableType)) {
                return true;
            }
            return false;
        }

        @Override
        String getBusinessTableName() {
            return QA_INTEGRAL;
        }

        @Override
        void positionBuilder(Long position, BoolQueryBuilder boolQueryBuilder) {
            // Only ids strictly below the position are fetched, so the last id of the previous
            // page is not read again.
            boolQueryBuilder.must(QueryBuilders.rangeQuery("mbrIntegralRecordId").lt(position));
        }

        @Override
        Long search(Long position, List<QaIntegralBO> data, BoolQueryBuilder boolQueryBuilder) {
            // Always the first page of a descending sort: paging is done by the id filter, not by
            // from.
            SearchSourceBuilder sourceBuilder = new SearchSourceBuilder();
            //起始查询值
            sourceBuilder.from(0);
            //每页条数
            sourceBuilder.size(getStep());
            //设置查询源
            sourceBuilder.query(boolQueryBuilder);
            // Only these fields are loaded from each hit and mapped onto the BO.
            sourceBuilder.fetchSource(new String[]{
                    "mbrIntegralRecordId", "sysCompanyId", "brandId",
                    "recordCode", "changeBills", "changeIntegral", "changeDate", "changeWay",
                    "businessDescription", "onlineStoreCode", "memberCode"
            }, null);

            // Descending id order makes the last hit the smallest id, which becomes the next
            // position.
            FieldSortBuilder sb = SortBuilders.fieldSort("mbrIntegralRecordId").order(SortOrder.DESC);

            sourceBuilder.sort(sb);
            SearchRequest searchRequest = new SearchRequest("t_mbr_integral_record");
            searchRequest.types("doc");
            searchRequest.source(sourceBuilder);
            SearchResponse response;
            try {
                response = client.search(searchRequest, RequestOptions.DEFAULT);

                SearchHits hits = response.getHits();
                List<QaIntegralBO> qaIntegralBos = new ArrayList<>();
                // With no hits, the position comes back unchanged and data stays empty, which
                // validate treats as the end.
                if (hits.getTotalHits() <= 0L) {
                    return position;
                }
                hits.forEach(searchHitField -> {
                    String source = searchHitField.getSourceAsString();
                    JSONObject jsonObject = JSON.parseObject(source);
                    QaIntegralBO qaIntegralBo = jsonObject.toJavaObject(QaIntegralBO.class);
                    qaIntegralBos.add(qaIntegralBo);

                });
                data.addAll(qaIntegralBos);
                // data was empty on entry, so its last element is this page's smallest id; e.g.
                // hits 5000 down to 4001 return 4001, and the next query asks for ids below 4001.
                return data.get(data.size() - 1).getMbrIntegralRecordId();
            } catch (IOException e) {
                // An I/O failure becomes an unchecked exception that ends the whole job run.
                throw new RuntimeException("es查询异常");
            }
        }
    }


}
