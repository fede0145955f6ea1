/*
 * Catalogue of audience-module failures, each pairing a fixed code with a MessageFormat pattern
 * whose {0}, {1} placeholders are filled by message(Object...). CoreException reads code() and
 * message() from these constants when an AudienceException is built from one.
 */
package com.quatatec.audience.exception;

import java.text.MessageFormat;

public enum  AudienceErrorCode implements ErrorCode {

    GET_AUDIENCE_LIST_ERROR("Get audience list  Error","Get audience list  Error tenantId:{0}"),
    GET_CHECK_AUDIENCESEXPORT_STATUS_ERROR("get check audiencesexport status_error","get check audiencesexport status error tenantId:{0}"),
    EXPORT_AUDIENCES_REQUEST_ERROR("put aliyun ExportAudiencesRequest error","put aliyun ExportAudiencesRequest error audiencesId:{0} serialNumber:{1}"),
    SELECT_BY_AUDIENCEID_ERROR("select_by_audienceid_error","select_by_audienceid_error audiences Id :{0}"),
    /**
     * Arguments go in order: the content item fills {0}, then the tenant fills {1}.
     */
    INSTER_LABEL_GROUP_ERROR("inster_label_group_error","inster_label_group_error contentItem:{0} tenant:{1}");

    private String code;
    private String message;

    AudienceErrorCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String code() {
        return this.code;
    }

    @Override
    public String message() {
        return this.message;
    }

    @Override
    public String message(Object... params) {
        // For SELECT_BY_AUDIENCEID_ERROR with argument 42 the result is
        // "select_by_audienceid_error audiences Id :42".
        return MessageFormat.format(this.message, params);
    }

    @Override
    public String message(String message, Object... params) {
        // This constant's own pattern is ignored; only the caller's text is formatted.
        return MessageFormat.format(message, params);
    }
}
