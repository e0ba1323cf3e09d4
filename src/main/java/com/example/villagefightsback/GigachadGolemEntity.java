package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;

/** The village's gigachad golem, a golem upgraded by a level 4 brain node. */
public class GigachadGolemEntity extends IronGolem {
    /**
     * The type comes from the caller, so GIGACHAD_GOLEM and EMERALD_GIGACHAD_GOLEM share this
     * class.
     */
    public GigachadGolemEntity(EntityType<? extends GigachadGolemEntity> type, Level level) {
        super(type, level);
    }
}
