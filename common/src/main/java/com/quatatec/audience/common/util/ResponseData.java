package com.quatatec.audience.common.util;

import lombok.Data;

/**
 * Body of every HTTP answer: a code from SysResponseEnum, a message and the data.
 */
@Data
public class ResponseData<T> {

    private Integer code;

    private String message;

    private T data;
}
