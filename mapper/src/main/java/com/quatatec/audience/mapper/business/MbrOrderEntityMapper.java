/*
 * MyBatis data-access methods for MbrOrderEntity rows, reached by Long id or by an example object
 * for count, select, update and delete.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.MbrOrderEntity;
import com.quatatec.audience.entity.business.MbrOrderEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrOrderEntityMapper {
    long countByExample(MbrOrderEntityExample example);

    int deleteByExample(MbrOrderEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrOrderEntity record);

    int insertSelective(MbrOrderEntity record);

    List<MbrOrderEntity> selectByExample(MbrOrderEntityExample example);

    /**
     * Returns null when no row matches the given id.
     */
    MbrOrderEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrOrderEntity record, @Param("example") MbrOrderEntityExample example);

    int updateByExample(@Param("record") MbrOrderEntity record, @Param("example") MbrOrderEntityExample example);

    /**
     * Returns the affected row count as the driver reports it; zero means no row matched.
     */
    int updateByPrimaryKeySelective(MbrOrderEntity record);

    int updateByPrimaryKey(MbrOrderEntity record);
}
