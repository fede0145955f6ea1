/*
 * Path templates with brace placeholders for OSS object keys; they differ only in the last
 * segment.
 */
package com.quatatec.audience.common.constant;

public class OemConstants {
    public static String OSS_PATH = "oem/{oemCode}/{tenantId}/{tableName}/{uploadDate}";
    public static String FIXED_OSS_PATH = "oem/{oemCode}/{tenantId}/{tableName}/{fixedDirectory}";
}
