package com.quatatec.audience.process.job;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.quatatec.audience.common.util.SysResponseEnum;
import com.quatatec.audience.entity.metadata.CompanyTableMappingEntity;
import com.quatatec.audience.entity.metadata.MetadataTableEntity;
import com.quatatec.audience.enums.TableTypeEnum;
import com.quatatec.audience.mapper.metadata.CompanyTableMappingMapper;
import com.quatatec.audience.mapper.metadata.MetadataTableMapper;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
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
    private CompanyTableMappingMapper companyTableMappingMapper;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;


    /**
     * No trailing separator: appended key parts run straight on after this prefix.
     */
    private String redisPrefix = "quickAudience-processor-memberMetadataJob";


    @Override
    public ReturnT<String> execute(String s) throws Exception {
        logger.info("memberMetadataJob begin work ");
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
        // 根据会员元数据，获取对应的公司表映射
        for (MetadataTableEntity entity : metadataTableEntityList) {
            // Mappings are fetched with one query per metadata entry, keyed by its id.
            List<CompanyTableMappingEntity> companyTableMappingEntityList = companyTableMappingMapper.selectEntityByMetaTable(entity.getId());
            for (CompanyTableMappingEntity mappingEntity : companyTableMappingEntityList) {

            }
        }


        return null;
    }

    private void readMembers(Long sysCompanyId, Long sysBrandId) {
        // The key joins prefix, table name and date with no separators, so each calendar day reads
        // a separate cached value.
        String membersRedisKey = redisPrefix.concat("t_mbr_members").concat(nowDate());
        String membersRedisValue = stringRedisTemplate.opsForValue().get(membersRedisKey);
        if (StrUtil.isEmpty(membersRedisValue)) {

        }

    }


    private String nowDate() {
        // LocalDate.now() uses the JVM default time zone, so the daily key rollover follows the
        // server clock.
        LocalDate today = LocalDate.now();
        return today.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

}
