// Stand-in for Minecraft's EnderMan.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here; Minecraft's EnderMan is a Monster.
 */
public class EnderMan extends Mob implements Enemy {
    public EnderMan(EntityType<?> type, Level level) { super(type, level); }
}
