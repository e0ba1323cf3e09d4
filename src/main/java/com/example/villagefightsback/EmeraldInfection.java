package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The "Emerald Infection" effect. An entity attacked by an emerald mob gains
 * the effect for {@link #INFECT_TICKS} ticks (20 s). On death while infected
 * it converts into an emerald entity ({@link EmeraldConversion}). The effect
 * applies only to non-emerald, non-village, non-infected victims.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EmeraldInfection {
    private EmeraldInfection() {}

    /** 20 s (400 ticks). */
    public static final int INFECT_TICKS = 400;

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        // Effects are applied on the server only, so clients never add a mismatched effect.
        if (event.getEntity().m_9236_().m_5776_()) return;
        if (!Config.mobInfectionEnabled()) return;
        Entity src = event.getSource().m_7639_();
        // The causing entity is used, so emerald projectiles infect too.
        if (!Factions.isEmerald(src)) return; // only emerald attackers apply
        LivingEntity victim = event.getEntity();
        if (Factions.isEmerald(victim) || Factions.isVillage(victim)
                || Factions.isInfected(victim)) return;
        // An already infected victim keeps its current timer; repeated hits do not refresh it.
        apply(victim);
    }

    /**
     * While mob infection is disabled, emerald mobs are kept out of the
     * world.
     */
    @SubscribeEvent
    public static void onEmeraldJoin(EntityJoinLevelEvent event) {
        // Client-side joins are left alone; the server cancels the spawn, so the entity never
        // reaches clients.
        if (!Config.mobInfectionEnabled() && !event.getLevel().m_5776_()
                && Factions.isEmerald(event.getEntity())) event.setCanceled(true);
    }

    public static void apply(LivingEntity victim) {
        // Hidden particles, no ambient.
        victim.m_7292_(new MobEffectInstance(ModEffects.EMERALD_INFECTION.get(),
                INFECT_TICKS, 0, false, false, true));
    }
}
