/*
 * Pre-processes an audience's members into the audience-label summary table, running
 * asynchronously through Spring. It first marks older versions of the audience until the mapper
 * reports no rows changed. It then counts the audience's members and walks them page by page
 * through AudienceService, first by member code, then as name rows. For each member it updates the
 * label row, or inserts one when the update reports nothing changed. Each page is timed with
 * StopWatchTime.
 */
package com.quatatec.audience.service.config;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.bo.AudienceBO;
import com.quatatec.audience.bo.AudienceLabelBO;
import com.quatatec.audience.common.constant.AudienceStatus;
import com.quatatec.audience.common.util.StopWatchTime;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.entity.audience.AudienceEntity;
import com.quatatec.audience.mapper.audience.AudienceMapper;
import com.quatatec.audience.service.audience.AudienceLabelService;
import com.quatatec.audience.service.audience.AudienceService;

import java.sql.Timestamp;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/*
 * 数据组件 分群信息预处理工具
 * */
@Component
public class AudienceMemberDealUtil {

    private static final Logger log = LoggerFactory.getLogger(AudienceMemberDealUtil.class);

    @Resource
    private AudienceMapper audienceMapper;

    @Autowired
    private AudienceService audienceService;

    @Autowired
    private AudienceLabelService audienceLabelService;

    /**
     * 修改相同audienceId的旧版本
     * @param audienceDownloadEntity
     */
    @Deprecated
    @Async
    public void updateAudienceMember(AudienceDownloadEntity audienceDownloadEntity) {

        /**
         * 先修改在根据分群id查询分群内容 再遍历
         * 先修改
         * 再遍历audienceIds
         */
        int count;
        // Repeats until a call changes zero rows, each pass stamping the current time as the
        // modified date.
        do {
            AudienceEntity record = new AudienceEntity();
            record.setAudienceId(audienceDownloadEntity.getAudienceId());
            record.setAudienceVersion(audienceDownloadEntity.getVersion());
            record.setModifiedDate(new Timestamp(System.currentTimeMillis()));
            count = audienceMapper.updateLowAudienceVersion(record);  //循环修改 直到没有旧版本记录

        } while (count > 0);
        /**
         * 再遍历audienceIds
         */
        String audienceId = audienceDownloadEntity.getAudienceId();
        // The Long count goes through its string form into an Integer. A null count or one above
        // Integer.MAX_VALUE throws NumberFormatException here.
        Integer audienceCount = Integer.parseInt(String.valueOf(audienceService.getAudienceCount(audienceId)));
        if (audienceCount > 0) {

            // Ceiling division: a count of 25 with a page size of 10 gives (25 + 9) / 10 = 3
            // pages, the last one partly filled.
            Integer totalPage = (audienceCount + AudienceStatus.AUDI_PAGE_SIZE - 1) / AudienceStatus.AUDI_PAGE_SIZE;

            for (int i = AudienceStatus.AUDI_PAGE_NUM; i <= totalPage; i++) {
                // The stopwatch is initialised here and destroyed at the end of every iteration,
                // so each page gets its own timing report.
                StopWatchTime.init(log);
                StopWatchTime.start("deal1000data");
                // Page 1 starts at row 0 and page 3 at row 2 * size, matching the offset the
                // mapper expects.
                Integer offset = (i - 1) * AudienceStatus.AUDI_PAGE_SIZE;

                List<String> memberCodeList = audienceService.getAudienceList(audienceId, offset, AudienceStatus.AUDI_PAGE_SIZE);
                if (!memberCodeList.isEmpty()) {
                    List<AudienceBO> audienceNameList = audienceService.getAudienceNameList(memberCodeList);
                    if (!audienceNameList.isEmpty()) {
                        // Members are handled concurrently on the common fork-join pool, so the
                        // order of label writes is not fixed.
                        audienceNameList.parallelStream().forEach(aud -> {
                            /**
                             * 插入机构id、品牌id
                             */
                            AudienceLabelBO audienceLabelBO = new AudienceLabelBO();
                            audienceLabelBO.setMemberCode(aud.getMemberCode());
                            audienceLabelBO.setAudienceName(aud.getAudienceName());
                            audienceLabelBO.setSysCompanyId(aud.getSysCompanyId());
                            audienceLabelBO.setSysBrandId(aud.getSysBrandId());
                            // A false result means no existing row matched the member code, so a
                            // new label row is inserted with the same fields.
                            Boolean updateFlag = audienceLabelService.updateInfoByMemberCode(audienceLabelBO);
                            if (!updateFlag) {
                                audienceLabelService.insertSelective(audienceLabelBO);
                                log.info("audience_label标签汇总表插入记录成功 对应记录:{}", JSONObject.toJSONString(audienceLabelBO));
                            }
                        });
                    } else {
                        log.info("memberCodeList is not list to audienceNameList:{}", audienceId);
                    }
                } else {
                    log.info("audienceId is not list to memberCodeList:{}", audienceId);
                }
                StopWatchTime.stop();
                StopWatchTime.pretty();
                StopWatchTime.destroy();
            }
            log.info("=========分包数据jsonObject处理end==========" + JSONObject.toJSONString(audienceDownloadEntity));

        } else {
            log.info("query t_qa_audience count data is null！");
        }
    }


}
