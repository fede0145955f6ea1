/*
 * Declares data-access operations for MetadataTableEntity records: delete, insert, select and
 * update, keyed by a Long id, plus a lookup that returns a list of entities for a table-type
 * string.
 */
package com.quatatec.audience.mapper.metadata;

import com.quatatec.audience.entity.metadata.MetadataTableEntity;

import java.util.List;

/**
* @Description: 云仓表明细定义表Mapper
 */
public interface MetadataTableMapper {

    int deleteByPrimaryKey(Long id);

    int insert(MetadataTableEntity record);

    int insertSelective(MetadataTableEntity record);

    MetadataTableEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(MetadataTableEntity record);

    int updateByPrimaryKey(MetadataTableEntity record);

    /**
    * @Description: 通过云仓表类型查询
    */
    List<MetadataTableEntity> selectEntityByTableType(String tableType);
}
