package com.quatatec.audience.enums;

/**
 * generate_status of the metadata upload log.
 */
public enum GenerateStatusEnum {
    NO_GENERATE(0);

    private final Integer code;

    GenerateStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
