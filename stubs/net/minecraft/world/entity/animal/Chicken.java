// Stand-in for Minecraft's Chicken.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here; in Minecraft a chicken is an Animal.
 */
public class Chicken extends Mob {
    public Chicken(EntityType<?> type, Level level) { super(type, level); }
}
