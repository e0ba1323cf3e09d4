// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();

    /**
     * Takes only a level here; Minecraft's constructor also needs a position, angle and game
     * profile.
     */
    protected Player(Level level) { super(EntityType.f_20532_, level); }

    public Abilities m_150110_() { return abilities; }
}
