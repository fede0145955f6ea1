/*
 * MyBatis mapper for store rows, with two entity types in play. SysStoreEntityWithBLOBs carries
 * the full row for inserts, key reads and most updates. SysStoreEntity is used by the plain
 * selectByExample, updateByExample and updateByPrimaryKey. Filtering goes through
 * SysStoreEntityExample.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.SysStoreEntity;
import com.quatatec.audience.entity.business.SysStoreEntityExample;
import com.quatatec.audience.entity.business.SysStoreEntityWithBLOBs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysStoreEntityMapper {
    long countByExample(SysStoreEntityExample example);

    int deleteByExample(SysStoreEntityExample example);

    int deleteByPrimaryKey(Long id);

    /**
     * Both insert forms take the WithBLOBs type, so a new store row can be written with every
     * field that type carries.
     */
    int insert(SysStoreEntityWithBLOBs record);

    int insertSelective(SysStoreEntityWithBLOBs record);

    List<SysStoreEntityWithBLOBs> selectByExampleWithBLOBs(SysStoreEntityExample example);

    /**
     * Returns the plain SysStoreEntity type, so any fields found only on SysStoreEntityWithBLOBs
     * are not available from this call.
     */
    List<SysStoreEntity> selectByExample(SysStoreEntityExample example);

    SysStoreEntityWithBLOBs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SysStoreEntityWithBLOBs record, @Param("example") SysStoreEntityExample example);

    int updateByExampleWithBLOBs(@Param("record") SysStoreEntityWithBLOBs record, @Param("example") SysStoreEntityExample example);

    /**
     * Takes the plain type, so fields that exist only on SysStoreEntityWithBLOBs cannot be
     * supplied through this update.
     */
    int updateByExample(@Param("record") SysStoreEntity record, @Param("example") SysStoreEntityExample example);

    int updateByPrimaryKeySelective(SysStoreEntityWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(SysStoreEntityWithBLOBs record);

    int updateByPrimaryKey(SysStoreEntity record);
}
