package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** The lime burst where a mob dissolves or materialises. */
public final class LimboBanishFx {
    private LimboBanishFx() {}

    /**
     * The burst is raised half a block above the entity's position.
     */
    public static void startLime(LivingEntity e) {
        // Particles are sent by the server, so the client side does nothing.
        if (e.m_9236_() instanceof ServerLevel level) startLimeAt(level, e.m_20185_(), e.m_20186_() + 0.5, e.m_20189_());
    }

    public static void startLimeAt(ServerLevel level, double x, double y, double z) {
        level.m_8767_(ParticleTypes.f_123748_, x, y, z, 24, 0.4, 0.6, 0.4, 0.05);
    }
}
