package com.quatatec.audience.common.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

public class GuavaUtils {

    /**
     * Holds at most 2048 entries; each expires one hour after being written.
     */
    public static Cache<String, Object> cacheBrandToWorkSpaceMap = CacheBuilder.newBuilder()
            .maximumSize(2048L).expireAfterWrite(1L, TimeUnit.HOURS).build();

}
