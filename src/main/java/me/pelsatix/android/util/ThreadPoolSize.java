/*
 * Sizes thread pools at twice the processor count plus one, with a cap; four cores give nine,
 * which is capped to eight.
 */
package me.pelsatix.android.util;

/**
 * 线程池大小工具类
 */
public class ThreadPoolSize {

    public static final int poolSize = defaultPoolSize();

    public static int defaultPoolSize() {
        return clampPoolSize(8);
    }

    public static int clampPoolSize(int maxPoolSize) {
        int poolSize = (Runtime.getRuntime().availableProcessors() * 2) + 1;
        return poolSize <= maxPoolSize ? poolSize : maxPoolSize;
    }
}
