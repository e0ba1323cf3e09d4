package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** The unleashed brain node: a mob that never takes an emerald as its target. */
public class UnleashedBrainNodeEntity extends Mob {
    public UnleashedBrainNodeEntity(EntityType<? extends UnleashedBrainNodeEntity> type, Level level) {
        super(type, level);
    }
}
