package com.example.villagefightsback;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public final class EmeraldMobs {
    private EmeraldMobs() {}

    /** Prey for emerald units: a living mob or player outside both factions, not infected and not the unleashed node. */
    public static boolean isHostileTarget(LivingEntity e) {
        // Null fails the instanceof tests, so it returns false before any call on e.
        return (e instanceof Mob || e instanceof Player) && e.m_6084_()
                && !Factions.isEmerald(e) && !Factions.isVillage(e) && !Factions.isInfected(e)
                && !(e instanceof UnleashedBrainNodeEntity);
    }
}
