package com.example.villagefightsback.infection;

import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.VillageFightsBack;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** The infested paths of each level, recorded in the order they were placed. */
public final class InfectionManager {
    private InfectionManager() {}

    private static final String NAME = VillageFightsBack.MODID + "_infested_paths";

    public static void placeInfestedPath(ServerLevel level, BlockPos pos) {
        // The block is set before it is recorded; infestedPathsWithin leaves out positions whose
        // block is gone.
        level.m_7731_(pos, ModBlocks.INFESTED_PATH.get().m_49966_(), 3);
        Paths paths = paths(level);
        // A set, so placing twice at one position keeps one entry, in its first place.
        paths.positions.add(pos.m_7949_());
        paths.m_77762_();
    }

    /** A new list of the recorded paths within the radius that still hold the block; callers may change it. */
    public static List<BlockPos> infestedPathsWithin(ServerLevel level, BlockPos center, double radius) {
        List<BlockPos> found = new ArrayList<>();
        // Recorded positions are never removed; the block check below leaves out those no longer
        // holding an infested path.
        for (BlockPos p : paths(level).positions) {
            // Compared with radius squared: radius 5 keeps paths whose m_123331_ is at most 25.
            if (p.m_123331_(center) <= radius * radius
                    && level.m_8055_(p).m_60713_(ModBlocks.INFESTED_PATH.get())) found.add(p);
        }
        return found;
    }

    private static Paths paths(ServerLevel level) {
        // Each level keeps its own Paths, unlike BrainNodeData, which holds every dimension in
        // one.
        return level.m_8895_().m_164861_(Paths::load, Paths::new, NAME);
    }

    /** The paths of one level as SavedData, stored as x, y, z triples. */
    static final class Paths extends SavedData {
        final Set<BlockPos> positions = new LinkedHashSet<>();

        static Paths load(CompoundTag tag) {
            Paths paths = new Paths();
            int[] xyz = tag.m_128465_("paths");
            // i + 2 < length reads whole triples only; 7 ints give two positions and the last int
            // is skipped.
            for (int i = 0; i + 2 < xyz.length; i += 3) paths.positions.add(new BlockPos(xyz[i], xyz[i + 1], xyz[i + 2]));
            return paths;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            // Three ints per position in the set's order, so load restores the same order.
            int[] xyz = new int[positions.size() * 3];
            int i = 0;
            for (BlockPos p : positions) {
                xyz[i++] = p.m_123341_();
                xyz[i++] = p.m_123342_();
                xyz[i++] = p.m_123343_();
            }
            tag.m_128385_("paths", xyz);
            return tag;
        }
    }
}
