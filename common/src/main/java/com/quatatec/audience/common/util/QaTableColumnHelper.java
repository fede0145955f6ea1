/*
 * Builds fixed column descriptions for QA tables as JSON of the form {"columns":[...]}. Each
 * public method fills a new list through addColumn, wraps it in a one-key map, logs the JSON and
 * returns it.
 */
package com.quatatec.audience.common.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QaTableColumnHelper {

    private static Logger logger = LoggerFactory.getLogger(QaTableColumnHelper.class);

    /**
     * Eight columns in a fixed order: the phone number first, then the action fields. Their types
     * are varchar, timestamp, int and double, and their labels are in Chinese. The JSON array
     * keeps this order.
     */
    public static String behaviorTypeColumn(){
        List<QaColumnBO> list = new ArrayList<>();
        addColumn("varchar","手机号","phone",list);
        addColumn("timestamp","行为日期","action_date",list);
        addColumn("varchar","行为类型","action_type",list);
        addColumn("int","行为次数","action_count",list);
        addColumn("double","行为金额","action_money",list);
        addColumn("varchar","行为渠道","action_channel",list);
        addColumn("varchar","行为对象","action_object",list);
        addColumn("varchar","行为对象属性","action_object_property",list);
        Map<String, List<QaColumnBO>> map = new HashMap<>();
        map.put("columns",list);
        logger.info("behaviorTypeColumn:{}",JSON.toJSONString(map));
        return JSON.toJSONString(map);
    }

    public static String qaActionTypeColumn(){
        List<QaColumnBO> list = new ArrayList<>();
        // A single action_type column; its Chinese label lists the action kinds it covers.
        addColumn("varchar","行为类型：退款、支付、优惠券抵扣、兑换优惠券、兑换优惠券、兑换积分、领取优惠券、核销优惠券、参与活动","action_type",list);
        Map<String, List<QaColumnBO>> map = new HashMap<>();
        map.put("columns",list);
        logger.info("qaActionTypeColumn:{}",JSON.toJSONString(map));
        return JSON.toJSONString(map);
    }

    /**
     * Appends one column built from its type, label and name, so the order of calls sets the
     * column order.
     */
    private static void addColumn(String type,String comment,String name,List<QaColumnBO> list){
        QaColumnBO columnModel = new QaColumnBO();
        columnModel.setColumnType(type);
        columnModel.setComment(comment);
        columnModel.setName(name);
        list.add(columnModel);
    }

}
