/*
 * MyBatis data-access methods for MktActivityOrder rows, reached by Long id or by an example
 * object for count, select, update and delete. Inserts, the selective update and the id lookup use
 * the WithBlobs type. The example select, the example update and the id update each come in a
 * base-type form and a WithBlobs form.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.MktActivityOrderEntity;
import com.quatatec.audience.entity.business.MktActivityOrderEntityExample;
import com.quatatec.audience.entity.business.MktActivityOrderEntityWithBlobs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MktActivityOrderEntityMapper {
    long countByExample(MktActivityOrderEntityExample example);

    int deleteByExample(MktActivityOrderEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktActivityOrderEntityWithBlobs record);

    int insertSelective(MktActivityOrderEntityWithBlobs record);

    List<MktActivityOrderEntityWithBlobs> selectByExampleWithBlobs(MktActivityOrderEntityExample example);

    List<MktActivityOrderEntity> selectByExample(MktActivityOrderEntityExample example);

    /**
     * MyBatis returns null when no row matches this id.
     */
    MktActivityOrderEntityWithBlobs selectByPrimaryKey(Long id);

    /**
     * Takes the WithBlobs record, unlike updateByExample, which takes the base
     * MktActivityOrderEntity.
     */
    int updateByExampleSelective(@Param("record") MktActivityOrderEntityWithBlobs record, @Param("example") MktActivityOrderEntityExample example);

    int updateByExampleWithBlobs(@Param("record") MktActivityOrderEntityWithBlobs record, @Param("example") MktActivityOrderEntityExample example);

    int updateByExample(@Param("record") MktActivityOrderEntity record, @Param("example") MktActivityOrderEntityExample example);

    int updateByPrimaryKeySelective(MktActivityOrderEntityWithBlobs record);

    int updateByPrimaryKeyWithBlobs(MktActivityOrderEntityWithBlobs record);

    int updateByPrimaryKey(MktActivityOrderEntity record);
}
