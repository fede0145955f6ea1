package com.quatatec.audience.common.util;

import com.quatatec.audience.common.constant.Separator;

import java.util.StringJoiner;

/**
 * Writes one QA data file row: the values joined by Separator.DEFAULT_QA_COLUMN_SEPARATOR, a null
 * value written as an empty string.
 */
public class QaRowUtils {

    public static String join(Object... values) {
        StringJoiner row = new StringJoiner(Separator.DEFAULT_QA_COLUMN_SEPARATOR);
        for (Object value : values) {
            row.add(value == null ? "" : String.valueOf(value));
        }
        return row.toString();
    }
}
