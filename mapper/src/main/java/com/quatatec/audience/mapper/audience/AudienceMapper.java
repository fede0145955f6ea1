/*
 * MyBatis mapper for t_qa_audience rows, each of which holds one member of one audience. @Param
 * names the values the bound statements read, while single-entity methods expose the entity's
 * properties by name.
 */
package com.quatatec.audience.mapper.audience;

import com.quatatec.audience.entity.audience.AudienceEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AudienceMapper {

    int insert(AudienceEntity audienceEntity);

    int deleteByVersionAndAudienceName(Long sysCompanyId, String audienceName, String audienceTime);

    int deleteByVersionAndAudienceId(@Param("audienceVersion") Long audienceVersion, @Param("audienceId") String audienceId);

    /**
     * Keys on audience version and audience id, the same pair used by
     * deleteByVersionAndAudienceId, not on the row id.
     */
    int deleteByPrimaryKey(@Param("audienceVersion") Long audienceVersion, @Param("audienceId") String audienceId);

    int insertSelective(AudienceEntity record);

    AudienceEntity selectByPrimaryKey(Long id);

    /**
     * The boxed result is null when no row matches.
     */
    Long selectByMemberCodeAndAudienceId(@Param("memberCode") String memberCode,@Param("audienceId") String audienceId);

    int updateByPrimaryKeySelective(AudienceEntity record);

    int updateByPrimaryKey(AudienceEntity record);

    Long selectAudienceCount(@Param("audienceId") String audienceId);

    List<String> selectAudienceByAudienceId(@Param("audienceId") String audienceId, @Param("offset") Integer offset, @Param("pageSize") Integer pageSize);

    /**
     * Takes a raw List, so the element types are not checked at compile time.
     */
    List<AudienceEntity> getAudienceNameList(@Param("memberCodeList")List memberCodeList);

    int updateLowAudienceVersion(AudienceEntity audienceEntity);
}
