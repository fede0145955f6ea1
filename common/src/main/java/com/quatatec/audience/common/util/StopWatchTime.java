package com.quatatec.audience.common.util;

import org.slf4j.Logger;
import org.springframework.util.StopWatch;

/**
 * One stop watch per thread: init, start a task, stop it, log the timings with pretty, then
 * destroy.
 */
public class StopWatchTime {

    private static final ThreadLocal<StopWatch> WATCH = new ThreadLocal<>();

    private static final ThreadLocal<Logger> LOGGER = new ThreadLocal<>();

    public static void init(Logger logger) {
        WATCH.set(new StopWatch());
        LOGGER.set(logger);
    }

    public static void start(String taskName) {
        WATCH.get().start(taskName);
    }

    public static void stop() {
        WATCH.get().stop();
    }

    public static void pretty() {
        LOGGER.get().info(WATCH.get().prettyPrint());
    }

    public static void destroy() {
        WATCH.remove();
        LOGGER.remove();
    }
}
