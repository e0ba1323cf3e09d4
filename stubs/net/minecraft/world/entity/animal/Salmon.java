// Stand-in for Minecraft's Salmon.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends WaterAnimal directly; in Minecraft a salmon is a schooling fish.
 */
public class Salmon extends WaterAnimal {
    public Salmon(EntityType<?> type, Level level) { super(type, level); }
}
