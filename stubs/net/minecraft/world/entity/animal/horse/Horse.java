// Stand-in for Minecraft's Horse.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly; Minecraft's Horse extends AbstractHorse.
 */
public class Horse extends Mob {
    public Horse(EntityType<?> type, Level level) { super(type, level); }
}
