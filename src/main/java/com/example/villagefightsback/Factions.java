package com.example.villagefightsback;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The two sides: emerald mobs, and the village with its golems and guards. */
public final class Factions {
    private Factions() {}

    // guardvillagers guards are matched by registry id (no hard dependency), as in UpgradeEvents.
    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    /** Whether the entity's type is one of the mod's emerald mob types; null is not. */
    public static boolean isEmerald(Entity e) {
        if (e == null) return false;
        // Compares each registered type by identity, one by one through the whole list.
        for (RegistryObject<? extends EntityType<?>> type : ModEntities.EMERALD) {
            if (type.get() == e.m_6095_()) return true;
        }
        return false;
    }

    /** Villagers, iron golems that aren't emerald (defender and gigachad golems included) and guards. */
    public static boolean isVillage(Entity e) {
        // Emerald iron golem types extend IronGolem too; isEmerald keeps them off the village
        // side.
        return e instanceof Villager || (e instanceof IronGolem && !isEmerald(e))
                || GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

    /**
     * Zombie villagers, the game's infected villagers. Carrying EMERALD_INFECTION does not count:
     * conversion reads that effect after leaving infected victims out.
     */
    public static boolean isInfected(Entity e) {
        return e instanceof ZombieVillager;
    }
}
