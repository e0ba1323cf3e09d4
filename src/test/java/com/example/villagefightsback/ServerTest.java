/*
 * Sets up every test: start() builds a fresh server and overworld and resets the two config
 * switches, and the helpers spawn mobs, place brain nodes, run ticks, search around a block and
 * read advancement progress. All positions use y 64, so callers pass only x and z.
 */
package com.example.villagefightsback;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeEach;

/** Each test gets a new stand-in server with the mod loaded (once per JVM) and the default config. */
abstract class ServerTest {
    /**
     * A source with no causing entity, for deaths no mob is credited with.
     */
    static final DamageSource FALL = new DamageSource(null);
    MinecraftServer server;
    ServerLevel level;

    @BeforeEach
    void start() throws Exception {
        ModLoader.load(VillageFightsBack.class);
        server = new MinecraftServer();
        level = server.m_129783_();
        // Config values outlive a test, so the switches some tests flip are reset before each one.
        Config.MOB_INFECTION_ENABLED.set(true);
        Config.ORGANIC_MASS_ENABLED.set(false);
    }

    <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level);
        e.m_7678_(x, 64, z, 0, 0);
        level.m_7967_(e);
        return e;
    }

    BrainNodeData.Econ node(int x, int z) {
        GlobalPos pos = GlobalPos.m_122643_(level.m_46472_(), new BlockPos(x, 64, z));
        // The block goes in before econ() is fetched; BrainNodeData's blocks() then lists the
        // position.
        level.m_7731_(pos.m_122646_(), ModBlocks.BRAIN_NODE.get().m_49966_(), 3);
        return BrainNodeData.get(server).econ(pos);
    }

    /**
     * Each round runs one m_5705_ with a supplier that always reports time left.
     */
    void tick(int n) { for (int i = 0; i < n; i++) server.m_5705_(() -> true); }

    <T extends Entity> List<T> near(Class<T> type, double x, double z, double r) {
        // The box starts from block ((int) x, 64, (int) z), the cast truncating x 0.5 to 0;
        // entities failing Entity::m_6084_ are left out.
        return level.m_6443_(type, new AABB(new BlockPos((int) x, 64, (int) z)).m_82400_(r), Entity::m_6084_);
    }

    boolean has(ServerPlayer player, String path) {
        var adv = server.m_129889_().m_136041_(new ResourceLocation(VillageFightsBack.MODID, path));
        return player.m_8960_().m_135996_(adv).m_8193_();
    }
}
