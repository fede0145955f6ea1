/*
 * MyBatis data-access methods for download log entities, with delete and select keyed by a Long id
 * and updates keyed by id or by serial number.
 */
package com.quatatec.audience.mapper.audience;

import com.quatatec.audience.entity.audience.AudienceDownloadLogEntity;

public interface AudienceDownloadLogMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AudienceDownloadLogEntity record);

    int insertSelective(AudienceDownloadLogEntity record);

    AudienceDownloadLogEntity selectByPrimaryKey(Long id);

    int updateBySerialNumberSelective(AudienceDownloadLogEntity record);

    int updateByPrimaryKey(AudienceDownloadLogEntity record);
}
