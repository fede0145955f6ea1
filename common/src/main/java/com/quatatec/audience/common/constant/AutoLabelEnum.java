package com.quatatec.audience.common.constant;

/**
 * Processing state of an auto label.
 */
public enum AutoLabelEnum {
    ANALYSE_STATUS(1);

    private final Integer code;

    AutoLabelEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
