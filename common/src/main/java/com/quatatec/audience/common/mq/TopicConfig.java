/*
 * Names the message queues for audience export, member code, summary, delete and update, and the
 * topics that carry order, coupon and activity behavior events.
 */
package com.quatatec.audience.common.mq;

public class TopicConfig {
    public static final String AUDIENCES_LIST_QUEUE = "qa_audiences_contentitem_export";
    //全域-人群推送代码名称
    public static final String AUDIENCES_MEMBER_CODE_QUEUE = "qa_audiences_member_code";
    /**
     * Unlike the two queue names above, this queue and the delete and update queues carry no qa_
     * prefix.
     */
    public static final String AUDIENCES_MEMBER_SUMMARY_QUEUE = "audiences_member_summary";
    //全域-删除会员名单
    public static final String AUDIENCES_MEMBER_DELETE_QUEUE = "audiences_member_delete";
    //全域-更新人群名单
    public static final String AUDIENCES_MEMBER_UPDATE_QUEUE = "audiences_member_update";
    public static final String ORDER_BEHAVIOR_TOPIC_NAME = "public_qa_order_action";
    public static final String COUPON_BEHAVIOR_TOPIC_NAME = "public_qa_coupon_action";
    public static final String ACTIVITY_BEHAVIOR_TOPIC_NAME = "public_qa_activity_action";

}
