/*
 * Checks what happens when emeralds and the other side meet: deaths by an emerald or by infection,
 * the counterpart and drops they leave, the infested path under the victim, mite spawns and ally
 * effects, who may target or hurt whom, the infection switch and the emerald egg. dies() is the
 * shared path: it lays a block at y 63, gives the victim an egg, brings on its death, then reports
 * which living type stands on that spot. Results are read through ServerTest's near(), node()
 * economies and the recorded level.effects.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;

import com.example.villagefightsback.infection.InfectionManager;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** The two sides, infection, conversion and the emerald egg. */
class EmeraldTest extends ServerTest {
    /** Kills a mob holding an egg at (x, 0) by an emerald, or by a fall while infected; returns what took its place. */
    private EntityType<?> dies(EntityType<? extends LivingEntity> type, int x, LivingEntity victim, boolean byEmerald) {
        // The Blocks.f_50069_ block under the victim is what pathAt() later checks for
        // INFESTED_PATH.
        level.m_7731_(new BlockPos(x, 63, 0), net.minecraft.world.level.block.Blocks.f_50069_.m_49966_(), 3);
        // x + 0.5 and 0.5 put the mob in the middle of block (x, 0), where the final search looks.
        if (victim == null) victim = spawn(type, x + 0.5, 0.5);
        victim.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.EMERALD_EGG.get(), 1));
        // Only the non-emerald death is infected first, so the FALL death counts as an infection
        // death.
        if (!byEmerald) EmeraldInfection.apply(victim);
        // The emerald killer spawns at z 5, outside the final 0.5-radius search, so it is never
        // reported as the replacement.
        victim.m_6469_(byEmerald ? new DamageSource(spawn(ModEntities.EMERALD_ZOMBIE.get(), x, 5)) : FALL, 1000);
        // An empty result gives null, meaning nothing living replaced the victim.
        List<LivingEntity> there = near(LivingEntity.class, x, 0, 0.5);
        return there.isEmpty() ? null : there.get(0).m_6095_();
    }

    private boolean pathAt(int x) { return level.m_8055_(new BlockPos(x, 63, 0)).m_60713_(ModBlocks.INFESTED_PATH.get()); }

    private int drops(int x) { return near(ItemEntity.class, x, 0, 1).size(); }

    @Test
    void aKillBecomesItsCounterpartHoldingACopy() {
        // The node is 10 blocks from the deaths at x 0 and 3, so its emerald count shows what each
        // kind of death pays.
        BrainNodeData.Econ econ = node(0, 10);
        // By an emerald the cow returns as EMERALD_COW holding the egg, with no drops, a path
        // below and no emerald paid.
        assertSame(ModEntities.EMERALD_COW.get(), dies(EntityType.f_20557_, 0, null, true));
        assertSame(ModItems.EMERALD_EGG.get(), near(LivingEntity.class, 0, 0, 0.5).get(0).m_21205_().m_41720_());
        assertEquals(0, drops(0));
        assertTrue(pathAt(0));
        assertEquals(0, econ.getEmeralds(), "an emerald's kill pays none");
        // By a fall while infected it is the same counterpart, but this time the node gains one
        // emerald.
        assertSame(ModEntities.EMERALD_COW.get(), dies(EntityType.f_20557_, 3, null, false));
        assertEquals(1, econ.getEmeralds());
    }

    @Test
    void anInfectedPlayerLeavesAnEmeraldAndKeepsItsDrops() {
        // This player is placed but never added to the level, unlike the one in emeraldEgg.
        ServerPlayer player = new ServerPlayer(server, level);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        // An infected player comes back as EMERALD_SKELETON, and one item entity lies within a
        // block of it.
        assertSame(ModEntities.EMERALD_SKELETON.get(), dies(null, 0, player, false));
        assertEquals(1, drops(0));
    }

    @Test
    void anEmeraldDeathRaisesCappedMitesAndBuffsAllies() {
        // The mite window is shared by every level, so start well past any window another test opened.
        tick(3000);
        // The four infested path blocks at z 5 sit inside the box around (0, 5) where mites are
        // counted.
        for (int x = 0; x < 4; x++) InfectionManager.placeInfestedPath(level, new BlockPos(x, 63, 5));
        Zombie weak = spawn(ModEntities.EMERALD_ZOMBIE.get(), 0, 0);
        Zombie strong = spawn(ModEntities.EMERALD_ZOMBIE.get(), 1, 0);
        // strong starts with f_19600_ at amplifier 1 for 100 ticks; weak has no effects.
        strong.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 1, false, false, true));
        for (int death = 0; death < 3; death++) {
            // Waiting 600 ticks before the third death opens a new window, so the count climbs
            // from 3 to 6.
            if (death == 2) tick(600);
            spawn(ModEntities.EMERALD_ZOMBIE.get(), 2, 0).m_6469_(FALL, 100);
            assertEquals(death == 2 ? 6 : 3, near(EmeraldEndermite.class, 0, 5, 5).size(), "3 mites a window");
            // The first death lifts strong from amplifier 1 to 2 and the second leaves it at 2.
            if (death < 2) assertEquals(2, strong.m_21124_(MobEffects.f_19600_).m_19564_(), "capped at III");
        }
        // weak, never given effects, now has f_19605_ at amplifier 0 and f_19606_ at 400, read
        // right after the last death with no tick between.
        assertEquals(0, weak.m_21124_(MobEffects.f_19605_).m_19564_());
        assertEquals(400, weak.m_21124_(MobEffects.f_19606_).m_19557_());
    }

    @Test
    void organicMassFeedsTheNearestNodeInstead() {
        Config.ORGANIC_MASS_ENABLED.set(true);
        // Nodes 10 and 40 blocks from the death at (0, 0); only the nearer one should gain points.
        BrainNodeData.Econ nearest = node(0, 10);
        BrainNodeData.Econ farther = node(0, 40);
        Zombie emerald = spawn(ModEntities.EMERALD_ZOMBIE.get(), 9, 9);
        // One point of damage from this emerald to a cow sets OrganicLastDmg on the emerald
        // itself.
        spawn(EntityType.f_20557_, 9, 9).m_6469_(new DamageSource(emerald), 1);
        assertTrue(emerald.getPersistentData().m_128441_("OrganicLastDmg"));
        // With organic mass on, the emerald's kill leaves no living counterpart but one drop, 10
        // points for the nearest node and still a path.
        assertNull(dies(EntityType.f_20557_, 0, null, true));
        assertEquals(1, drops(0));
        assertEquals(10, nearest.getOrganicPoints());
        assertEquals(0, farther.getOrganicPoints());
        assertTrue(pathAt(0));
    }

    @Test
    void targeting() {
        Zombie emerald = spawn(ModEntities.EMERALD_ZOMBIE.get(), 0, 0);
        Villager villager = spawn(EntityType.f_20492_, 2, 0);
        UnleashedBrainNodeEntity unleashed = spawn(ModEntities.UNLEASHED_BRAIN_NODE.get(), 3, 0);
        // Each m_6710_ call pairing a villager or unleashed node with an emerald, or an emerald
        // with a villager or emerald cow, must leave m_5448_ null.
        villager.m_6710_(emerald);
        unleashed.m_6710_(emerald);
        emerald.m_6710_(villager);
        emerald.m_6710_(spawn(ModEntities.EMERALD_COW.get(), 1, 0));
        assertNull(villager.m_5448_());
        assertNull(unleashed.m_5448_());
        assertNull(emerald.m_5448_());
        // Even after a plain cow is offered, m_6710_(null) leaves no target.
        emerald.m_6710_(spawn(EntityType.f_20557_, 4, 0));
        emerald.m_6710_(null);
        assertNull(emerald.m_5448_());
    }

    @Test
    void immunityAndRetaliation() {
        Zombie emerald = spawn(ModEntities.EMERALD_ZOMBIE.get(), 0, 0);
        Villager villager = spawn(EntityType.f_20492_, 2, 0);
        // Emeralds cannot hurt the emerald cow or villagers, and villagers cannot hurt emeralds:
        // each m_6469_ returns false.
        assertFalse(spawn(ModEntities.EMERALD_COW.get(), 1, 0).m_6469_(new DamageSource(emerald), 4));
        assertFalse(villager.m_6469_(new DamageSource(emerald), 4));
        assertFalse(emerald.m_6469_(new DamageSource(villager), 4));
        // FALL, with no causing entity, is the only source here that returns true.
        assertTrue(emerald.m_6469_(FALL, 4));
        assertEquals(6, emerald.m_21223_());
        Zombie zombie = spawn(EntityType.f_20501_, 1, 0);
        emerald.m_6469_(new DamageSource(zombie), 1);
        // A cow's hit after the plain zombie's does not replace the zombie as target while it
        // passes m_6084_.
        emerald.m_6469_(new DamageSource(spawn(EntityType.f_20557_, 2, 0)), 1);
        assertSame(zombie, emerald.m_5448_(), "a living target is kept");
    }

    @Test
    void infectionAndItsSwitch() {
        Zombie emerald = spawn(ModEntities.EMERALD_ZOMBIE.get(), 0, 0);
        Cow cow = spawn(EntityType.f_20557_, 1, 0);
        // One hit from an emerald gives a plain cow EMERALD_INFECTION for 400 ticks.
        cow.m_6469_(new DamageSource(emerald), 1);
        assertEquals(400, cow.m_21124_(ModEffects.EMERALD_INFECTION.get()).m_19557_());
        // With MOB_INFECTION_ENABLED off the same hit no longer infects; start() turns it back on
        // for the next test.
        Config.MOB_INFECTION_ENABLED.set(false);
        cow = spawn(EntityType.f_20557_, 3, 0);
        cow.m_6469_(new DamageSource(emerald), 1);
        assertFalse(cow.m_21023_(ModEffects.EMERALD_INFECTION.get()));
        // An EMERALD_ZOMBIE spawned while the switch is off is not among the zombies found at (5,
        // 0); only the plain one is.
        spawn(ModEntities.EMERALD_ZOMBIE.get(), 5, 0);
        assertEquals(List.of(spawn(EntityType.f_20501_, 5, 0)), near(Zombie.class, 5, 0, 1), "emeralds are kept out");
    }

    @Test
    void emeraldEgg() {
        ServerPlayer player = new ServerPlayer(server, level);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        // The cow stands 3 blocks along z from the player, who is added to the level here.
        Cow cow = spawn(EntityType.f_20557_, 0.5, 3.5);
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.EMERALD_EGG.get(), 2));
        ModItems.EMERALD_EGG.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
        tick(3);
        assertTrue(cow.m_21023_(ModEffects.EMERALD_INFECTION.get()));
        assertTrue(has(player, "brain_node/a_very_bad_speech"));
        // Exactly 12 happy_villager particles and one slime squish sound, in that order, were
        // recorded by the use and the three ticks.
        assertEquals(List.of("12 minecraft:happy_villager", "sound minecraft:entity.slime.squish"), level.effects);
        assertTrue(near(EmeraldEggEntity.class, 0, 0, 20).isEmpty());
        assertEquals(1, player.m_21205_().m_41613_());
        // Setting f_35937_ on m_150110_() is what the message calls creative; a second use then
        // leaves the stack at 1.
        player.m_150110_().f_35937_ = true;
        ModItems.EMERALD_EGG.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, player.m_21205_().m_41613_(), "creative keeps the egg");
    }
}
