// Stand-in for Minecraft's Mob.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;

    protected Mob(EntityType<?> type, Level level) { super(type, level); }

    /**
     * Only max health is set here; Minecraft's builder also sets follow range and attack
     * knockback.
     */
    public static AttributeSupplier.Builder m_21552_() { return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20); }

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity newTarget) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, newTarget);
        if (!MinecraftForge.EVENT_BUS.post(event)) target = event.getNewTarget();
    }

    /** Spawn setup: no equipment or AI here, so it only hands the group data on. */
    public Object m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType reason, Object groupData, CompoundTag tag) {
        return groupData;
    }
}
