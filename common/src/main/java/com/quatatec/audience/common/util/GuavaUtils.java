/*
 * Keeps two shared Guava caches, each holding at most 2048 entries and dropping an entry one hour
 * after it is written, plus a key builder for the auto-label cache.
 */
package com.quatatec.audience.common.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.quatatec.audience.common.constant.Separator;

import java.util.concurrent.TimeUnit;

public class GuavaUtils {

    public static Cache<String, Object> cacheBrandToWorkSpaceMap = CacheBuilder.newBuilder()
            .maximumSize(2048L).expireAfterWrite(1L, TimeUnit.HOURS).build();

    /**
     * Auto labels by getAutoLabelCacheKey, with the same limits.
     */
    public static Cache<String, Object> cacheAutoLabelMap = CacheBuilder.newBuilder()
            .maximumSize(2048L).expireAfterWrite(1L, TimeUnit.HOURS).build();

    /**
     * The four parts are joined with Separator.COLON in this fixed order. String.valueOf turns a
     * null id into the text "null", and String.join does the same for a null label or type, so
     * null input still gives a key.
     */
    public static String getAutoLabelCacheKey(Long sysCompanyId, Long sysBrandId, String qaLabelId, String qaType) {
        return String.join(Separator.COLON, String.valueOf(sysCompanyId), String.valueOf(sysBrandId), qaLabelId, qaType);
    }

}
