/*
 * MyBatis mapper for rows that map a company and brand to a metadata table. It offers key-based
 * CRUD, a list query by metadata table id, and a single lookup by company, brand and table
 * together.
 */
package com.quatatec.audience.mapper.metadata;

import com.quatatec.audience.entity.metadata.CompanyTableMappingEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyTableMappingMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CompanyTableMappingEntity record);

    int insertSelective(CompanyTableMappingEntity record);

    CompanyTableMappingEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CompanyTableMappingEntity record);

    int updateByPrimaryKey(CompanyTableMappingEntity record);

    /**
     * Can return several mappings for one metadata table, and an empty list when there are none.
     */
    List<CompanyTableMappingEntity> selectEntityByMetaTable(Long id);

    /**
     * Expects at most one row for this company, brand and table. MyBatis returns null on no match
     * and throws on more than one.
     */
    CompanyTableMappingEntity selectEntity(@Param("sysCompanyId") Long sysCompanyId, @Param("sysBrandId") Long sysBrandId, @Param("metaTableId") Long metaTableId);
}
