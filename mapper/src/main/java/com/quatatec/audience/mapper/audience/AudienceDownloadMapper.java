/*
 * MyBatis data-access methods for download entities. Beside the id-keyed calls, it looks rows up
 * by audience id or by data status, and updates them by data status, serial number or audience id.
 * The update methods take only the record, so each statement reads its fields straight from that
 * object.
 */
package com.quatatec.audience.mapper.audience;

import com.quatatec.audience.entity.audience.AudienceDownloadEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AudienceDownloadMapper {
    int deleteByPrimaryKey(Long id);

    int insert(AudienceDownloadEntity record);

    int insertSelective(AudienceDownloadEntity record);

    AudienceDownloadEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AudienceDownloadEntity record);

    int updateByPrimaryKey(AudienceDownloadEntity record);

    int updateByDataStatus(AudienceDownloadEntity record);

    /**
     * MyBatis returns null when no row matches. If the statement yields more than one row, MyBatis
     * throws rather than picking one.
     */
    AudienceDownloadEntity selectByAudienceId(@Param("audienceId") String audienceId);

    int updateBySerialNumberSelective(AudienceDownloadEntity record);

    List<AudienceDownloadEntity> selectByDataStatus(@Param("dataStatus") Integer dataStatus);


    AudienceDownloadEntity selectByDataStatusOne(@Param("dataStatus") Integer dataStatus);
    int updateByAudienceId(AudienceDownloadEntity record);
}
