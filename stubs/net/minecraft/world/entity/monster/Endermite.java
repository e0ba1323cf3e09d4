// Stand-in for Minecraft's Endermite.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here; Minecraft's Endermite is a Monster.
 */
public class Endermite extends Mob implements Enemy {
    public Endermite(EntityType<?> type, Level level) { super(type, level); }
}
