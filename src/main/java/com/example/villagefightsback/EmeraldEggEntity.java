/*
 * A thrown egg projectile that, on the server, gives a struck living entity the emerald infection
 * effect and an advancement to a player thrower, then breaks with particles and a sound on any hit
 * before removing itself. The entity-hit handler does the infecting, and the general hit handler
 * does the breaking and removal.
 */
package com.example.villagefightsback;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

/**
 * The thrown Emerald Egg: on a direct hit it applies
 * {@link ModEffects#EMERALD_INFECTION} to a living target and awards the
 * thrower the "a very bad speech" advancement; on any hit it breaks with
 * particles and a sound.
 */
public class EmeraldEggEntity extends ThrowableItemProjectile {

    public EmeraldEggEntity(EntityType<? extends EmeraldEggEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The thrower passed here is the owner the entity-hit handler later checks for a server
     * player.
     */
    public EmeraldEggEntity(Level level, LivingEntity thrower) {
        super(ModEntities.EMERALD_EGG.get(), thrower, level);
    }

    @Override
    protected Item m_7881_() {
        return ModItems.EMERALD_EGG.get();
    }

    @Override
    protected void m_5790_(EntityHitResult res) {
        super.m_5790_(res);
        // Client copies stop here, so the infection and advancement are only applied on the
        // server.
        if (this.m_9236_().m_5776_()) return;
        if (!(res.m_82443_() instanceof LivingEntity living)) return;
        EmeraldInfection.apply(living);
        // Only a player thrower earns the advancement; a mob thrower or no owner gets nothing.
        if (this.m_19749_() instanceof ServerPlayer sp) {
            Achievements.award(sp, "brain_node/a_very_bad_speech");
        }
    }

    @Override
    protected void m_6532_(HitResult res) {
        super.m_6532_(res);
        // The server level broadcasts the particles and sound to clients, so client copies skip
        // this step.
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // Breaks with no damage.
        sl.m_8767_(ParticleTypes.f_123748_,
                this.m_20185_(), this.m_20186_(), this.m_20189_(), 12, 0.3, 0.3, 0.3, 0.0);
        sl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12388_, SoundSource.NEUTRAL, 0.7F, 1.4F);
        // Removing the egg on every hit stops it from flying on or hitting a second time.
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge's spawn packet lets clients build this mod entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
