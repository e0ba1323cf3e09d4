// Stand-in for Minecraft's ThrowableItemProjectile: flies, falls, and hits the first living entity or solid block.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

public abstract class ThrowableItemProjectile extends Entity {
    private static final double GRAVITY = 0.03, EYE_HEIGHT = 1.5, MOB_HEIGHT = 1.8, REACH = 0.6;
    private Entity owner;
    private double dx, dy, dz;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity thrower, Level level) {
        super(type, level);
        m_7678_(thrower.m_20185_(), thrower.m_20186_() + EYE_HEIGHT, thrower.m_20189_(), thrower.m_146908_(), thrower.m_146909_());
        owner = thrower;
    }

    protected abstract Item m_7881_();

    public Entity m_19749_() { return owner; }

    /**
     * The shooter's motion and the inaccuracy are ignored here; Minecraft adds random spread and
     * the shooter's velocity.
     */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        double r = Math.PI / 180;
        dx = -Math.sin(yRot * r) * Math.cos(xRot * r) * velocity;
        dy = -Math.sin((xRot + zRot) * r) * velocity;
        dz = Math.cos(yRot * r) * Math.cos(xRot * r) * velocity;
    }

    @Override
    public void m_8119_() {
        // No air drag here; Minecraft slows the motion each tick.
        double nx = x + dx, ny = y + dy, nz = z + dz;
        // Entities are points: the box reaches a mob's height below the flight.
        AABB path = new AABB(x, y - MOB_HEIGHT, z, nx, ny, nz).m_82400_(REACH);
        for (LivingEntity hit : m_9236_().m_6443_(LivingEntity.class, path, e -> e != owner)) {
            m_6532_(new EntityHitResult(hit));
            return;
        }
        m_7678_(nx, ny, nz, m_146908_(), m_146909_());
        BlockPos at = m_20183_();
        BlockState state = m_9236_().m_8055_(at);
        if (!state.m_60795_() && !state.m_60812_(m_9236_(), at).m_83281_()) m_6532_(new BlockHitResult(at));
        dy -= GRAVITY;
    }

    protected void m_5790_(EntityHitResult result) {}

    /**
     * Block hits do nothing here; Minecraft passes them to a block-hit handler.
     */
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
    }

    public Packet<ClientGamePacketListener> m_5654_() { return null; }
}
