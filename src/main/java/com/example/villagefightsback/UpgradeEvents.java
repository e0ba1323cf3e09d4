package com.example.villagefightsback;

import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Handles upgrading Iron Golems, Villagers and guards within a Brain Node's area of influence.
 *
 * Every INTERVAL ticks, entities near each loaded node that still need work are upgraded
 * according to the node's level.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UpgradeEvents {

    /** Brain Node progression level required to upgrade villagers/guards. */
    private static final int REQUIRED_LEVEL = 3;
    /** Brain Node progression level required to upgrade iron golems to Defender Golems. */
    private static final int DEFENDER_LEVEL = 2;
    /** Level 4: golems become Gigachad Golems, villagers/guards get the stage-4 upgrade. */
    private static final int GIGACHAD_LEVEL = 4;

    private UpgradeEvents() {}

    // Scan radius around each Brain Node.
    static double RADIUS = 100;
    /** Scan interval in ticks. */
    private static final int INTERVAL = 100;

    private static final ResourceLocation GUARD_ID = new ResourceLocation("guardvillagers", "guard");

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // Runs every INTERVAL ticks, only at the end phase of a server tick.
        if (server.m_129921_() % INTERVAL != 0) return;

        long profileStart = ModProfiler.now();
        BrainNodeData data = BrainNodeData.get(server);
        for (GlobalPos gp : data.blocks()) {
            ServerLevel level = server.m_129880_(gp.m_122640_());
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;

            // the query filter only lets through entities that still need processing
            int stage = data.econ(gp).getLevel();
            // Below DEFENDER_LEVEL nothing is processed; level 2 handles only iron golems, level 3
            // adds villagers and guards.
            if (stage < DEFENDER_LEVEL) continue;
            AABB box = new AABB(gp.m_122646_()).m_82400_(RADIUS);
            for (LivingEntity e : level.m_6443_(LivingEntity.class, box,
                    x -> needsProcessing(x, stage))) {
                if (e instanceof IronGolem ironGolem) {
                    // level 4: convert golems into Gigachad Golems
                    if (stage >= GIGACHAD_LEVEL) VillageEvents.convertToGigachad(ironGolem);
                    // level 2: convert iron golems (not already defenders) into Defender Golems
                    else if (!(e instanceof DefenderGolemEntity)) VillageEvents.convertToDefenderGolem(ironGolem);
                    // Golems never go through the villager/guard upgrade path below.
                    continue;
                }
                if (stage >= REQUIRED_LEVEL) {
                    UpgradeState.setUpgraded(e);
                    // Stage 4 marking precedes applyUpgrade so the upgrade is applied with that
                    // stage set.
                    if (stage >= GIGACHAD_LEVEL) UpgradeState.setStage4(e);
                    VillageEvents.applyUpgrade(e);
                }
            }
        }
        ModProfiler.add("upgrades", profileStart);

    }

    /** Cheap eligibility check (no mutation) used to restrict work to unprocessed entities.
     * At level 4: villagers/guards re-apply until upgraded to stage 4. */
    private static boolean needsProcessing(LivingEntity e, int stage) {
        if (!e.m_6084_()) return false;
        // emerald mobs are never upgraded here
        if (Factions.isEmerald(e)) return false;
        // Player-created golems and Gigachad Golems are excluded; defender golems still pass and
        // are converted to Gigachad at level 4.
        if (e instanceof IronGolem ig) return !ig.m_28876_() && !(e instanceof GigachadGolemEntity);
        if (!isUpgradable(e)) return false;
        // At level 4 an entity upgraded earlier without stage 4 is processed again.
        return !UpgradeState.isUpgraded(e) || (stage >= GIGACHAD_LEVEL && !UpgradeState.isStage4(e));
    }

    private static boolean isUpgradable(LivingEntity e) {
        if (e instanceof GigachadGolemEntity) return false; // never re-upgrade a Gigachad
        if (e instanceof IronGolem ig) return !ig.m_28876_(); // skip player-built iron golems
        if (e instanceof Villager) return true;
        // guardvillagers guards are mobs, not villagers — match by registry id (no hard dependency)
        return GUARD_ID.equals(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_()));
    }

}
