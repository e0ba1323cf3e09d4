/*
 * Registers two harmful mob effects, emerald infection and emerald marker, on a deferred register
 * that the entry point attaches to the mod bus.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    private ModEffects() {}

    /**
     * Keyed to the mod's namespace, so the effects are named
     * thevillagefightsback:emerald_infection and thevillagefightsback:emerald_marker.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, VillageFightsBack.MODID);

    // MobEffect's constructor is protected, hence the empty subclasses.
    public static final RegistryObject<MobEffect> EMERALD_INFECTION = EFFECTS.register("emerald_infection",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x50C878) {});
    public static final RegistryObject<MobEffect> EMERALD_MARKER = EFFECTS.register("emerald_marker",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x2ECC71) {});
}
