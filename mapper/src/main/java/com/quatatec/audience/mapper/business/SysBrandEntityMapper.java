/*
 * MyBatis mapper for brand rows, with the usual key and criteria CRUD. Some reads and writes come
 * in a WithBLOBs form and a plain form, so callers choose whether the larger columns take part in
 * a query. Both forms use SysBrandEntity and SysBrandEntityExample.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.SysBrandEntity;
import com.quatatec.audience.entity.business.SysBrandEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysBrandEntityMapper {
    long countByExample(SysBrandEntityExample example);

    int deleteByExample(SysBrandEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SysBrandEntity record);

    int insertSelective(SysBrandEntity record);

    /**
     * Takes the same criteria as selectByExample; the two differ only in which statement runs and
     * so which columns are filled on the returned objects.
     */
    List<SysBrandEntity> selectByExampleWithBLOBs(SysBrandEntityExample example);

    List<SysBrandEntity> selectByExample(SysBrandEntityExample example);

    SysBrandEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SysBrandEntity record, @Param("example") SysBrandEntityExample example);

    /**
     * Pairs with updateByExample the same way, so choosing the plain form leaves any columns that
     * only the WithBLOBs statement writes untouched.
     */
    int updateByExampleWithBLOBs(@Param("record") SysBrandEntity record, @Param("example") SysBrandEntityExample example);

    int updateByExample(@Param("record") SysBrandEntity record, @Param("example") SysBrandEntityExample example);

    int updateByPrimaryKeySelective(SysBrandEntity record);

    /**
     * Returns the affected row count, which is 0 when no row has the record's key.
     */
    int updateByPrimaryKeyWithBLOBs(SysBrandEntity record);

    int updateByPrimaryKey(SysBrandEntity record);
}
