// Stand-in for Minecraft's Sheep.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here; in Minecraft a sheep is an Animal.
 */
public class Sheep extends Mob {
    public Sheep(EntityType<?> type, Level level) { super(type, level); }
}
