/*
 * Consumes audience messages from the member-summary topic and writes each member's audience names
 * into audience_label. For the audience in a message, it pages through the member codes and looks
 * up the names for each page. Each member's row is then updated, or inserted if no row was
 * updated. onMessage wraps tranAudienceLabel, so any failure is logged and turned into an
 * AudienceException. Pages are read one after another, while the rows within a page are written in
 * parallel.
 */
package com.quatatec.audience.process.mq;

import cn.quatatec.rocketmq.spring.annotation.RocketMQMessageListener;
import cn.quatatec.rocketmq.spring.core.consumer.ConsumerMessage;
import cn.quatatec.rocketmq.spring.core.consumer.RocketMQListener;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.bo.AudienceBO;
import com.quatatec.audience.bo.AudienceLabelBO;
import com.quatatec.audience.common.constant.AudienceStatus;
import com.quatatec.audience.common.mq.TopicConfig;
import com.quatatec.audience.entity.audience.AudienceEntity;
import com.quatatec.audience.exception.AudienceException;
import com.quatatec.audience.service.audience.AudienceLabelService;
import com.quatatec.audience.service.audience.AudienceService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@RocketMQMessageListener(
        topic = TopicConfig.AUDIENCES_MEMBER_SUMMARY_QUEUE
)
public class AudienceMemberListener implements RocketMQListener<String> {

    private static final Logger log = LoggerFactory.getLogger(AudienceMemberListener.class);

    @Autowired
    private AudienceService audienceService;

    @Autowired
    private AudienceLabelService audienceLabelService;

    @Override
    public void onMessage(ConsumerMessage<String> consumerMessage) {
        String body = consumerMessage.getMessage();
        log.info("AudienceMemberListener start param:{}", body);
        try {
            tranAudienceLabel(body);
        }catch (Exception e){
            log.info("AudienceMemberListener 异常信息:{} 异常堆栈:{}", e.getMessage(),e);
            throw new AudienceException("AudienceMemberListener processing business Exception");
        }
        log.info("AudienceMemberListener consume success");
    }

    /**
     * 逻辑说明:
     * 根据人群ID分页查询一个人群对应的所有会员
     * 每页AUDI_PAGE_SIZE条
     * 再一条一条地对audience_label表进行修改和新增
     *
     * @param value 人群消息内容
     */
    private void tranAudienceLabel(String value) {
        // The body must be the JSON of an AudienceEntity; beyond logging, only its audience id is
        // used.
        AudienceEntity audienceEntity = JSONObject.parseObject(value, AudienceEntity.class);
        log.info("=========分包数据jsonObject处理start==========" + JSONObject.toJSONString(audienceEntity));
        // If getAudienceCount returns null, String.valueOf gives the text "null", and parseInt
        // rejects it with a NumberFormatException.
        String audienceId = audienceEntity.getAudienceId();
        // The count is converted through its string form. A value outside int range makes parseInt
        // throw.
        Integer count = Integer.parseInt(String.valueOf(audienceService.getAudienceCount(audienceId)));
        //遍历分批查询会员保存
        if (count > 0) {
            //计算一共多少页
            Integer totalPage = (count + AudienceStatus.AUDI_PAGE_SIZE - 1) / AudienceStatus.AUDI_PAGE_SIZE;
            // Offsets are computed as (i - 1) * page size, so page numbers are taken to start at
            // 1.
            for (int i = AudienceStatus.AUDI_PAGE_NUM; i <= totalPage; i++) {
                // With a page size of 100 and a count of 250 there are (250 + 99) / 100 = 3 pages,
                // read at offsets 0, 100 and 200; the last page returns 50 codes.
                Integer offset = (i - 1) * AudienceStatus.AUDI_PAGE_SIZE;
                // Every page is queried with the same audience id and page size, so there are
                // totalPage calls even when some pages come back empty.
                List<String> memberCodeList = audienceService.getAudienceList(audienceId, offset, AudienceStatus.AUDI_PAGE_SIZE);
                if (!memberCodeList.isEmpty()) {
                    // Names are fetched for the whole page in one call, and each returned entry,
                    // not each member code, produces one write.
                    List<AudienceBO> audienceList = audienceService.getAudienceNameList(memberCodeList);
                    //将会员代码放入并行流去执行修改和插入audience_label
                    audienceList.parallelStream().forEach(aud -> {
                        // Each task builds its own AudienceLabelBO, so the parallel tasks share no
                        // BO; company and brand ids are left null.
                        AudienceLabelBO audienceLabelBO = new AudienceLabelBO();
                        audienceLabelBO.setMemberCode(aud.getMemberCode());
                        audienceLabelBO.setAudienceName(aud.getAudienceName());
                        boolean updateFlag = audienceLabelService.updateInfoByMemberCode(audienceLabelBO);
                        // Update-then-insert: a row is inserted only when no existing row was
                        // updated for the member code.
                        if (!updateFlag) {
                            audienceLabelService.insertSelective(audienceLabelBO);
                            log.info("audience_label标签汇总表插入记录成功 对应记录:{}", JSONObject.toJSONString(audienceLabelBO));
                        }
                    });
                } else {
                    // An empty page is logged and skipped, and the loop still goes on to the
                    // remaining pages.
                    log.info("audienceId is not list to audienceList:{}", audienceId);
                }
            }
            log.info("=========分包数据jsonObject处理end==========" + JSONObject.toJSONString(audienceEntity));
        } else {
            // A count of zero or less ends processing here without any member query.
            log.info("query t_qa_audience count data is null！");
        }
    }

}
