package com.quatatec.audience.common.util;

import com.quatatec.audience.common.constant.AudienceStatus;

public class ResponseUtils {

    /**
     * Maps the QA export status to the log's request status: "success" is CREATE_STATUS_OK,
     * "failed" CREATE_STATUS_ERROR, anything else still CREATE_STATUS_ING.
     */
    public static Integer getRequestStatus(String exportStatus) {
        if ("success".equals(exportStatus)) {
            return AudienceStatus.CREATE_STATUS_OK;
        }
        if ("failed".equals(exportStatus)) {
            return AudienceStatus.CREATE_STATUS_ERROR;
        }
        return AudienceStatus.CREATE_STATUS_ING;
    }
}
