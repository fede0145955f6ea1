/*
 * MyBatis mapper for SKU category rows. Every read and write goes through either a primary key or
 * a SysSkuCategoryEntityExample criteria object, and writes return affected row counts.
 */
package com.quatatec.audience.mapper.business;

import com.quatatec.audience.entity.business.SysSkuCategoryEntity;
import com.quatatec.audience.entity.business.SysSkuCategoryEntityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SysSkuCategoryEntityMapper {
    long countByExample(SysSkuCategoryEntityExample example);

    int deleteByExample(SysSkuCategoryEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(SysSkuCategoryEntity record);

    int insertSelective(SysSkuCategoryEntity record);

    /**
     * Returns a list that is empty rather than null when no rows match.
     */
    List<SysSkuCategoryEntity> selectByExample(SysSkuCategoryEntityExample example);

    SysSkuCategoryEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") SysSkuCategoryEntity record, @Param("example") SysSkuCategoryEntityExample example);

    int updateByExample(@Param("record") SysSkuCategoryEntity record, @Param("example") SysSkuCategoryEntityExample example);

    int updateByPrimaryKeySelective(SysSkuCategoryEntity record);

    int updateByPrimaryKey(SysSkuCategoryEntity record);
}
