/*
 * Declares one operation: analysing the file at a path for a download entity.
 */
package com.quatatec.audience.service.audience;

import com.quatatec.audience.entity.audience.AudienceDownloadEntity;

public interface DownloadService {
    Boolean analysisFile(AudienceDownloadEntity audienceDownloadEntity, String path);
}
