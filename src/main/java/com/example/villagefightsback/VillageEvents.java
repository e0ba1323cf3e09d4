package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;

/** The village upgrades that UpgradeEvents hands out around brain nodes. */
public final class VillageEvents {
    private VillageEvents() {}

    public static void convertToDefenderGolem(IronGolem golem) { replace(golem, ModEntities.DEFENDER_GOLEM.get()); }

    public static void convertToGigachad(IronGolem golem) { replace(golem, ModEntities.GIGACHAD_GOLEM.get()); }

    /** A new golem of the type takes the old one's position and rotation; the old one is removed. */
    private static void replace(IronGolem golem, EntityType<? extends IronGolem> type) {
        // Only position and rotation carry over; health, effects and persistent data stay with the
        // old golem.
        IronGolem next = type.m_20615_(golem.m_9236_());
        next.m_7678_(golem.m_20185_(), golem.m_20186_(), golem.m_20189_(), golem.m_146908_(), golem.m_146909_());
        golem.m_146870_();
        golem.m_9236_().m_7967_(next);
    }

    /** Lasting Strength and Resistance: level I once upgraded, level II at stage 4. */
    public static void applyUpgrade(LivingEntity e) {
        // Nothing before setUpgraded; stage 4 alone grants nothing.
        if (!UpgradeState.isUpgraded(e)) return;
        // Amplifier 0 is level I, 1 is level II.
        int amp = UpgradeState.isStage4(e) ? 1 : 0;
        lasting(e, MobEffects.f_19600_, amp);
        lasting(e, MobEffects.f_19606_, amp);
    }

    private static void lasting(LivingEntity e, MobEffect effect, int amp) {
        // Integer.MAX_VALUE ticks serves as an endless duration.
        e.m_7292_(new MobEffectInstance(effect, Integer.MAX_VALUE, amp, false, false, true));
    }
}
