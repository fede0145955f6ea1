/*
 * MyBatis data-access methods for audience label entities: id-keyed insert, select, update and
 * delete, plus an update that matches rows by the member code in the record.
 */
package com.quatatec.audience.mapper.audience;

import com.quatatec.audience.entity.audience.AudienceLabelEntity;

public interface AudienceLabelMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AudienceLabelEntity record);

    int insertSelective(AudienceLabelEntity record);

    AudienceLabelEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AudienceLabelEntity record);

    int updateByPrimaryKey(AudienceLabelEntity record);

    int updateInfoByMemberCode(AudienceLabelEntity record);

}
