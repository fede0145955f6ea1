/*
 * Reads marketing activities, activity orders and activity records for the current company and
 * brand, converting each row into a business object of matching shape. Each of the three inner
 * handlers serves one table name and pages backwards through it by primary key. A call fetches at
 * most getStep() valid rows with ids below the given position, appends them to the caller's list
 * and returns the smallest id fetched, which serves as the next call's position. The job reports
 * its type as ACTIVITY and supplies the handlers to its parent job class.
 */
package com.quatatec.audience.process.job.business;

import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.audience.bo.QaActivityBO;
import com.quatatec.audience.bo.QaActivityOrderBO;
import com.quatatec.audience.bo.QaActivityRecordBO;
import com.quatatec.audience.entity.business.MktActivityEntityExample;
import com.quatatec.audience.entity.business.MktActivityEntityWithBlobs;
import com.quatatec.audience.entity.business.MktActivityOrderEntityExample;
import com.quatatec.audience.entity.business.MktActivityOrderEntityWithBlobs;
import com.quatatec.audience.entity.business.MktActivityRecordEntity;
import com.quatatec.audience.entity.business.MktActivityRecordEntityExample;
import com.quatatec.audience.enums.TableTypeEnum;
import com.quatatec.audience.mapper.business.MktActivityEntityMapper;
import com.quatatec.audience.mapper.business.MktActivityOrderEntityMapper;
import com.quatatec.audience.mapper.business.MktActivityRecordEntityMapper;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registers this bean with the XXL-Job scheduler under the handler name "activityJob".
 */
@JobHandler(value = "activityJob")
@Component
public class ActivityJob extends AbstractMetaDataJob {

    /**
     * Table names are matched against incoming table types and also returned as each handler's
     * business table name.
     */
    private static final String QA_ACTIVITY = "qa_t_mkt_activity";

    private static final String QA_ACTIVITY_ORDER = "qa_t_mkt_activity_order";

    private static final String QA_ACTIVITY_RECORD = "qa_t_mkt_activity_record";

    @Autowired
    private MktActivityEntityMapper mktActivityEntityMapper;

    @Autowired
    private MktActivityOrderEntityMapper mktActivityOrderEntityMapper;

    @Autowired
    private MktActivityRecordEntityMapper mktActivityRecordEntityMapper;

    @Override
    String getBusinessTypeName() {
        return TableTypeEnum.ACTIVITY.name();
    }

    @Override
    List<AbstractHandler> handlers() {
        // A fresh list of handlers is built on every call; the non-static inner classes reach this
        // job's mappers and its company, brand and step getters.
        return Arrays.asList(new ActivityHandler(), new ActivityOrderHandler(), new ActivityRecordHandler());
    }

    class ActivityHandler extends AbstractHandler<QaActivityBO> {

        @Override
        Long readInternal(Long position, List<QaActivityBO> data) {
            MktActivityEntityExample example = new MktActivityEntityExample();
            // Only valid rows of the current company and brand are read, and the id bound is
            // strict, so the previous page's last row is not read again.
            example.createCriteria().andSysCompanyIdEqualTo(getSysCompanyId()).andSysBrandIdEqualTo(getSysBrandId()).andValidEqualTo(true).andMktActivityIdLessThan(position);
            // The limit is appended to the order clause, so rows come in descending id order, at
            // most step rows; with step 100 and position 5000, ids 4999 downward are read, up to
            // 100 rows.
            example.setOrderByClause(" mkt_activity_id desc limit  ".concat(getStep().toString()));
            List<MktActivityEntityWithBlobs> entityList = mktActivityEntityMapper.selectByExampleWithBlobs(example);
            if (CollectionUtil.isNotEmpty(entityList)) {
                List<QaActivityBO> qaActivityBos = entityList.stream().map(entity -> {
                    QaActivityBO qaActivityBo = new QaActivityBO();
                    // Properties are copied by matching name and type, so fields absent from the
                    // business object are dropped.
                    BeanUtils.copyProperties(entity, qaActivityBo);
                    return qaActivityBo;
                }).collect(Collectors.toList());
                data.addAll(qaActivityBos);
                // The last element of data is the last row just appended, the smallest id of this
                // page; for ids 4999 to 4900 this returns 4900, and the next call reads below
                // 4900.
                return data.get(data.size() - 1).getMktActivityId();
            }
            // On an empty page nothing is appended and the position comes back unchanged.
            return position;
        }

