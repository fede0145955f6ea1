/*
 * Runs as a scheduled job handler registered as memberMetadataJob. It looks up the metadata tables
 * whose table type matches the MEMBER enum name and, if at least one exists, hands the whole run
 * to the injected MemberJob with the same parameter string, returning that result unchanged.
 */
package com.quatatec.audience.process.job;

import cn.hutool.core.collection.CollectionUtil;

import com.quatatec.audience.common.util.SysResponseEnum;
import com.quatatec.audience.entity.metadata.MetadataTableEntity;
import com.quatatec.audience.enums.TableTypeEnum;
import com.quatatec.audience.mapper.metadata.MetadataTableMapper;
import com.quatatec.audience.process.job.business.MemberJob;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 会员元数据定时任务
 */
@Component
@JobHandler("memberMetadataJob")
public class MemberMetadataJob extends IJobHandler {

    private Logger logger = LoggerFactory.getLogger(MemberMetadataJob.class);


    @Autowired
    private MetadataTableMapper metadataTableMapper;

    @Autowired
    private MemberJob memberJob;


    /**
     * The parameter s is not read here; it passes untouched to MemberJob.execute, so its format is
     * whatever that job expects.
     */
    @Override
    public ReturnT<String> execute(String s) throws Exception {
        logger.info("memberMetadataJob begin work ");
        // This object is returned only on the empty-metadata path; otherwise MemberJob supplies
        // the result.
        ReturnT<String> returnT = new ReturnT<>();
        // 从元数据表中，获取所有的会员元数据
        List<MetadataTableEntity> metadataTableEntityList = metadataTableMapper.selectEntityByTableType(TableTypeEnum.MEMBER.name());
        // A null or empty metadata list ends the run early and still reports success, with a
        // message that the metadata is empty.
        if (CollectionUtil.isEmpty(metadataTableEntityList)) {
            returnT.setCode(SysResponseEnum.SUCCESS.getCode());
            returnT.setMsg("元数据为空");
            return returnT;
        }
        // 会员元数据的导出与memberJob相同
        return memberJob.execute(s);
    }

}
