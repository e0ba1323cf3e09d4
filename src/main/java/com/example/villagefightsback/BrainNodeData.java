/*
 * Holds one economy per brain node, keyed by dimension and position, as a single SavedData that
 * get always fetches from the overworld's data storage, wherever the node is. Nodes enter and
 * leave through addNode and removeNode. Every change to the map or to an Econ marks the data dirty
 * so it gets written. Saving writes one compound per node under the keys "0", "1" and so on, and
 * loading reads back every key it finds, whatever its name.
 */
package com.example.villagefightsback;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** The brain nodes of every dimension with their economies, saved with the overworld. */
public class BrainNodeData extends SavedData {
    private static final String NAME = VillageFightsBack.MODID + "_brain_nodes";
    /** Emeralds a node must bank to reach levels 2, 3 and 4. */
    private static final int[] LEVEL_EMERALDS = {10, 30, 60};

    /**
     * Insertion order is kept, so saving writes the nodes in the order they were added.
     */
    private final Map<GlobalPos, Econ> nodes = new LinkedHashMap<>();

    public static BrainNodeData get(MinecraftServer server) {
        // load rebuilds stored data and the constructor makes an empty set. Both go through the
        // overworld, so every dimension's nodes share this one instance.
        return server.m_129783_().m_8895_().m_164861_(BrainNodeData::load, BrainNodeData::new, NAME);
    }

    /**
     * A live view of the map's keys rather than a snapshot, so it reflects nodes added or removed
     * later.
     */
    public Set<GlobalPos> blocks() { return nodes.keySet(); }

    /**
     * Null when no node is registered at that position.
     */
    public Econ econ(GlobalPos pos) { return nodes.get(pos); }

    void addNode(GlobalPos pos) {
        // putIfAbsent keeps an existing Econ, so adding a position twice does not reset its banked
        // emeralds or points. Only a real insertion marks the data dirty.
        if (nodes.putIfAbsent(pos, new Econ()) == null) m_77762_();
    }

    void removeNode(GlobalPos pos) {
        // Marks dirty only when a node was actually removed.
        if (nodes.remove(pos) != null) m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // The index restarts at 0 on each save, so the keys are just positions in this list.
        int i = 0;
        for (Map.Entry<GlobalPos, Econ> e : nodes.entrySet()) {
            BlockPos p = e.getKey().m_122646_();
            CompoundTag node = new CompoundTag();
            // The dimension is stored as its location string, and load rebuilds the key in the
            // dimension registry from that string.
            node.m_128359_("dim", e.getKey().m_122640_().m_135782_().toString());
            node.m_128385_("pos", new int[] {p.m_123341_(), p.m_123342_(), p.m_123343_()});
            node.m_128405_("emeralds", e.getValue().emeralds);
            node.m_128405_("points", e.getValue().organicPoints);
            tag.m_128365_(Integer.toString(i++), node);
        }
        return tag;
    }

    static BrainNodeData load(CompoundTag tag) {
        BrainNodeData data = new BrainNodeData();
        for (String key : tag.m_128431_()) {
            CompoundTag node = tag.m_128469_(key);
            int[] p = node.m_128465_("pos");
            // Created as an inner instance of the loaded data, so this Econ's later changes mark
            // that data dirty.
            Econ econ = data.new Econ();
            econ.emeralds = node.m_128451_("emeralds");
            econ.organicPoints = node.m_128451_("points");
            // The position array is read as exactly three ints: x, y and z, in the order save
            // writes them.
            data.nodes.put(GlobalPos.m_122643_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(node.m_128461_("dim"))),
                    new BlockPos(p[0], p[1], p[2])), econ);
        }
        return data;
    }

    /** A node's economy: banked emeralds set its level; organic points pay for its units and may run into debt. */
    public class Econ {
        private int emeralds;
        private int organicPoints;

        public void addEmeralds(int n) {
            emeralds += n;
            // Marks the enclosing BrainNodeData dirty, since the economies are saved as part of
            // it.
            m_77762_();
        }

        public int getEmeralds() { return emeralds; }

        public void addOrganicPoints(int n) {
            organicPoints += n;
            m_77762_();
        }

        /**
         * Spending is adding a negative amount with no floor, so the points can drop below zero.
         */
        public void spendOrganicPoints(int n) { addOrganicPoints(-n); }

        public int getOrganicPoints() { return organicPoints; }

        /** 1 to 4, by the emeralds banked. */
        public int getLevel() {
            int level = 1;
            // Counts every threshold met. For example, 35 emeralds meets 10 and 30 but not 60, so
            // the level is 3; 0 gives 1, and 60 or more gives 4.
            for (int need : LEVEL_EMERALDS) if (emeralds >= need) level++;
            return level;
        }
    }
}
