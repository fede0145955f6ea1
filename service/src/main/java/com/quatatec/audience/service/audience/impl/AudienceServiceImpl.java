/*
 * Provides the audience service as a thin layer over three MyBatis mappers. Counting, paged member
 * codes and member names are read through the audience mapper, and the name rows are converted to
 * AudienceBO. The reset operation writes to two tables: the download record and its log, matched
 * by serial number.
 */
package com.quatatec.audience.service.audience.impl;

import com.quatatec.audience.bo.AudienceBO;
import com.quatatec.audience.common.constant.AudienceStatus;
import com.quatatec.audience.common.util.ConvertUtils;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.entity.audience.AudienceDownloadLogEntity;
import com.quatatec.audience.mapper.audience.AudienceDownloadLogMapper;
import com.quatatec.audience.mapper.audience.AudienceDownloadMapper;
import com.quatatec.audience.mapper.audience.AudienceMapper;
import com.quatatec.audience.service.audience.AudienceService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AudienceServiceImpl implements AudienceService {

    @Resource
    private AudienceMapper audienceMapper;
    @Resource
    private AudienceDownloadMapper audienceDownloadMapper;

    @Resource
    private AudienceDownloadLogMapper audienceDownloadLogMapper;

    @Override
    public Long getAudienceCount(String audienceId) {
        return audienceMapper.selectAudienceCount(audienceId);
    }

    @Override
    public List<String> getAudienceList(String audienceId, Integer offset, Integer pageSize) {
        // The offset is a row offset, not a page number. Callers compute it as (page - 1) *
        // pageSize.
        return audienceMapper.selectAudienceByAudienceId(audienceId, offset, pageSize);
    }

    @Override
    public Boolean deleteAudience(AudienceDownloadEntity audienceDownloadEntity) throws Exception {
        // Despite the method name, no rows are deleted here. The download record is marked
        // ANALYSIS_OK and then written back by serial number.
        audienceDownloadEntity.setDataStatus(AudienceStatus.ANALYSIS_OK);
        audienceDownloadMapper.updateBySerialNumberSelective(audienceDownloadEntity);
        // A fresh log entity carries only the serial number and the zeroed consume count. So only
        // that count is meant to change on the matching log row.
        AudienceDownloadLogEntity audienceDownloadLogEntity = new AudienceDownloadLogEntity();
        //消费条数归零
        audienceDownloadLogEntity.setConsumeCount(0);
        audienceDownloadLogEntity.setSerialNumber(audienceDownloadEntity.getSerialNumber());
        audienceDownloadLogMapper.updateBySerialNumberSelective(audienceDownloadLogEntity);
        // Returns TRUE whenever both updates finish. A failure shows up only as a thrown
        // exception.
        return Boolean.TRUE;
    }

    @Override
    public List<AudienceBO> getAudienceNameList(List<String> memberCodeList) {
        return ConvertUtils.listVoStream(audienceMapper.getAudienceNameList(memberCodeList), AudienceBO.class);
    }


}
