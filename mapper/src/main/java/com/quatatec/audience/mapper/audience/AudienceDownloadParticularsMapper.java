/*
 * MyBatis data-access methods for download particulars entities: the id-keyed calls, plus an
 * update that locates rows by the serial number and file name held in the record.
 */
package com.quatatec.audience.mapper.audience;

import com.quatatec.audience.entity.audience.AudienceDownloadParticularsEntity;

public interface AudienceDownloadParticularsMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AudienceDownloadParticularsEntity record);

    int insertSelective(AudienceDownloadParticularsEntity record);

    AudienceDownloadParticularsEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AudienceDownloadParticularsEntity record);

    int updateByPrimaryKey(AudienceDownloadParticularsEntity record);

    int updateBySerialNumberAndFileName(AudienceDownloadParticularsEntity record);



}
