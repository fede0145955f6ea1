/*
 * MyBatis mapper for member rows. Queries are built either from a primary key or from an
 * MbrMembersEntityExample criteria object, and the update and delete calls report how many rows
 * they touched.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.MbrMembersEntity;
import com.quatatec.audience.entity.business.MbrMembersEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MbrMembersEntityMapper {
    /**
     * Uses the same criteria object as selectByExample, so it counts exactly the rows that call
     * would return.
     */
    long countByExample(MbrMembersEntityExample example);

    int deleteByExample(MbrMembersEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MbrMembersEntity record);

    int insertSelective(MbrMembersEntity record);

    List<MbrMembersEntity> selectByExample(MbrMembersEntityExample example);

    /**
     * Returns null when no row has this id, because MyBatis yields null for an empty single-row
     * select.
     */
    MbrMembersEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MbrMembersEntity record, @Param("example") MbrMembersEntityExample example);

    int updateByExample(@Param("record") MbrMembersEntity record, @Param("example") MbrMembersEntityExample example);

    int updateByPrimaryKeySelective(MbrMembersEntity record);

    int updateByPrimaryKey(MbrMembersEntity record);
}
