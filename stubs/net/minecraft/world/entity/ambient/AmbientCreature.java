// Stand-in for Minecraft's AmbientCreature.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class AmbientCreature extends Mob {
    public AmbientCreature(EntityType<?> type, Level level) { super(type, level); }
}
