// Stand-in for Minecraft's Guardian.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here; Minecraft's Guardian is a Monster.
 */
public class Guardian extends Mob implements Enemy {
    public Guardian(EntityType<?> type, Level level) { super(type, level); }

    @Override
    public MobType m_6336_() { return MobType.f_21644_; }
}