        @Override
        Boolean supportQaTableType(String qaTableType) {
            // Exact, case-sensitive match against one table name; a null type yields false.
            if (QA_ACTIVITY.equals(qaTableType)) {
                return true;
            }
            return false;
        }

        @Override
        String getBusinessTableName() {
            return QA_ACTIVITY;
        }
    }

    class ActivityOrderHandler extends AbstractHandler<QaActivityOrderBO> {

        @Override
        Long readInternal(Long position, List<QaActivityOrderBO> data) {
            MktActivityOrderEntityExample example = new MktActivityOrderEntityExample();
            // Same company, brand, validity and strict id bound as the activity query, applied to
            // order ids.
            example.createCriteria().andSysCompanyIdEqualTo(getSysCompanyId()).andSysBrandIdEqualTo(getSysBrandId())
                    .andValidEqualTo(true).andMktActivityOrderIdLessThan(position);
            example.setOrderByClause(" mkt_activity_order_id desc limit  ".concat(getStep().toString()));
            // The with-blobs select also loads the large text columns into each entity.
            List<MktActivityOrderEntityWithBlobs> entityList = mktActivityOrderEntityMapper.selectByExampleWithBlobs(example);
            if (CollectionUtil.isNotEmpty(entityList)) {
                List<QaActivityOrderBO> qaActivityOrderBos = entityList.stream().map(entity -> {
                    QaActivityOrderBO qaActivityOrderBo = new QaActivityOrderBO();
                    BeanUtils.copyProperties(entity, qaActivityOrderBo);
                    return qaActivityOrderBo;
                }).collect(Collectors.toList());
                data.addAll(qaActivityOrderBos);
                // Returns the smallest order id on this page, the exclusive bound for the next
                // read.
                return data.get(data.size() - 1).getMktActivityOrderId();
            }
            return position;
        }

        @Override
        Boolean supportQaTableType(String qaTableType) {
            if (QA_ACTIVITY_ORDER.equals(qaTableType)) {
                return true;
            }
            return false;
        }

        @Override
        String getBusinessTableName() {
            return QA_ACTIVITY_ORDER;
        }
    }

    class ActivityRecordHandler extends AbstractHandler<QaActivityRecordBO> {

        @Override
        Long readInternal(Long position, List<QaActivityRecordBO> data) {
            MktActivityRecordEntityExample example = new MktActivityRecordEntityExample();
            // Record rows are filtered by company, brand, validity and a strict bound on the
            // record id.
            example.createCriteria().andSysCompanyIdEqualTo(getSysCompanyId()).andSysBrandIdEqualTo(getSysBrandId())
                    .andValidEqualTo(true).andMktActivityRecordIdLessThan(position);
            example.setOrderByClause(" mkt_activity_record_id desc limit  ".concat(getStep().toString()));
            // Records are read with the plain select, so the entity type carries no blob columns.
            List<MktActivityRecordEntity> entityList = mktActivityRecordEntityMapper.selectByExample(example);
            if (CollectionUtil.isNotEmpty(entityList)) {
                List<QaActivityRecordBO> qaActivityRecordBos = entityList.stream().map(entity -> {
                    QaActivityRecordBO qaActivityRecordBo = new QaActivityRecordBO();
                    BeanUtils.copyProperties(entity, qaActivityRecordBo);
                    return qaActivityRecordBo;
                }).collect(Collectors.toList());
                data.addAll(qaActivityRecordBos);
                // Returns the smallest record id on this page, the next position for paging.
                return data.get(data.size() - 1).getMktActivityRecordId();
            }
            return position;
        }

        @Override
        Boolean supportQaTableType(String qaTableType) {
            // Only the record table name is accepted.
            if (QA_ACTIVITY_RECORD.equals(qaTableType)) {
                return true;
            }
            return false;
        }

        @Override
        String getBusinessTableName() {
            return QA_ACTIVITY_RECORD;
        }
    }

}
