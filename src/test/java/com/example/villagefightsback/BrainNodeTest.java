/*
 * Exercises brain nodes through the ServerTest helpers: each test places nodes with node(), feeds
 * them or spawns mobs around them, runs ticks with tick() and then reads node economy, mob
 * effects, golem counts or organic-mass logs. Nodes within one test sit 200 or 300 blocks apart so
 * that one node's surroundings stay out of another's searches. The static block registers GUARD
 * under the guardvillagers namespace once, before any test runs.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Brain nodes, paths, organic mass and village upgrades. Node logs and threat are kept by position, so every test has nodes of its own. */
class BrainNodeTest extends ServerTest {
    /** Another mod's guard, known only by its registry id. */
    private static final EntityType<Pig> GUARD = EntityType.Builder.m_20704_(Pig::new, MobCategory.MISC).m_20712_("guard");

    static {
        // Runs once when the class loads, ahead of every start(); hooking the register to the mod
        // event bus lets Forge add GUARD as guardvillagers:guard when the bus fires its registry
        // events.
        DeferredRegister<EntityType<?>> guards = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "guardvillagers");
        guards.register("guard", () -> GUARD);
        guards.register(FMLJavaModLoadingContext.get().getModEventBus());
        new EntityAttributeCreationEvent().put(GUARD, Mob.m_21552_().m_22265_());
    }

    @Test
    void nodesFollowTheBlockLevelUpAndSurviveASave() {
        // node() places the block at (3, 64, 4), the position pos names next, so econ and
        // loaded.econ(pos) refer to the same node.
        BrainNodeData.Econ econ = node(3, 4);
        GlobalPos pos = GlobalPos.m_122643_(level.m_46472_(), new BlockPos(3, 64, 4));
        BrainNodeData data = BrainNodeData.get(server);
        // 29 emeralds still read as level 2 and the 30th reaches level 3, so these asserts pin the
        // level-3 step at exactly 30.
        econ.addEmeralds(29);
        assertEquals(2, econ.getLevel());
        econ.addEmeralds(1);
        assertEquals(3, econ.getLevel());
        // Spending 7 with no points held leaves -7, so points may go negative, and the negative
        // value must survive the save.
        econ.spendOrganicPoints(7);
        // m_7176_ writes the data into a new tag and load() builds a separate BrainNodeData from
        // it; the asserts read that copy, while the removal check below reads the live data.
        BrainNodeData loaded = BrainNodeData.load(data.m_7176_(new CompoundTag()));
        assertEquals(Set.of(pos), loaded.blocks());
        assertEquals(30, loaded.econ(pos).getEmeralds());
        assertEquals(-7, loaded.econ(pos).getOrganicPoints());
        // Replacing the node block with Blocks.f_50016_ must drop it from the live data's
        // blocks().
        level.m_7731_(pos.m_122646_(), Blocks.f_50016_.m_49966_(), 3);
        assertTrue(data.blocks().isEmpty());
    }

    /**
     * Gives the amplifier of MobEffects.f_19600_ on the first entity of that class within 20
     * blocks of (x, 0), or -1 without it; get(0) throws if nothing is there.
     */
    private int strength(Class<? extends LivingEntity> type, int x) {
        LivingEntity e = near(type, x, 0, 20).get(0);
        return e.m_21023_(MobEffects.f_19600_) ? e.m_21124_(MobEffects.f_19600_).m_19564_() : -1;
    }

    /**
     * Only IronGolem-class entities whose m_6095_() is exactly the given type are counted.
     */
    private long golems(EntityType<?> type, int x) {
        return near(IronGolem.class, x, 0, 20).stream().filter(g -> g.m_6095_() == type).count();
    }

    /** Nodes of levels 2, 3 and 4, 300 blocks apart. */
    @Test
    void nodesUpgradeTheVillageByLevel() {
        for (int stage = 0; stage < 3; stage++) {
            int x = stage * 300;
            // Stages 0, 1 and 2 give the nodes at x 0, 300 and 600 10, 30 and 60 emeralds, then
            // the same five mobs at x+2 to x+10.
            node(x, 0).addEmeralds(new int[] {10, 30, 60}[stage]);
            spawn(EntityType.f_20460_, x + 2, 0);
            spawn(EntityType.f_20492_, x + 4, 0);
            spawn(GUARD, x + 6, 0);
            // Only the second f_20460_ golem gets m_28887_(true); the assert's message calls it
            // player-built.
            spawn(EntityType.f_20460_, x + 8, 0).m_28887_(true);
            spawn(ModEntities.EMERALD_IRON_GOLEM.get(), x + 10, 0);
        }
        // This extra defender is 12 blocks from the stage-2 node and 300 from the others, so only
        // stage 2 counts it.
        spawn(ModEntities.DEFENDER_GOLEM.get(), 612, 0);
        tick(100);
        for (int stage = 0; stage < 3; stage++) {
            int x = stage * 300;
            // With -1 meaning no effect, stage 0 has none, stage 1 amplifier 0 and stage 2
            // amplifier 1.
            assertEquals(stage - 1, strength(Villager.class, x));
            // GUARD is built with Pig::new, so the Pig found here is the guard.
            assertEquals(stage - 1, strength(Pig.class, x));
            // Of two f_20460_ golems one is left at every stage; stages 0 and 1 also count one
            // DEFENDER_GOLEM, while stage 2 counts none and two GIGACHAD_GOLEMs, matching the
            // unmarked golem plus the defender at 612.
            assertEquals(stage == 2 ? 0 : 1, golems(ModEntities.DEFENDER_GOLEM.get(), x));
            assertEquals(stage == 2 ? 2 : 0, golems(ModEntities.GIGACHAD_GOLEM.get(), x));
            assertEquals(1, golems(EntityType.f_20460_, x), "the player-built golem stays");
            assertEquals(1, golems(ModEntities.EMERALD_IRON_GOLEM.get(), x));
        }
    }

    /** Emerald deaths near the node at (x, 0) raise its threat by one each. */
    private void threaten(int x, int deaths) {
        // Set on each call because start() resets it to false before every test.
        Config.ORGANIC_MASS_ENABLED.set(true);
        // Each zombie spawns about 2.8 blocks from the node at (x, 0) and gets m_6469_(FALL, 100)
        // at once.
        for (int i = 0; i < deaths; i++) spawn(ModEntities.EMERALD_ZOMBIE.get(), x + 2, 2).m_6469_(FALL, 100);
    }

    private String lastLog(int x) {
        // Reads the log of the position node(x, 0) placed, at y 64; an empty log gives an empty
        // string rather than an index error.
        List<String> log = OrganicMass.logFor(GlobalPos.m_122643_(level.m_46472_(), new BlockPos(x, 64, 0)));
        return log.isEmpty() ? "" : log.get(log.size() - 1);
    }

    @Test
    void emeraldMarker() {
        Cow origin = spawn(EntityType.f_20557_, 0, 0);
        Cow close = spawn(EntityType.f_20557_, 10, 0);
        Cow far = spawn(EntityType.f_20557_, 30, 0);
        EmeraldMarker.mark(level, close);
        EmeraldMarker.mark(level, far);
        assertTrue(close.m_21124_(ModEffects.EMERALD_MARKER.get()).m_19572_());
        // close at 10 blocks beats far at 30 within radius 100; with radius 5 neither is in reach,
        // so null.
        assertSame(close, EmeraldMarker.nearest(origin, 100));
        assertNull(EmeraldMarker.nearest(origin, 5));
        // After m_146870_ on close, activeCount reports 1, leaving far as the only mark counted.
        close.m_146870_();
        assertEquals(1, EmeraldMarker.activeCount(level));
        // 601 ticks later far is no longer marked, so a mark does not outlast that.
        tick(601);
        assertFalse(EmeraldMarker.isMarked(far));
    }

    /** Nodes 200 blocks apart: nothing near but an idle unit, a cow, a zombie, threat, threat with points. */
    @Test
    void aBeatPicksItsPhase() {
        BrainNodeData.Econ scout = node(0, 0);
        Cow idle = spawn(ModEntities.EMERALD_COW.get(), 5, 5);
        // An OrganicLastDmg of -6000 makes this emerald cow the idle unit the scout node reclaims;
        // it fails m_6084_ after the ticks.
        idle.getPersistentData().m_128356_("OrganicLastDmg", -6000);
        node(200, 0);
        spawn(EntityType.f_20557_, 210, 10);
        node(400, 0);
        spawn(EntityType.f_20501_, 410, 10);
        node(600, 0);
        // threaten() also turns organic mass on for the whole tick run, which the first three
        // nodes rely on too, as no other line here enables it.
        threaten(600, 3);
        // The same threat of 3 plus 200 points moves the phase from SWARM at 600 to ELITE at 800.
        node(800, 0).addOrganicPoints(200);
        threaten(800, 3);
        tick(120);
        assertFalse(idle.m_6084_());
        // The reclaimed cow paid 10 points, yet fewer than 10 remain because the scout phase
        // spends them.
        assertTrue(scout.getOrganicPoints() < 10, "reclaimed 10, then spent into debt");
        String[] phases = {"SCOUT: ", "HARVEST: ", "HUNT: ", "SWARM: ", "ELITE: "};
        // Node i * 200 must have logged phase i last; the whole log line is the failure message.
        for (int i = 0; i < 5; i++) assertTrue(lastLog(i * 200).startsWith("Day 0: " + phases[i]), lastLog(i * 200));
    }
}
