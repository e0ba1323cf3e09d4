// Stand-in for Minecraft's IronGolem.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly here; in Minecraft it is a golem.
 */
public class IronGolem extends Mob {
    public IronGolem(EntityType<?> type, Level level) { super(type, level); }

    private boolean playerCreated;

    public boolean m_28876_() { return playerCreated; }

    public void m_28887_(boolean playerCreated) { this.playerCreated = playerCreated; }
}
