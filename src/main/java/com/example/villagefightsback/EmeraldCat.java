package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.level.Level;

/** An emerald cat; OrganicMass counts it as an explorer. */
public class EmeraldCat extends Cat {
    /**
     * Adds nothing to Cat; only its registered type sets it apart.
     */
    public EmeraldCat(EntityType<? extends EmeraldCat> type, Level level) {
        super(type, level);
    }
}
