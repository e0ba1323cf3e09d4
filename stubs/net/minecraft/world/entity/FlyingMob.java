// Stand-in for Minecraft's FlyingMob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * Has no flying movement and no fall-damage override here, unlike Minecraft.
 */
public abstract class FlyingMob extends Mob {
    protected FlyingMob(EntityType<?> type, Level level) { super(type, level); }
}
