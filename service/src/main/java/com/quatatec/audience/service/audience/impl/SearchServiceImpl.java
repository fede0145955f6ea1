/*
 * Pulls audience and workspace lists from the QA service through qaComponent and copies each
 * audience into local tables, a per-brand auto label and Redis. audienceListFlow is the main path:
 * getAudienceDownload builds a record with a fresh serial number, the download row is inserted or
 * refreshed, then the brand's label group and the auto label are upserted, the record count goes
 * to Redis, and a download log row is written. Shared state is the static
 * GuavaUtils.cacheAutoLabelMap, which inertAutoLabel refreshes, and Redis keys read or written
 * here. Most other methods are thin mapper or companyTenantMappinService wrappers; the insert and
 * update wrappers return FALSE when no row was affected.
 */
package com.quatatec.audience.service.audience.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.retailadvqa_public.model.v20200515.ListAudienceRequest;
import com.aliyuncs.retailadvqa_public.model.v20200515.ListAudienceResponse;
import com.aliyuncs.retailadvqa_public.model.v20200515.ListWorkspaceRequest;
import com.aliyuncs.retailadvqa_public.model.v20200515.ListWorkspaceResponse;
import com.quatatec.audience.bo.AudienceDownloadBO;
import com.quatatec.audience.bo.AudienceDownloadLogBO;
import com.quatatec.audience.bo.AudienceLabelTypeBO;
import com.quatatec.audience.bo.CompanyAndWorkSpaceMappinBO;
import com.quatatec.audience.bo.CompanyTenantMappinBO;
import com.quatatec.audience.common.constant.AudienceStatus;
import com.quatatec.audience.common.constant.AutoLabelEnum;
import com.quatatec.audience.common.redis.RedisKeyUtils;
import com.quatatec.audience.common.util.BeanConvertUtils;
import com.quatatec.audience.common.util.GuavaUtils;
import com.quatatec.audience.common.util.SnowflakeIdWorker;
import com.quatatec.audience.entity.account.MbrAutoLabelGroupEntity;
import com.quatatec.audience.entity.account.MbrAutoLabelGroupEntityExample;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;
import com.quatatec.audience.entity.audience.AudienceDownloadLogEntity;
import com.quatatec.audience.entity.audience.AudienceLabelTypeEntity;
import com.quatatec.audience.entity.autolabel.AutoLabelEntity;
import com.quatatec.audience.entity.autolabel.AutoLabelEntityExample;
import com.quatatec.audience.entity.group.MbrGroupDefEntity;
import com.quatatec.audience.entity.group.MbrGroupTypeDefEntity;
import com.quatatec.audience.entity.metadata.BrandWorkSpaceEntity;
import com.quatatec.audience.entity.metadata.BrandWorkSpaceEntityExample;
import com.quatatec.audience.entity.metadata.DataSetMappingEntityExample;
import com.quatatec.audience.exception.AudienceErrorCode;
import com.quatatec.audience.exception.AudienceException;
import com.quatatec.audience.mapper.account.MbrAutoLabelGroupEntityMapper;
import com.quatatec.audience.mapper.audience.AudienceDownloadLogMapper;
import com.quatatec.audience.mapper.audience.AudienceDownloadMapper;
import com.quatatec.audience.mapper.audience.AudienceLabelTypeMapper;
import com.quatatec.audience.mapper.autolabel.AutoLabelEntityMapper;
import com.quatatec.audience.mapper.group.MbrGroupDefMapper;
import com.quatatec.audience.mapper.group.MbrGroupTypeDefMapper;
import com.quatatec.audience.mapper.metadata.BrandWorkSpaceEntityMapper;
import com.quatatec.audience.mapper.metadata.DataSetMappingEntityMapper;
import com.quatatec.audience.service.aliyuncs.QaClient;
import com.quatatec.audience.service.aliyuncs.QaComponent;
import com.quatatec.audience.service.audience.SearchService;
import com.quatatec.audience.service.metadata.CompanyTenantMappinService;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SearchServiceImpl implements SearchService {
    private static final Logger log = LoggerFactory.getLogger(SearchServiceImpl.class);
    /**
     * Sent as a string on every audience list request, so one call returns at most 1000 items and
     * pageNum picks which slice.
     */
    private static final String PAGE_SIZE="1000";
    /**
     * Key of the one-entry JSON written as group conditions in insterMbrGroupType, e.g. audience
     * "VIP" gives {"qa":"VIP"}.
     */
    private static final String CONDITIONS_JSON="qa";//这里是固定值
    /**
     * Name that inertAutoLabelGroup searches for and creates, giving one such group per company
     * and brand.
     */
    private static final String AUTO_LABEL_GROUP_NAME="Quick Audience";

    /**
     * Values are Longs: audience record counts are stored under RedisKeyUtils keys, and
     * click-result counter keys are checked and deleted.
     */
    @Resource
    private RedisTemplate<String, Long> redisTemplate;

    @Autowired
    private CompanyTenantMappinService companyTenantMappinService;

    @Resource
    private AudienceDownloadMapper audienceDownloadMapper;

    @Resource
    private AudienceDownloadLogMapper audienceDownloadLogMapper;

    @Resource
    private AudienceLabelTypeMapper audienceLabelTypeMapper;

    @Resource
    private MbrGroupDefMapper mbrGroupDefMapper;

    @Resource
    private MbrGroupTypeDefMapper mbrGroupTypeDefMapper;

    @Resource
    private BrandWorkSpaceEntityMapper brandWorkSpaceEntityMapper;

    @Resource
    private DataSetMappingEntityMapper dataSetMappingEntityMapper;

    @Resource
    private AutoLabelEntityMapper autoLabelEntityMapper;

    @Resource
    private MbrAutoLabelGroupEntityMapper mbrAutoLabelGroupEntityMapper;

    /**
     * Read from the aliyun.oss.accessId property and set on both QA requests built in this class.
     */
    @Value("${aliyun.oss.accessId}")
    private String accessId;

    /**
     * getAudienceDownload draws a new id on each call, so every run of audienceListFlow gets a new
     * serial number even when it reuses an existing row.
     */
    @Resource
    SnowflakeIdWorker idWorker;

    @Autowired
    private QaClient qaClient;

    @Autowired
    private QaComponent qaComponent;

    /**
     * Builds a request for one page of the workspace's audiences, logs request and response as
     * JSON, and sends it with qaComponent keyed by tenant. Any exception in the try, including a
     * NullPointerException from a null pageNum, becomes an AudienceException carrying
     * GET_AUDIENCE_LIST_ERROR and the tenant id only.
     */
    @Override
    public ListAudienceResponse getAudienchList(String tenantId, String workSpaceId, Integer pageNum) {
            try{
                ListAudienceRequest request=new ListAudienceRequest();
                request.setPageNum(pageNum.toString());
                request.setPageSize(PAGE_SIZE);
                request.setAccessId(accessId);
                request.setTenantId(tenantId);
                request.setWorkspaceId(workSpaceId);
                log.info("SearchServiceImpl#getAudienchList#request:{}", JSON.toJSONString(request));
                ListAudienceResponse response= qaComponent.invoke(tenantId,request);
                log.info("SearchServiceImpl#getAudienchList#response:{}", JSON.toJSONString(response));
                return response;
            }catch (Exception e){
                throw new AudienceException(AudienceErrorCode.GET_AUDIENCE_LIST_ERROR,tenantId);
            }

    }

    /**
     * These three methods pass straight through to companyTenantMappinService and add no filtering
     * of their own.
     */
    @Override
    public List<CompanyAndWorkSpaceMappinBO> getTenantWorkSpaceMappingList() {
        return companyTenantMappinService.getTenantWorkSpaceMappingList();
    }

    @Override
    public List<CompanyAndWorkSpaceMappinBO> getTenantWorkSpaceMappingList(String tenantId, Long brandId) {
        return companyTenantMappinService.selectByTenantIdAndBrandId(tenantId,brandId);
    }

    @Override
    public List<CompanyTenantMappinBO> getTenantList() {
        return companyTenantMappinService.getTenantList();
    }

    /**
     * Copies the BO into an entity and inserts it; a result below one row is logged with the
     * audience id and reported as FALSE rather than thrown.
     */
    @Override
    public Boolean insterAudienceDownload(AudienceDownloadBO audienceDownloadBO) {
        AudienceDownloadEntity audienceDownloadEntity=BeanConvertUtils.convert(audienceDownloadBO,AudienceDownloadEntity.class);
        int result= audienceDownloadMapper.insert(audienceDownloadEntity);
        if (result<1){
            log.info("audienceDownloadBO inster to db error audienceId:{}",audienceDownloadEntity.getAudienceId());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Uses insertSelective, so null fields of the converted entity are left to column defaults; a
     * zero-row result is logged with the serial number and returns FALSE.
     */
    @Override
    public Boolean insterAudienceDownloadLog(AudienceDownloadLogBO audienceDownloadLogBO) {
        AudienceDownloadLogEntity audienceDownloadLogEntity=BeanConvertUtils.convert(audienceDownloadLogBO,AudienceDownloadLogEntity.class);
        log.info("SearchServiceImpl#insterAudienceDownloadLog#audienceDownloadLogEntity:{}", JSON.toJSONString(audienceDownloadLogEntity));
        int result= audienceDownloadLogMapper.insertSelective(audienceDownloadLogEntity);
        if (result<1){
            log.info("audienceDownloadLogBO inster to db error serialNumber:{}",audienceDownloadLogBO.getSerialNumber());
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Matches on the serial number, not the primary key, and writes only non-null fields; FALSE
     * means no row had that serial number.
     */
    @Override
    public Boolean updateAudienceDownload(AudienceDownloadBO audienceDownloadBO) {
        AudienceDownloadEntity audienceDownloadEntity=BeanConvertUtils.convert(audienceDownloadBO,AudienceDownloadEntity.class);
        int result=audienceDownloadMapper.updateBySerialNumberSelective(audienceDownloadEntity);
        if (result<1){
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Same contract as updateAudienceDownload but against the download log table, keyed by serial
     * number.
     */
    @Override
    public Boolean updateAudienceDownloadLog(AudienceDownloadLogBO audienceDownloadLogBO) {
        AudienceDownloadLogEntity audienceDownloadLogEntity=BeanConvertUtils.convert(audienceDownloadLogBO,AudienceDownloadLogEntity.class);
        int result=audienceDownloadLogMapper.updateBySerialNumberSelective(audienceDownloadLogEntity);
        if (result<1){
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    @Override
    public Boolean getAudienceExport(String audienceId) {

        return null;
    }

    /**
     * Upserts the auto label for one QA audience, matched by company, brand and QA label id, and
     * refreshes the in-memory cache entry. Any exception is logged and thrown as an
     * AudienceException, so the caller's transaction rolls back.
     */
    private Long inertAutoLabel(ListAudienceResponse.Data.ContentItem contentItem,Long companyId,Long brandId,String version,Long autoLabelGroupId){
        log.info("enter inertAutoLabel: " + JSON.toJSONString(contentItem));
        Long labelId=0L;
        try {
            //插入到label
            AutoLabelEntityExample example=new AutoLabelEntityExample();
            AutoLabelEntityExample.Criteria criteria = example.createCriteria();
            criteria.andSysCompanyIdEqualTo(companyId);
            criteria.andSysBrandIdEqualTo(brandId);
            criteria.andQaLabelIdEqualTo(contentItem.getId());
            List<AutoLabelEntity> autoLabelEntityList = autoLabelEntityMapper.selectByExample(example);
            if (null!=autoLabelEntityList &&  autoLabelEntityList.size()>0){
                AutoLabelEntity autoLabelPo=autoLabelEntityList.get(0);
                autoLabelPo.setQaLabelId(autoLabelPo.getQaLabelId());
                autoLabelPo.setName(contentItem.getName());
                // version is the flow's serial number, so qaVersion tracks the latest run; a
                // non-numeric value throws NumberFormatException, which the catch below wraps.
                autoLabelPo.setQaVersion(Long.valueOf(version));
                autoLabelPo.setTargetCount(Long.valueOf(contentItem.getNumberOfAudiences()));//要圈的人群数
                // The QA time must match yyyy-MM-dd HH:mm:ss, e.g. "2020-05-15 08:30:00"; a parse
                // failure lands in the catch.
                autoLabelPo.setModifyDate(DateUtil.parse(contentItem.getLatestDataModifyTime(),"yyyy-MM-dd HH:mm:ss").toTimestamp());
                autoLabelPo.setValid(true);
                autoLabelPo.setStatus(2);
                autoLabelEntityMapper.updateByPrimaryKeySelective(autoLabelPo);
                labelId=autoLabelPo.getAutoLabelId();
                // The key uses the stored row's qaType, so the cache entry for this label is
                // replaced with the updated entity.
                String key = GuavaUtils.getAutoLabelCacheKey(companyId, brandId, contentItem.getId(), String.valueOf(autoLabelPo.getQaType()));
                GuavaUtils.cacheAutoLabelMap.put(key, autoLabelPo);

            }else {//新建
                // New labels get qaType 1, zero success and fail counts, and both create and
                // modify dates taken from the QA modify time rather than the current clock.
                AutoLabelEntity autoLabelPo=new AutoLabelEntity();
                autoLabelPo.setSysCompanyId(companyId);
                autoLabelPo.setSysBrandId(brandId);
                autoLabelPo.setAutoLabelGroupId(autoLabelGroupId);
                autoLabelPo.setName(contentItem.getName());
                autoLabelPo.setQaLabelId(contentItem.getId());
                autoLabelPo.setProcess(AutoLabelEnum.ANALYSE_STATUS.getCode());
                autoLabelPo.setValid(true);
                autoLabelPo.setStatus(2);
                autoLabelPo.setQaType(1);
                autoLabelPo.setSuccessCount(0L);
                autoLabelPo.setFailCount(0L);
                autoLabelPo.setCycleType(1);
                autoLabelPo.setQaVersion(Long.valueOf(version));
                autoLabelPo.setCreateDate(DateUtil.parse(contentItem.getLatestDataModifyTime(),"yyyy-MM-dd HH:mm:ss").toTimestamp());
                autoLabelPo.setModifyDate(DateUtil.parse(contentItem.getLatestDataModifyTime(),"yyyy-MM-dd HH:mm:ss").toTimestamp());
                autoLabelPo.setTargetCount(Long.valueOf(contentItem.getNumberOfAudiences()));//要圈的人群数
                autoLabelEntityMapper.insert(autoLabelPo);

                // Read after insert, so it holds a value only if the mapper writes the generated
                // key back into the entity.
                labelId=autoLabelPo.getAutoLabelId();
                String key = GuavaUtils.getAutoLabelCacheKey(companyId, brandId, contentItem.getId(), String.valueOf(autoLabelPo.getQaType()));
                GuavaUtils.cacheAutoLabelMap.put(key, autoLabelPo);
            }

            // Plain concatenation of prefix, local label id and audience count: label 15 with
            // count "300" gives autoLabel_click_result15300. Deleting it resets that counter for
            // the new run.
            String key_auto_count = "autoLabel_click_result" + labelId+contentItem.getNumberOfAudiences();
            if (redisTemplate.hasKey(key_auto_count)){
                redisTemplate.delete(key_auto_count);
                log.info("重置计数器,{}" ,key_auto_count);
            }

        }catch (Exception e){
            log.error("写入自动标签表失败："+e.getMessage());
            throw new AudienceException(e);
        }
        return labelId;
    }

    /**
     * Finds or creates the per company and brand group named by AUTO_LABEL_GROUP_NAME. If several
     * match, the first is used. Any exception is logged and thrown as an AudienceException.
     */
    private Long inertAutoLabelGroup(Long companyId, Long brandId){
        // Both ids are serialized with JSON.toJSONString purely for the log line.
        log.info("SearchServiceImpl#inertAutoLabelGroup#companyId:{},brandId:{}: ", JSON.toJSONString(companyId), JSON.toJSONString(brandId));
        Long autoLabelGroupId=0L;
        try {
            MbrAutoLabelGroupEntityExample  example=new MbrAutoLabelGroupEntityExample ();
            MbrAutoLabelGroupEntityExample.Criteria criteria = example.createCriteria();
            criteria.andSysCompanyIdEqualTo(companyId);
            criteria.andSysBrandIdEqualTo(brandId);
            criteria.andNameEqualTo(AUTO_LABEL_GROUP_NAME);
            List<MbrAutoLabelGroupEntity> mbrAutoLabelGroupEntities = mbrAutoLabelGroupEntityMapper.selectByExample(example);
            // No group yet: one is inserted with the current time, and its id is read back from
            // the entity after insertSelective.
            if (CollectionUtils.isEmpty(mbrAutoLabelGroupEntities)){
                MbrAutoLabelGroupEntity autoLabelGroupEntity = new MbrAutoLabelGroupEntity();
                autoLabelGroupEntity.setSysCompanyId(companyId);
                autoLabelGroupEntity.setSysBrandId(brandId);
                autoLabelGroupEntity.setName(AUTO_LABEL_GROUP_NAME);
                autoLabelGroupEntity.setCreateDate(new Date());
                mbrAutoLabelGroupEntityMapper.insertSelective(autoLabelGroupEntity);
                autoLabelGroupId=autoLabelGroupEntity.getAutoLabelGroupId();
            }else {
                MbrAutoLabelGroupEntity mbrAutoLabelGroupEntity = mbrAutoLabelGroupEntities.get(0);
                autoLabelGroupId=mbrAutoLabelGroupEntity.getAutoLabelGroupId();
            }

        }catch (Exception e){
            log.error("创建自动标签分组失败:"+e);
            throw new AudienceException(e);
        }
        return autoLabelGroupId;
    }

    /**
     * Upserts by company, brand and label id. A new row is inserted with valid set to 1 and its id
     * returned; for an existing row a fresh entity holding only the id and label name is used, so
     * the selective update changes the name and nothing else, and the existing id is returned.
     */
    @Override
    public Long insterAudienceLabelType(AudienceLabelTypeBO audienceLabelTypeBO) {
        AudienceLabelTypeEntity audienceLabelTypeEntity= BeanConvertUtils.convert(audienceLabelTypeBO,AudienceLabelTypeEntity.class);
        log.info("enter insterAudienceLabelType:{}",JSON.toJSONString(audienceLabelTypeEntity));
        AudienceLabelTypeEntity labelTypeEntity= audienceLabelTypeMapper.selectByLabelId(audienceLabelTypeBO.getSysCompanyId(),audienceLabelTypeBO.getSysBrandId(),audienceLabelTypeBO.getLabelId());
        if (labelTypeEntity==null){
            audienceLabelTypeEntity.setValid(1);
            audienceLabelTypeMapper.insert(audienceLabelTypeEntity);
            return audienceLabelTypeEntity.getId();
        }
        log.info("update audienceLabelTypeEntity:{}",JSON.toJSONString(labelTypeEntity));
        AudienceLabelTypeEntity record= new AudienceLabelTypeEntity();
        record.setId(labelTypeEntity.getId());
        record.setLabelName(audienceLabelTypeEntity.getLabelName());
        audienceLabelTypeMapper.updateByPrimaryKeySelective(record);
        return labelTypeEntity.getId();
    }

    /**
     * Both inserts share one 20 second transaction; rollback covers SQLException in addition to
     * Spring's default of unchecked exceptions.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = SQLException.class,timeout = 20)
    public Long insterMbrGroupType(String audienceName, Long sysCompanyId, Long brandId) {
        //插入组
        MbrGroupTypeDefEntity  mbrGroupTypeDefEntity=new MbrGroupTypeDefEntity();
        mbrGroupTypeDefEntity.setGroupTypeName(audienceName);
        mbrGroupTypeDefEntity.setSysCompanyId(sysCompanyId);
        mbrGroupTypeDefEntity.setBrandId(brandId);
        // The group type goes in first because its generated id becomes groupId of the group
        // definition below.
        mbrGroupTypeDefMapper.insert(mbrGroupTypeDefEntity);

        //插入标签
        MbrGroupDefEntity mbrGroupDefEntity=new MbrGroupDefEntity();
        mbrGroupDefEntity.setName(audienceName);
        mbrGroupDefEntity.setSysCompanyId(sysCompanyId);
        mbrGroupDefEntity.setBrandId(brandId);
        mbrGroupDefEntity.setGroupId(mbrGroupTypeDefEntity.getMbrGroupTypeDefId());
        JSONObject groupJson=new JSONObject();
        groupJson.put(CONDITIONS_JSON,audienceName);
        // Conditions hold just the audience name under CONDITIONS_JSON rather than a real rule
        // set.
        mbrGroupDefEntity.setConditions(groupJson.toJSONString());
        mbrGroupDefMapper.insert(mbrGroupDefEntity);

        return mbrGroupTypeDefEntity.getMbrGroupTypeDefId();
    }


    /**
     * Runs in one 60 second transaction and returns the new serial number, or null when the
     * audience is skipped because QA has nothing new.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED,rollbackFor = SQLException.class, timeout = 60)
    public String audienceListFlow(ListAudienceResponse.Data.ContentItem contentItem, CompanyAndWorkSpaceMappinBO companyAndWorkSpaceMappinBO, boolean retry) {

        //1.先查询mbr_audience_download，有新纪录插入，已存在数据按QA最新修改时间更新
        AudienceDownloadBO audienceDownloadBO=getAudienceDownload(contentItem,companyAndWorkSpaceMappinBO);
        // Looked up by the QA audience id alone, not by company or brand.
        AudienceDownloadEntity audienceDownloadEntity= audienceDownloadMapper.selectByAudienceId(contentItem.getId());
        log.info("SearchServiceImpl#audienceListFlow#audienceDownloadEntity:{}",JSON.toJSONString(audienceDownloadEntity));
        // A first sighting outside a retry inserts the record built above with status INIT.
        if (audienceDownloadEntity==null && !retry){
            insterAudienceDownload(audienceDownloadBO);
        }else {
            Date date = DateUtil.parse(contentItem.getLatestDataModifyTime(),"yyyy-MM-dd HH:mm:ss");
            //非重试时，未成功或没有新数据则跳过
            if (!AudienceStatus.SUCCESS.equals(contentItem.getLatestDataModifyStatus()) || DateUtil.compare(date,audienceDownloadEntity.getQaLatestModifiedDate())<=0){
                if (!retry){
                    return null;
                }
            }
            // Only name, INIT status, the new serial number, the QA time and the current time are
            // written by primary key, so the existing row is reused under the new serial number.
            AudienceDownloadEntity record= new AudienceDownloadEntity();
            record.setAudienceName(contentItem.getName());
            record.setDataStatus(AudienceStatus.INIT);
            record.setId(audienceDownloadEntity.getId());
            record.setSerialNumber(audienceDownloadBO.getSerialNumber());
            record.setQaLatestModifiedDate(date);
            record.setModifiedDate(new Timestamp(System.currentTimeMillis()));
            audienceDownloadMapper.updateByPrimaryKeySelective(record);
        }
        // Both helpers below log their own exceptions and throw them on, so a failure there rolls
        // back this transaction.
        Long autoLabelGroupId=inertAutoLabelGroup(companyAndWorkSpaceMappinBO.getSysCompanyId(),companyAndWorkSpaceMappinBO.getSysBrandId());
        //2.插入自动标签表
        Long autoLabelId=inertAutoLabel(contentItem,companyAndWorkSpaceMappinBO.getSysCompanyId(),companyAndWorkSpaceMappinBO.getSysBrandId(),audienceDownloadBO.getSerialNumber(),autoLabelGroupId);
        //3.插入audience_download_log，人群记录数存入redis
        redisTemplate.opsForValue().set(RedisKeyUtils.key(RedisKeyUtils.AUDIENCE_DATA_COUNT_KEY, contentItem.getId()), Long.valueOf(contentItem.getNumberOfAudiences()));
        // The log row links the serial number to the local label id, with a null group id. Its
        // Boolean result is not checked here, so a zero-row insert does not end the flow.
        insterAudienceDownloadLog(getAudienceDownloadLogBO(audienceDownloadBO,autoLabelId,null,contentItem.getNumberOfAudiences()));
        return audienceDownloadBO.getSerialNumber();
    }

    @Override
    public List<AudienceDownloadEntity> selectByDataStatus(Integer status) {
        return audienceDownloadMapper.selectByDataStatus(status);
    }

    /**
     * Same tenant-keyed invoke and error mapping as getAudienchList, including reuse of
     * GET_AUDIENCE_LIST_ERROR for workspace failures.
     */
    @Override
    public ListWorkspaceResponse getQAWorkSpaceList(String tenantId) {
        try{
            ListWorkspaceRequest request=new ListWorkspaceRequest();
            request.setAccessId(accessId);
            request.setTenantId(tenantId);
            return qaComponent.invoke(tenantId,request);
        }catch (Exception e){
            throw new AudienceException(AudienceErrorCode.GET_AUDIENCE_LIST_ERROR,tenantId);
        }
    }

    /**
     * Returns every brand-workspace mapping for the company, in whatever order the mapper yields.
     */
    @Override
    public List<BrandWorkSpaceEntity> getBrandWorkSpaceEntityList(Long sysCompanyId) {
        BrandWorkSpaceEntityExample brandWorkSpaceEntityExample=new BrandWorkSpaceEntityExample();
        brandWorkSpaceEntityExample.createCriteria().andSysCompanyIdEqualTo(sysCompanyId);
        return brandWorkSpaceEntityMapper.selectByExample(brandWorkSpaceEntityExample);
    }

    /**
     * Removes all workspace mappings of the brand; a brand with none deletes nothing and raises no
     * error.
     */
    @Override
    public void deleteBrandWorkSpaceMapping(Long sysBrandId) {
        BrandWorkSpaceEntityExample brandWorkSpaceEntityExample=new BrandWorkSpaceEntityExample();
        brandWorkSpaceEntityExample.createCriteria().andSysBrandIdEqualTo(sysBrandId);
        brandWorkSpaceEntityMapper.deleteByExample(brandWorkSpaceEntityExample);
    }

    /**
     * Removes all data set mappings of the brand by the same brand-id filter.
     */
    @Override
    public void deleteBrandDataSet(Long sysBrandId) {
        DataSetMappingEntityExample mappingEntityExample = new DataSetMappingEntityExample();
        mappingEntityExample.createCriteria().andSysBrandIdEqualTo(sysBrandId);
        dataSetMappingEntityMapper.deleteByExample(mappingEntityExample);
    }

    /**
     * Deletes the brand's audience label type rows through a dedicated mapper method.
     */
    @Override
    public void deleteBrandAudience(Long sysBrandId) {
        audienceLabelTypeMapper.deleteByBrandId(sysBrandId);
    }

    /**
     * Builds a new download record in status INIT with a fresh serial number and the QA modify
     * time as a Timestamp; a bad time format throws here, outside any catch.
     */
    public AudienceDownloadBO getAudienceDownload(ListAudienceResponse.Data.ContentItem contentItem,CompanyAndWorkSpaceMappinBO companyAndWorkSpaceMappinBO){
        AudienceDownloadBO audienceDownloadBO=new AudienceDownloadBO();
        audienceDownloadBO.setAudienceId(contentItem.getId());
        audienceDownloadBO.setAudienceName(contentItem.getName());
        audienceDownloadBO.setDataStatus(AudienceStatus.INIT);
        audienceDownloadBO.setSysCompanyId(companyAndWorkSpaceMappinBO.getSysCompanyId());
        audienceDownloadBO.setSysBrandId(companyAndWorkSpaceMappinBO.getSysBrandId());
        audienceDownloadBO.setSerialNumber(idWorker.nextId());
        audienceDownloadBO.setTenantId(companyAndWorkSpaceMappinBO.getTenantId());
        audienceDownloadBO.setQaLatestModifiedDate(DateUtil.parse(contentItem.getLatestDataModifyTime(),"yyyy-MM-dd HH:mm:ss").toTimestamp());
        return audienceDownloadBO;
    }

    /**
     * Plain builder; sets only company, brand, label id and name, leaving id and valid for
     * insterAudienceLabelType.
     */
    public AudienceLabelTypeBO getAudienceLabelType(String labelId,String name,Long companyId,Long brandId){
        AudienceLabelTypeBO audienceLabelTypeBO=new AudienceLabelTypeBO();
        audienceLabelTypeBO.setSysCompanyId(companyId);
        audienceLabelTypeBO.setSysBrandId(brandId);
        audienceLabelTypeBO.setLabelId(labelId);
        audienceLabelTypeBO.setLabelName(name);
        return audienceLabelTypeBO;
    }

    /**
     * Every status starts at its initial constant and ackStatus is FALSE. labelId holds the QA
     * audience id while autoLabelId holds the local label key. recordCount goes through
     * Integer.valueOf, so a count above 2147483647 throws, unlike the Long stored in Redis.
     */
    public AudienceDownloadLogBO getAudienceDownloadLogBO(AudienceDownloadBO audienceDownloadBO,Long labelId,Long groupId,String recordCount){
        AudienceDownloadLogBO audienceDownloadLogBO=new AudienceDownloadLogBO();
        audienceDownloadLogBO.setSerialNumber(audienceDownloadBO.getSerialNumber());
        audienceDownloadLogBO.setSysCompanyId(audienceDownloadBO.getSysCompanyId());
        audienceDownloadLogBO.setSysBrandId(audienceDownloadBO.getSysBrandId());
        audienceDownloadLogBO.setAckStatus(Boolean.FALSE);
        audienceDownloadLogBO.setDownloadStatus(AudienceStatus.DOWNLOAD_STATUS_INIT);
        audienceDownloadLogBO.setInformStatus(AudienceStatus.INFORM_STATUS_INIT);
        audienceDownloadLogBO.setRequestStatus(AudienceStatus.CREATE_STATUS_INIT);
        //存入auto_label的主键
        audienceDownloadLogBO.setAutoLabelId(labelId);
        audienceDownloadLogBO.setLabelId(audienceDownloadBO.getAudienceId());
        audienceDownloadLogBO.setRecordCount(Integer.valueOf(recordCount));
        return audienceDownloadLogBO;
    }
}
