package com.example.villagefightsback;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * The Emerald Marker: a visible tracking status on a mob or player that
 * expires {@link #DURATION} ticks after it is placed. Marked entities can be
 * looked up by proximity and counted per level.
 */
public final class EmeraldMarker {
    private EmeraldMarker() {}

    /**
     * Not read in this class; callers apply the limit themselves.
     */
    public static final int MAX_ACTIVE = 2;
    public static final double RALLY_RANGE = 100.0;
    private static final int DURATION = 600; // 30 s

    /** target → game-time expiry. */
    private static final Map<LivingEntity, Long> MARKED = new WeakHashMap<>();

    public static void mark(ServerLevel sl, LivingEntity target) {
        // Re-marking an entity replaces its expiry, so the 30 s restarts.
        MARKED.put(target, sl.m_46467_() + DURATION);
        target.m_7292_(new MobEffectInstance(ModEffects.EMERALD_MARKER.get(),
                DURATION, 0, false, true, true)); // visible
    }

    public static boolean isMarked(LivingEntity target) {
        Long exp = MARKED.get(target);
        // The expiry tick is inclusive; dead targets count as unmarked even before cleanup.
        return exp != null && target.m_6084_() && target.m_9236_().m_46467_() <= exp;
    }

    /** Nearest active marked entity within {@code range} of {@code origin}. */
    public static LivingEntity nearest(LivingEntity origin, double range) {
        long now = origin.m_9236_().m_46467_();
        // The comparison uses squared distances, so the range is squared once up front.
        double best = range * range;
        LivingEntity pick = null;
        Iterator<Map.Entry<LivingEntity, Long>> it = MARKED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, Long> en = it.next();
            LivingEntity t = en.getKey();
            // Expired or dead entries are pruned while scanning, including those in other levels.
            if (t == null || !t.m_6084_() || now > en.getValue()) { it.remove(); continue; }
            // Distance is only meaningful within the same level.
            if (t.m_9236_() != origin.m_9236_()) continue;
            double d = t.m_20280_(origin);
            if (d <= best) { best = d; pick = t; }
        }
        return pick;
    }

    /** Active markers in a level. */
    public static int activeCount(ServerLevel sl) {
        long now = sl.m_46467_();
        int n = 0;
        Iterator<Map.Entry<LivingEntity, Long>> it = MARKED.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, Long> en = it.next();
            LivingEntity t = en.getKey();
            if (t == null || !t.m_6084_() || now > en.getValue()) { it.remove(); continue; }
            // Level identity is compared by reference, since each loaded dimension has one level
            // instance.
            if (t.m_9236_() == sl) n++;
        }
        return n;
    }
}
