package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.level.Level;

/** An emerald endermite, raised from infested paths; OrganicMass counts it as an explorer. */
public class EmeraldEndermite extends Endermite {
    /**
     * Adds nothing to Endermite; only its registered type sets it apart.
     */
    public EmeraldEndermite(EntityType<? extends EmeraldEndermite> type, Level level) {
        super(type, level);
    }
}
