// Stand-in for Minecraft's Cat.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here; in Minecraft a cat is a tamable animal.
 */
public class Cat extends Mob {
    public Cat(EntityType<?> type, Level level) { super(type, level); }
}
