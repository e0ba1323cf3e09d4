// Stand-in for Minecraft's ElderGuardian.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class ElderGuardian extends Guardian {
    public ElderGuardian(EntityType<?> type, Level level) { super(type, level); }
}
