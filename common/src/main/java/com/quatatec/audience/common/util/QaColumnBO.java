package com.quatatec.audience.common.util;

import lombok.Data;

/**
 * One column of a QA table schema.
 */
@Data
public class QaColumnBO {

    private String columnType;

    private String comment;

    private String name;
}
