/*
 * Defines the mod's settings on one shared builder, bakes them into SPEC, and exposes each through
 * a static getter that reads the value at the time of the call. VillageFightsBack registers SPEC
 * as the COMMON config.
 */
package com.example.villagefightsback;

import net.minecraftforge.common.ForgeConfigSpec;

/** The mod's COMMON config. */
public final class Config {
    private Config() {}

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Defaults to on.
     */
    public static final ForgeConfigSpec.ConfigValue<Boolean> MOB_INFECTION_ENABLED =
            BUILDER.define("mobInfectionEnabled", true);
    /** Organic mass replaces conversion: emerald kills feed the nearest brain node instead. */
    public static final ForgeConfigSpec.ConfigValue<Boolean> ORGANIC_MASS_ENABLED =
            BUILDER.define("organicMassEnabled", false);
    /**
     * Accepts 0 to 100 and defaults to 1.0.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> ORGANIC_SPAWN_BUDGET_MULTIPLIER =
            BUILDER.defineInRange("organicSpawnBudgetMultiplier", 1.0, 0.0, 100.0);
    /** Emerald mobs a node may keep in its field; 0 or less means no cap. */
    public static final ForgeConfigSpec.ConfigValue<Integer> EMERALD_MOBS_MAX_NUMBER =
            BUILDER.defineInRange("emeraldMobsMaxNumber", 64, -1, 10_000);
    /**
     * Also bounded to 0 to 100, with a default of 1.0.
     */
    public static final ForgeConfigSpec.ConfigValue<Double> ORGANIC_ARMY_MULTIPLIER =
            BUILDER.defineInRange("organicArmyMultiplier", 1.0, 0.0, 100.0);

    /**
     * Static fields initialise top down, so build sees every define above it; a value defined
     * below this line would be left out of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * Each getter reads the current config value on every call rather than caching it.
     */
    public static boolean mobInfectionEnabled() { return MOB_INFECTION_ENABLED.get(); }

    public static boolean organicMassEnabled() { return ORGANIC_MASS_ENABLED.get(); }

    public static double organicSpawnBudgetMultiplier() { return ORGANIC_SPAWN_BUDGET_MULTIPLIER.get(); }

    public static int emeraldMobsMaxNumber() { return EMERALD_MOBS_MAX_NUMBER.get(); }

    public static double organicArmyMultiplier() { return ORGANIC_ARMY_MULTIPLIER.get(); }
}
