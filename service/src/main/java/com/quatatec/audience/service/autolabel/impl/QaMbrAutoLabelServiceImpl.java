/*
 * Implements the auto-label service over the label mapper and Redis. The list query pages valid
 * type-1 labels with PageHelper. A refresh first checks that the label exists and matches the
 * account's company and brand. It then claims a Redis key built from company, brand and label id,
 * and hands a task that removes that key to the thread pool. The query-after-refresh method reads
 * the same key and refuses to return the label while it exists. Both key-building sites must
 * therefore stay identical.
 */
package com.quatatec.audience.service.autolabel.impl;

import com.alibaba.fastjson.JSONObject;
import com.quatatec.audience.bo.QaMbrAutoLabelBO;
import com.quatatec.audience.common.constant.RedisKey;
import com.quatatec.audience.common.util.ResponseData;
import com.quatatec.audience.common.util.ResponseUtil;
import com.quatatec.audience.common.util.ThreadPool;
import com.quatatec.audience.entity.autolabel.AutoLabelEntity;
import com.quatatec.audience.entity.autolabel.AutoLabelEntityExample;
import com.quatatec.audience.exception.ParamValidation;
import com.quatatec.audience.mapper.autolabel.AutoLabelEntityMapper;
import com.quatatec.audience.service.autolabel.QaMbrAutoLabelService;
import com.quatatec.utils.tokens.SysAccountPO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class QaMbrAutoLabelServiceImpl implements QaMbrAutoLabelService {
    private final static Logger log = LoggerFactory.getLogger(QaMbrAutoLabelServiceImpl.class);

    @Autowired
    private AutoLabelEntityMapper autoLabelEntityMapper;

    /**
     * Holds the per-label refresh-pending keys shared by the refresh and query methods.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * 标签列表查询
     *
     * @param qaMbrAutoLabelBO
     * @return
     */
    @Override
    public ResponseData<PageInfo<AutoLabelEntity>> queryQaAutoLabelList(QaMbrAutoLabelBO qaMbrAutoLabelBO, SysAccountPO sysAccountPO) {
        log.info("enter queryQaAutoLabelList param,QaMbrAutoLabelBO:{},SysAccountPO：{}", qaMbrAutoLabelBO, JSONObject.toJSONString(sysAccountPO));
        AutoLabelEntityExample example = new AutoLabelEntityExample();
        AutoLabelEntityExample.Criteria criteria = example.createCriteria();
        // The company comes from the account, but the brand comes from the request BO. Only labels
        // with qaType 1 and valid = TRUE are listed.
        criteria.andSysCompanyIdEqualTo(sysAccountPO.getSysCompanyId())
                .andSysBrandIdEqualTo(qaMbrAutoLabelBO.getSysBrandId()).andQaTypeEqualTo(1).andValidEqualTo(Boolean.TRUE);
        // The name filter is added only for a non-empty name, so a null or "" name lists all
        // matching labels.
        if (StringUtils.isNotEmpty(qaMbrAutoLabelBO.getName())) {
            criteria.andNameLike(qaMbrAutoLabelBO.getName());
        }
        // PageHelper applies to the next MyBatis query on this thread, so startPage must stay
        // immediately before selectByExample.
        PageHelper.startPage(qaMbrAutoLabelBO.getPageNumber(), qaMbrAutoLabelBO.getPageSize());
        List<AutoLabelEntity> list = autoLabelEntityMapper.selectByExample(example);
        // The list returned under PageHelper carries total and page counts, which PageInfo copies
        // into the response.
        PageInfo<AutoLabelEntity> pageInfo = new PageInfo(list);
        return ResponseUtil.getSuccessData(pageInfo);
    }

    /**
     * 刷新标签信息
     *
     * @param qaMbrAutoLabelBO
     * @param sysAccountPO
     * @return
     */
    @Override
    public ResponseData<String> refreshQaAutoLabelById(QaMbrAutoLabelBO qaMbrAutoLabelBO, SysAccountPO sysAccountPO) {
        log.info("enter refreshQaAutoLabelById param,QaMbrAutoLabelBO:{},SysAccountPO：{}", qaMbrAutoLabelBO, JSONObject.toJSONString(sysAccountPO));
        ParamValidation.paramsValidate(qaMbrAutoLabelBO.getAutoLabelId());
        AutoLabelEntity autoLabelEntity = autoLabelEntityMapper.selectByPrimaryKey(qaMbrAutoLabelBO.getAutoLabelId());
        // A missing label and another account's label get the same failure message. Callers cannot
        // tell the two cases apart.
        if (autoLabelEntity == null || !ownLabel(autoLabelEntity, sysAccountPO)) {
            return ResponseUtil.getFailedMsg("查无标签信息，刷新失败！");
        }
        // The key is the prefix followed by company/brand/labelId. For example, company 7, brand 3
        // and label 42 give prefix + "7/3/42". The brand comes from the account here, not from the
        // BO.
        String key = RedisKey.refreshAutoLabelKey + sysAccountPO.getSysCompanyId() + "/" + sysAccountPO.getBrandId() + "/" + qaMbrAutoLabelBO.getAutoLabelId();
        // A present key means a refresh of this label is pending, so the request is refused, not
        // queued. The key is set here, in the same step as the check, so two close requests
        // cannot both pass it. The TTL of refreshAutoLabelTime minutes bounds how long the key can
        // outlive the task if the delete never runs.
        if (!stringRedisTemplate.opsForValue().setIfAbsent(key, key, RedisKey.refreshAutoLabelTime, TimeUnit.MINUTES)) {
            return ResponseUtil.getFailedMsg(autoLabelEntity.getName() + "  标签任务正在处理中，请稍后再试！");
        }
        // The task only removes the pending key, so the key lives until the pool runs the task or
        // the TTL expires.
        Runnable runnable = () -> {
            stringRedisTemplate.delete(key);
        };
        ThreadPool.run(runnable);
        // Success is returned as soon as the task is queued, without waiting for it to run.
        return ResponseUtil.getSuccessData("");
    }

    /**
     * 刷新查询标签信息
     *
     * @param qaMbrAutoLabelBO
     * @param sysAccountPO
     * @return
     */
    @Override
    public ResponseData<AutoLabelEntity> queryRefreshQaAutoLabelById(QaMbrAutoLabelBO qaMbrAutoLabelBO, SysAccountPO sysAccountPO) {
        log.info("enter queryRefreshQaAutoLabelById param,QaMbrAutoLabelBO:{},SysAccountPO：{}", qaMbrAutoLabelBO, JSONObject.toJSONString(sysAccountPO));
        ParamValidation.paramsValidate(qaMbrAutoLabelBO.getAutoLabelId());
        AutoLabelEntity autoLabelEntity = autoLabelEntityMapper.selectByPrimaryKey(qaMbrAutoLabelBO.getAutoLabelId());
        if (autoLabelEntity == null || !ownLabel(autoLabelEntity, sysAccountPO)) {
            return ResponseUtil.getFailedMsg("查无标签信息！");
        }
        String key = RedisKey.refreshAutoLabelKey + sysAccountPO.getSysCompanyId() + "/" + sysAccountPO.getBrandId() + "/" + qaMbrAutoLabelBO.getAutoLabelId();
        // While the refresh key exists, the caller gets an in-progress message instead of the
        // label.
        if (stringRedisTemplate.hasKey(key)) {
            return ResponseUtil.getFailedMsg(autoLabelEntity.getName() + "  标签任务正在处理中，请稍后再试！");
        }

        // The label is read again after the key check, so the returned row reflects the table at
        // that point.
        autoLabelEntity = autoLabelEntityMapper.selectByPrimaryKey(qaMbrAutoLabelBO.getAutoLabelId());

        return ResponseUtil.getSuccessData(autoLabelEntity);
    }

    /**
     * A label belongs to the logged-in account when its company and brand are the account's.
     */
    private boolean ownLabel(AutoLabelEntity autoLabelEntity, SysAccountPO sysAccountPO) {
        // Objects.equals treats two nulls as equal, so a label and an account that both lack a
        // company and a brand count as a match.
        return Objects.equals(autoLabelEntity.getSysCompanyId(), sysAccountPO.getSysCompanyId())
                && Objects.equals(autoLabelEntity.getSysBrandId(), sysAccountPO.getBrandId());
    }

}
