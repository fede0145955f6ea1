/*
 * Declares data-access operations for MetadataUploadLogEntity records: delete and select by a Long
 * id, plus two insert and two update variants that each take an entity and return an int.
 */
package com.quatatec.audience.mapper.metadata;

import com.quatatec.audience.entity.metadata.MetadataUploadLogEntity;

/**
* @Description: 云仓建表日志表Mapper
 */
public interface MetadataUploadLogMapper {
    int deleteByPrimaryKey(Long id);

    int insert(MetadataUploadLogEntity record);

    int insertSelective(MetadataUploadLogEntity record);

    MetadataUploadLogEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MetadataUploadLogEntity record);

    int updateByPrimaryKey(MetadataUploadLogEntity record);
}
