// Stand-in for Minecraft's Creeper.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here; Minecraft's Creeper is a Monster.
 */
public class Creeper extends Mob implements Enemy {
    public Creeper(EntityType<?> type, Level level) { super(type, level); }
}
