package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;

/** The village's defender golem, an iron golem upgraded by a level 2 brain node. */
public class DefenderGolemEntity extends IronGolem {
    /**
     * The type comes from the caller, so DEFENDER_GOLEM and EMERALD_DEFENDER_GOLEM share this
     * class.
     */
    public DefenderGolemEntity(EntityType<? extends DefenderGolemEntity> type, Level level) {
        super(type, level);
    }
}
