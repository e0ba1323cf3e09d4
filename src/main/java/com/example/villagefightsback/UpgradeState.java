package com.example.villagefightsback;

import net.minecraft.world.entity.LivingEntity;

/** What a village mob's upgrade has reached, kept in its persistent data so it survives a save. */
public final class UpgradeState {
    private UpgradeState() {}

    /**
     * Keys in the mob's persistent data; renaming them loses the state of mobs already saved.
     */
    private static final String UPGRADED = "tvfb_upgraded";
    private static final String STAGE4 = "tvfb_stage4";

    public static void setUpgraded(LivingEntity e) { e.getPersistentData().m_128379_(UPGRADED, true); }

    public static boolean isUpgraded(LivingEntity e) { return e.getPersistentData().m_128471_(UPGRADED); }

    /**
     * Stage 4 counts only for mobs also marked upgraded, since applyUpgrade checks that first.
     */
    public static void setStage4(LivingEntity e) { e.getPersistentData().m_128379_(STAGE4, true); }

    public static boolean isStage4(LivingEntity e) { return e.getPersistentData().m_128471_(STAGE4); }
}
