/*
 * MyBatis data-access methods for MktActivity rows, reached by Long id or by an example object for
 * count, select, update and delete. Inserts, the selective update and the id lookup use the
 * WithBlobs type. The example select, the example update and the id update each come in a
 * base-type form and a WithBlobs form.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.MktActivityEntity;
import com.quatatec.audience.entity.business.MktActivityEntityExample;
import com.quatatec.audience.entity.business.MktActivityEntityWithBlobs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MktActivityEntityMapper {
    long countByExample(MktActivityEntityExample example);

    int deleteByExample(MktActivityEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktActivityEntityWithBlobs record);

    int insertSelective(MktActivityEntityWithBlobs record);

    /**
     * Returns WithBlobs objects, whereas selectByExample below returns the base type for the same
     * example.
     */
    List<MktActivityEntityWithBlobs> selectByExampleWithBlobs(MktActivityEntityExample example);

    List<MktActivityEntity> selectByExample(MktActivityEntityExample example);

    MktActivityEntityWithBlobs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktActivityEntityWithBlobs record, @Param("example") MktActivityEntityExample example);

    int updateByExampleWithBlobs(@Param("record") MktActivityEntityWithBlobs record, @Param("example") MktActivityEntityExample example);

    int updateByExample(@Param("record") MktActivityEntity record, @Param("example") MktActivityEntityExample example);

    int updateByPrimaryKeySelective(MktActivityEntityWithBlobs record);

    int updateByPrimaryKeyWithBlobs(MktActivityEntityWithBlobs record);

    int updateByPrimaryKey(MktActivityEntity record);
}
