/*
 * Accumulates elapsed nanoseconds per named section: a caller takes now() at the start and passes
 * it to add at the end, which adds the difference to that section's running total.
 */
package com.example.villagefightsback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Time spent per section, in nanoseconds, added up. */
public final class ModProfiler {
    private ModProfiler() {}

    /**
     * ConcurrentHashMap.merge with Long::sum is atomic, so adds to one section from several
     * threads lose no time.
     */
    private static final Map<String, Long> TOTALS = new ConcurrentHashMap<>();

    public static long now() { return System.nanoTime(); }

    public static void add(String section, long start) {
        TOTALS.merge(section, System.nanoTime() - start, Long::sum);
    }
}
