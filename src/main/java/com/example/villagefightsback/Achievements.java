/*
 * Looks up one of the mod's advancements by path and completes each of its criteria, either for a
 * single player or for every server player near a point.
 */
package com.example.villagefightsback;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

/** Grants the mod's advancements, thevillagefightsback:&lt;path&gt;, with all their criteria. */
public final class Achievements {
    private Achievements() {}

    public static void award(ServerPlayer player, String path) {
        Advancement adv = player.f_8924_.m_129889_().m_136041_(new ResourceLocation(VillageFightsBack.MODID, path));
        // An unknown path awards nothing and raises no error.
        if (adv == null) return;
        // Every criterion key of the advancement is granted, so an advancement with several
        // criteria completes in one call.
        for (String criterion : adv.m_138325_().keySet()) player.m_8960_().m_135988_(adv, criterion);
    }

    /** Awards every server player within the radius of the point. */
    public static void awardNearby(ServerLevel level, double x, double y, double z, double radius, String path) {
        // The cube only narrows the search. The predicate compares against the radius squared, so
        // with radius 4 a player in a corner of the box, about 6.9 away, is left out.
        AABB box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        for (ServerPlayer player : level.m_6443_(ServerPlayer.class, box, p -> p.m_20275_(x, y, z) <= radius * radius)) {
            award(player, path);
        }
    }
}
