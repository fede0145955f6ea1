/*
 * Builds Redis keys by filling MessageFormat placeholders {0} to {3} with the given strings and
 * upper-casing the result.
 */
package com.quatatec.audience.common.redis;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;

public class RedisKeyUtils {

    public static final String AUDIENCE_FILE_COUNT_KEY = "AUDIENCE:AUDIENCEID:{0}:NUMBER:{1}:NAME:{2}:VERSION:{3}";

    public static final String AUDIENCE_DATA_COUNT_KEY = "AUDIENCE:RECORD:COUNT:AUDIENCEID:{0}";

    public static final String AUDIENCE_DATA_COUNT_KEY_VERSION = "AUDIENCE:COUNT:ALL:AUDIENCEID:{0}:VERSION:{1}";

    /**
     * Example: key(AUDIENCE_DATA_COUNT_KEY, "abc") gives AUDIENCE:RECORD:COUNT:AUDIENCEID:ABC. A
     * placeholder with no matching argument stays in the key as literal text.
     */
    public static String key(String pattern, String... params) {
        return StringUtils.upperCase(MessageFormat.format(pattern, (Object[]) params));
    }

}
