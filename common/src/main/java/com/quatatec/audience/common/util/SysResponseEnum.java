package com.quatatec.audience.common.util;

/**
 * SUCCESS is 200, the code XXL-JOB reads as success (ReturnT.SUCCESS_CODE).
 */
public enum SysResponseEnum {
    SUCCESS(200),
    FAILED(500);

    private final int code;

    SysResponseEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
