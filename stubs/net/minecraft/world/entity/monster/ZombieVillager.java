// Stand-in for Minecraft's ZombieVillager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class ZombieVillager extends Zombie {
    public ZombieVillager(EntityType<?> type, Level level) { super(type, level); }
}
