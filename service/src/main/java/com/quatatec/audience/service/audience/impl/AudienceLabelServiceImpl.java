/*
 * Implements the label service by copying each business object into a new entity and passing it to
 * the mapper; the update's row count becomes a boolean and is logged only on success.
 */
package com.quatatec.audience.service.audience.impl;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.bo.AudienceLabelBO;
import com.quatatec.audience.entity.audience.AudienceLabelEntity;
import com.quatatec.audience.mapper.audience.AudienceLabelMapper;
import com.quatatec.audience.service.audience.AudienceLabelService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 标签汇总表 服务实现类
 *
 */
@Service
public class AudienceLabelServiceImpl implements AudienceLabelService {
    private static final Logger log = LoggerFactory.getLogger(AudienceLabelServiceImpl.class);
    @Autowired
    private AudienceLabelMapper audienceLabelMapper;

    /**
     * audience_label更新
     */
    @Override
    public boolean updateInfoByMemberCode(AudienceLabelBO audienceLabelBO) {
        AudienceLabelEntity audienceLabelEntity = new AudienceLabelEntity();
        // Spring copies only properties whose names match and whose types are compatible, so any
        // entity field named differently stays unset.
        BeanUtils.copyProperties(audienceLabelBO, audienceLabelEntity);
        int upCount = audienceLabelMapper.updateInfoByMemberCode(audienceLabelEntity);
        // Any positive count means success, so several rows matched for one member code still
        // return true; zero rows returns false with no log.
        if (upCount > 0) {
            log.info("audience_label标签汇总表更新记录成功 对应记录:{}", JSONObject.toJSONString(audienceLabelBO));
            return true;
        }
        return false;
    }

    @Override
    public int insertSelective(AudienceLabelBO audienceLabelBO) {
        AudienceLabelEntity audienceLabelEntity = new AudienceLabelEntity();
        BeanUtils.copyProperties(audienceLabelBO,audienceLabelEntity);
        // The mapper's int result is returned unchanged, with no logging here.
        return audienceLabelMapper.insertSelective(audienceLabelEntity);
    }

}
