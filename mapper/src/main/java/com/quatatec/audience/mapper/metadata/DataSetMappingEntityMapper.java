/*
 * MyBatis mapper for data set mapping rows. It offers key-based CRUD plus count, select, update
 * and delete driven by a DataSetMappingEntityExample criteria object, and the counts and row
 * totals come back as long or int.
 */
package com.quatatec.audience.mapper.metadata;

import com.quatatec.audience.entity.metadata.DataSetMappingEntity;
import com.quatatec.audience.entity.metadata.DataSetMappingEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DataSetMappingEntityMapper {
    /**
     * Returns a long count of rows matching the criteria, the same rows selectByExample would
     * list.
     */
    long countByExample(DataSetMappingEntityExample example);

    int deleteByExample(DataSetMappingEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(DataSetMappingEntity record);

    int insertSelective(DataSetMappingEntity record);

    List<DataSetMappingEntity> selectByExample(DataSetMappingEntityExample example);

    /**
     * Returns null when no row has this id.
     */
    DataSetMappingEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") DataSetMappingEntity record, @Param("example") DataSetMappingEntityExample example);

    /**
     * The record holds the values to write and the example selects the target rows. The result is
     * how many rows changed.
     */
    int updateByExample(@Param("record") DataSetMappingEntity record, @Param("example") DataSetMappingEntityExample example);

    int updateByPrimaryKeySelective(DataSetMappingEntity record);

    int updateByPrimaryKey(DataSetMappingEntity record);
}
