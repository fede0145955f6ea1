/*
 * Codes of the upload outcome stored in upload_status; the tests read them back with getCode.
 */
package com.quatatec.audience.enums;

/**
 * upload_status of the metadata upload log.
 */
public enum UploadStatusEnum {
    NOT_UPLOAD(0),
    UPLOAD(1),
    UPLOAD_SUCCESS(2),
    UPLOAD_FAIL(3);

    private final Integer code;

    UploadStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
