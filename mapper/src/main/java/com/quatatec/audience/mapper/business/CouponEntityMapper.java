/*
 * MyBatis data-access methods for coupon entities, reached either by Long id or by an example
 * object for count, select, update and delete.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.CouponEntity;
import com.quatatec.audience.entity.business.CouponEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CouponEntityMapper {
    long countByExample(CouponEntityExample example);

    int deleteByExample(CouponEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CouponEntity record);

    int insertSelective(CouponEntity record);

    /**
     * MyBatis returns an empty list rather than null when nothing matches the example.
     */
    List<CouponEntity> selectByExample(CouponEntityExample example);

    /**
     * Returns null when no row has this id.
     */
    CouponEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CouponEntity record, @Param("example") CouponEntityExample example);

    int updateByExample(@Param("record") CouponEntity record, @Param("example") CouponEntityExample example);

    int updateByPrimaryKeySelective(CouponEntity record);

    int updateByPrimaryKey(CouponEntity record);
}
