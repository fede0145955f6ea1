/*
 * Takes the lock with a Redis SET-if-absent that carries an expiry, and releases it with a Lua
 * script. The script deletes the key only while it still holds this instance's owner value. The
 * expiry frees the lock if the holder never unlocks. The owner check stops an instance whose lock
 * expired, and was then taken by another, from deleting the new holder's key.
 */
package com.quatatec.audience.common.redis;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;

/**
 * A lock on key + ":LOCK" in Redis, held at most EXPIRE_SECONDS; only its holder releases it.
 */
public class RedisLock {

    private static final long EXPIRE_SECONDS = 30L;

    private static final int RETRY_TIMES = 3;

    private static final long RETRY_INTERVAL_MILLIS = 100L;

    private static final DefaultRedisScript<Long> UNLOCK_SCRIPT = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);

    private final RedisTemplate<String, String> redisTemplate;

    private final String lockKey;

    /**
     * Each RedisLock object is its own holder, so lockRetry and unlock must be called on the same
     * instance.
     */
    private final String owner = UUID.randomUUID().toString();

    public RedisLock(RedisTemplate<String, String> redisTemplate, String key) {
        this.redisTemplate = redisTemplate;
        this.lockKey = key + ":LOCK";
    }

    /**
     * Tries RETRY_TIMES times, RETRY_INTERVAL_MILLIS apart.
     */
    public boolean lockRetry() throws InterruptedException {
        for (int i = 0; i < RETRY_TIMES; i++) {
            // Boolean.TRUE.equals counts a null reply as a failed try.
            if (Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(lockKey, owner, EXPIRE_SECONDS, TimeUnit.SECONDS))) {
                return true;
            }
            // The pause follows every failed try, the last one too, so a failing lockRetry returns
            // after about 300 ms.
            Thread.sleep(RETRY_INTERVAL_MILLIS);
        }
        return false;
    }

    public void unlock() {
        redisTemplate.execute(UNLOCK_SCRIPT, Collections.singletonList(lockKey), owner);
    }
}
