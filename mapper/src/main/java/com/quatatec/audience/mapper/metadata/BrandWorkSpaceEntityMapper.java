/*
 * MyBatis mapper for brand workspace rows. It offers key-based CRUD plus criteria-based count,
 * select, update and delete through BrandWorkSpaceEntityExample, and each write returns the number
 * of rows it affected.
 */
package com.quatatec.audience.mapper.metadata;

import com.quatatec.audience.entity.metadata.BrandWorkSpaceEntity;
import com.quatatec.audience.entity.metadata.BrandWorkSpaceEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BrandWorkSpaceEntityMapper {
    long countByExample(BrandWorkSpaceEntityExample example);

    int deleteByExample(BrandWorkSpaceEntityExample example);

    /**
     * Returns 1 when a row with this id was deleted and 0 when none existed.
     */
    int deleteByPrimaryKey(Long id);

    int insert(BrandWorkSpaceEntity record);

    int insertSelective(BrandWorkSpaceEntity record);

    List<BrandWorkSpaceEntity> selectByExample(BrandWorkSpaceEntityExample example);

    BrandWorkSpaceEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") BrandWorkSpaceEntity record, @Param("example") BrandWorkSpaceEntityExample example);

    int updateByExample(@Param("record") BrandWorkSpaceEntity record, @Param("example") BrandWorkSpaceEntityExample example);

    int updateByPrimaryKeySelective(BrandWorkSpaceEntity record);

    int updateByPrimaryKey(BrandWorkSpaceEntity record);
}
