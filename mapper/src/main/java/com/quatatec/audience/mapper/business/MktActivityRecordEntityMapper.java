/*
 * MyBatis data-access methods for MktActivityRecordEntity rows, reached by Long id or by an
 * example object for count, select, update and delete. There is no WithBlobs variant, so one
 * entity type serves every call.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.MktActivityRecordEntity;
import com.quatatec.audience.entity.business.MktActivityRecordEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MktActivityRecordEntityMapper {
    long countByExample(MktActivityRecordEntityExample example);

    int deleteByExample(MktActivityRecordEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktActivityRecordEntity record);

    int insertSelective(MktActivityRecordEntity record);

    List<MktActivityRecordEntity> selectByExample(MktActivityRecordEntityExample example);

    MktActivityRecordEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktActivityRecordEntity record, @Param("example") MktActivityRecordEntityExample example);

    int updateByExample(@Param("record") MktActivityRecordEntity record, @Param("example") MktActivityRecordEntityExample example);

    int updateByPrimaryKeySelective(MktActivityRecordEntity record);

    int updateByPrimaryKey(MktActivityRecordEntity record);
}
