/*
 * MyBatis mapper for audience label type rows, with primary-key CRUD plus lookups and bulk changes
 * scoped by company and brand. Multi-argument methods bind each argument to SQL by its @Param
 * name.
 */
package com.quatatec.audience.mapper.audience;

import com.quatatec.audience.entity.audience.AudienceLabelTypeEntity;

import org.apache.ibatis.annotations.Param;

public interface AudienceLabelTypeMapper{

    int deleteByPrimaryKey(Long id);

    /**
     * MyBatis gives back the affected row count as a Long here, not a generated key.
     */
    Long insert(AudienceLabelTypeEntity record);

    Long insertSelective(AudienceLabelTypeEntity record);

    AudienceLabelTypeEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AudienceLabelTypeEntity record);

    int updateByPrimaryKey(AudienceLabelTypeEntity record);

    /**
     * A single result is expected, so MyBatis returns null when nothing matches and throws if the
     * query yields more than one row.
     */
    AudienceLabelTypeEntity selectByLabelId(@Param("sysCompanyId") Long sysCompanyId, @Param("sysBrandId") Long sysBrandId, @Param("labelId") String labelId);

    /**
     * Returns the number of rows changed; version is a primitive long, so callers cannot pass null
     * for it.
     */
    int tombstoneAudience(@Param("sysCompanyId") Long sysCompanyId, @Param("version") long version);

    int deleteByBrandId(@Param("sysBrandId") Long sysBrandId);
}
