/*
 * MyBatis data-access methods for coupon definitions, reached either by Long id or by an example
 * object for count, select, update and delete. Inserts, the selective update and the id lookup use
 * the WithBlobs type. Callers choose between the base-type and WithBlobs versions of the example
 * select, the example update and the id update.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.CouponDefinitionEntity;
import com.quatatec.audience.entity.business.CouponDefinitionEntityExample;
import com.quatatec.audience.entity.business.CouponDefinitionEntityWithBlobs;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CouponDefinitionEntityMapper {
    long countByExample(CouponDefinitionEntityExample example);

    int deleteByExample(CouponDefinitionEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CouponDefinitionEntityWithBlobs record);

    int insertSelective(CouponDefinitionEntityWithBlobs record);

    List<CouponDefinitionEntityWithBlobs> selectByExampleWithBlobs(CouponDefinitionEntityExample example);

    List<CouponDefinitionEntity> selectByExample(CouponDefinitionEntityExample example);

    CouponDefinitionEntityWithBlobs selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CouponDefinitionEntityWithBlobs record, @Param("example") CouponDefinitionEntityExample example);

    int updateByExampleWithBlobs(@Param("record") CouponDefinitionEntityWithBlobs record, @Param("example") CouponDefinitionEntityExample example);

    int updateByExample(@Param("record") CouponDefinitionEntity record, @Param("example") CouponDefinitionEntityExample example);

    int updateByPrimaryKeySelective(CouponDefinitionEntityWithBlobs record);

    int updateByPrimaryKeyWithBlobs(CouponDefinitionEntityWithBlobs record);

    int updateByPrimaryKey(CouponDefinitionEntity record);
}
