package com.quatatec.audience.service.audience;

import com.quatatec.audience.bo.AudienceBO;
import com.quatatec.audience.entity.audience.AudienceDownloadEntity;

import java.util.List;

/**
 * Audience operations scoped by workspace id; getAudienceList pages by pageNum and pageSize.
 */
public interface AudienceService {

    Long getAudienceCount(String workspaceId);

    List<String> getAudienceList(String workspaceId, Integer pageNum, Integer pageSize);

    Boolean deleteAudience(AudienceDownloadEntity downloadEntity) throws Exception;

    List<AudienceBO> getAudienceNameList(List<String> audienceId);
}
