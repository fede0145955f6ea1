/*
 * Supplies the order business type to a metadata job by registering two page readers: one over
 * member orders and one over order detail rows. Each reader selects valid rows of the current
 * company and brand whose ID is below a given position. Rows come newest first, at most getStep()
 * of them, and are copied into the matching BO type and appended to the caller's list. The ID each
 * reader returns is the position for its next page, so repeated calls walk the table downward by
 * ID.
 */
package com.quatatec.audience.process.job.business;

import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.audience.bo.QaOrderBO;
import com.quatatec.audience.bo.QaOrderDetailBO;
import com.quatatec.audience.entity.business.MbrOrderDetailEntity;
import com.quatatec.audience.entity.business.MbrOrderDetailEntityExample;
import com.quatatec.audience.entity.business.MbrOrderEntity;
import com.quatatec.audience.entity.business.MbrOrderEntityExample;
import com.quatatec.audience.enums.TableTypeEnum;
import com.quatatec.audience.mapper.business.MbrOrderDetailEntityMapper;
import com.quatatec.audience.mapper.business.MbrOrderEntityMapper;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler("orderJob")
@Component
public class OrderJob extends AbstractMetaDataJob {

    /**
     * Table type name that OrderHandler both matches in supportQaTableType and reports as its
     * business table; the detail constant below plays the same role for OrderDetailHandler.
     */
    private static final String QA_ORDER = "qa_t_mbr_order";
    private static final String QA_ORDER_DETAIL = "qa_t_mbr_order_detail";

    @Autowired
    private MbrOrderEntityMapper mbrOrderEntityMapper;

    @Autowired
    private MbrOrderDetailEntityMapper mbrOrderDetailEntityMapper;

    @Override
    String getBusinessTypeName() {
        return TableTypeEnum.ORDER.name();
    }

    @Override
    List<AbstractHandler> handlers() {
        // Both handlers are created anew on each call, and each answers only for its own table
        // type through supportQaTableType.
        return Arrays.asList(new OrderHandler(),
                new OrderDetailHandler());
    }

    /**
     * 订单
     */
    class OrderHandler extends AbstractHandler<QaOrderBO> {

        @Override
        Long readInternal(Long position, List<QaOrderBO> data) {
            //查询订单表,将一页数据写入并返回最后一条的ID
            MbrOrderEntityExample example = new MbrOrderEntityExample();
            // Filters on the job's company, brand and valid rows; the order entity holds the brand
            // ID as an int, hence intValue(), while the detail query passes the brand ID as
            // returned.
            example.createCriteria()
                    .andSysCompanyIdEqualTo(getSysCompanyId())
                    .andBrandIdEqualTo(getSysBrandId().intValue())
                    .andValidEqualTo(true)
                    .andMbrOrderIdLessThan(position);
            // The limit is appended to the order clause, so getStep() sets the page size and rows
            // arrive in descending ID order.
            example.setOrderByClause(" mbr_order_id desc limit  ".concat(getStep().toString()));
            List<MbrOrderEntity> entityList = mbrOrderEntityMapper.selectByExample(example);
            if (CollectionUtil.isNotEmpty(entityList)) {
                List<QaOrderBO> orderBoList = entityList.stream().map(entity -> {
                    QaOrderBO qaOrderBo = new QaOrderBO();
                    BeanUtils.copyProperties(entity, qaOrderBo);
                    // Spring's copyProperties skips properties whose types are not assignable, so
                    // the int-valued brand ID is widened and set here by hand.
                    qaOrderBo.setBrandId(entity.getBrandId().longValue());
                    return qaOrderBo;

                }).collect(Collectors.toList());
                data.addAll(orderBoList);
                // Because of the descending order the last element is the lowest ID of this page:
                // position 1000 with step 3 yields IDs 999, 998, 997, so 997 is returned and the
                // next call reads below it. Entries already in data do not matter, as the new page
                // is appended after them.
                return data.get(data.size() - 1).getMbrOrderId();
            }
            // An empty page returns the position it was given, so the caller sees no progress.
            return position;
        }

        @Override
        Boolean supportQaTableType(String qaTableType) {
            if (QA_ORDER.equals(qaTableType)) {
                return true;
            }
            return false;
        }

        @Override
        String getBusinessTableName() {
            return QA_ORDER;
        }
    }

    /**
     * 订单明细
     */
    class OrderDetailHandler extends AbstractHandler<QaOrderDetailBO> {

        @Override
        Long readInternal(Long position, List<QaOrderDetailBO> data) {
            //查询订单明细表,将一页数据写入并返回最后一条的ID
            MbrOrderDetailEntityExample example = new MbrOrderDetailEntityExample();
            // Same filter as the order query, bounded by the detail row ID instead, and the brand
            // ID is passed without conversion.
            example.createCriteria()
                    .andSysCompanyIdEqualTo(getSysCompanyId())
                    .andBrandIdEqualTo(getSysBrandId())
                    .andValidEqualTo(true)
                    .andMbrOrderDetailIdLessThan(position);
            example.setOrderByClause(" mbr_order_detail_id desc limit  ".concat(getStep().toString()));
            List<MbrOrderDetailEntity> entityList = mbrOrderDetailEntityMapper.selectByExample(example);
            if (CollectionUtil.isNotEmpty(entityList)) {
                List<QaOrderDetailBO> orderDetailBos = entityList.stream().map(entity -> {
                    QaOrderDetailBO qaOrderDetailBo = new QaOrderDetailBO();
                    BeanUtils.copyProperties(entity, qaOrderDetailBo);
                    return qaOrderDetailBo;
                }).collect(Collectors.toList());
                data.addAll(orderDetailBos);
                // Returns the lowest detail ID of the page, which bounds the next read.
                return data.get(data.size() - 1).getMbrOrderDetailId();
            }
            return position;
        }

        @Override
        Boolean supportQaTableType(String qaTableType) {
            if (QA_ORDER_DETAIL.equals(qaTableType)) {
                return true;
            }
            return false;
        }

        @Override
        String getBusinessTableName() {
            return QA_ORDER_DETAIL;
        }
    }
}
