// Stand-in for Minecraft's Wolf.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here; in Minecraft a wolf is tamable.
 */
public class Wolf extends Mob {
    public Wolf(EntityType<?> type, Level level) { super(type, level); }
}
