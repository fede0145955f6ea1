/*
 * MyBatis data-access methods for MbrOrderDetailEntity rows, reached by Long id or by an example
 * object for count, select, update and delete.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.MbrOrderDetailEntity;
import com.quatatec.audience.entity.business.MbrOrderDetailEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrOrderDetailEntityMapper {
    /**
     * The count is a long, so it is not limited to the int range used by the row counts of the
     * write methods.
     */
    long countByExample(MbrOrderDetailEntityExample example);

    int deleteByExample(MbrOrderDetailEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrOrderDetailEntity record);

    int insertSelective(MbrOrderDetailEntity record);

    List<MbrOrderDetailEntity> selectByExample(MbrOrderDetailEntityExample example);

    MbrOrderDetailEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrOrderDetailEntity record, @Param("example") MbrOrderDetailEntityExample example);

    int updateByExample(@Param("record") MbrOrderDetailEntity record, @Param("example") MbrOrderDetailEntityExample example);

    int updateByPrimaryKeySelective(MbrOrderDetailEntity record);

    int updateByPrimaryKey(MbrOrderDetailEntity record);
}
