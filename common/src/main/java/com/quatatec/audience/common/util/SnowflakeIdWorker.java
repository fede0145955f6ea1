package com.quatatec.audience.common.util;

import cn.hutool.core.lang.Snowflake;
import cn.hutool.core.util.IdUtil;

import org.springframework.stereotype.Component;

/**
 * Snowflake ids as decimal strings. Every instance draws from one shared generator, so ids made
 * by separate instances in the same millisecond still differ.
 */
@Component
public class SnowflakeIdWorker {

    private static final Snowflake SNOWFLAKE = IdUtil.getSnowflake(0, 0);

    public String nextId() {
        return SNOWFLAKE.nextIdStr();
    }
}
