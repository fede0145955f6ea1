package com.quatatec.audience.service.audience;

import com.quatatec.audience.bo.AudienceBO;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;

import java.util.List;

/**
 * Audience operations scoped by audience id; getAudienceList pages by offset and pageSize.
 */
public interface AudienceService {

    Long getAudienceCount(String audienceId);

    List<String> getAudienceList(String audienceId, Integer offset, Integer pageSize);

    Boolean deleteAudience(AudienceDownloadEntity downloadEntity) throws Exception;

    List<AudienceBO> getAudienceNameList(List<String> memberCodeList);
}
