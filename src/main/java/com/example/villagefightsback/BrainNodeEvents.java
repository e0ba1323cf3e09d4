package com.example.villagefightsback;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Runs the brain nodes' organic mass. */
@Mod.EventBusSubscriber(modid = VillageFightsBack.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BrainNodeEvents {
    private BrainNodeEvents() {}

    /** Blocks around a node that pay it emeralds and that its organic mass works in; above MARK_MIN_DIST (24). */
    public static final int INCOME_RADIUS = 48;
    /** OrganicMass.tick counts in 40-tick beats, so it runs once a beat, not every tick. */
    static final int BEAT_TICKS = 40;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The handler fires in both phases; keeping only END runs the nodes once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Before a server exists nothing runs; otherwise only when m_129921_() is a multiple of 40
        // (0, 40, 80...).
        if (server == null || server.m_129921_() % BEAT_TICKS != 0) return;
        OrganicMass.tick(server, BrainNodeData.get(server));
    }
}
