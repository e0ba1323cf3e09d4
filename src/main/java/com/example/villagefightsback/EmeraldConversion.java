package com.example.villagefightsback;

import com.example.villagefightsback.infection.InfectionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Emerald mob conversion.
 *
 * <p>A non-emerald, non-village, non-infected living entity that dies while
 * carrying {@link ModEffects#EMERALD_INFECTION} or is killed by an emerald
 * mob is replaced by an emerald counterpart at its death position. A player
 * leaves an emerald picked by max health. Deaths not caused by an emerald
 * also grant emeralds to every brain node within
 * {@link BrainNodeEvents#INCOME_RADIUS}. With organic mass enabled, emerald
 * kills feed the nearest brain instead of converting.
 *
 * <p>When an emerald mob dies, nearby infested paths release a capped number
 * of emerald endermites and nearby emeralds gain Strength, Resistance and
 * Regeneration.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EmeraldConversion {
    private EmeraldConversion() {}

    /** Radius around an emerald death for mite spawns and buffs. */
    private static final double DEATH_RADIUS = 20.0;
    /** Buff duration on death, ticks (20 s). */
    private static final int BUFF_TICKS = 400;
    /** Length of one mite budget window. */
    private static final int MITE_WINDOW_TICKS = 600; // 30 s
    /**
     * At most this many mites spawn across all emerald deaths within one window, shared by every
     * level.
     */
    private static final int MITE_BUDGET = 3;
    /**
     * Long.MIN_VALUE marks that no window has started yet, so the first emerald death always opens
     * a fresh one.
     */
    private static long miteWindowStart = Long.MIN_VALUE;
    private static int miteCount;

    // Emerald mobs and village mobs (plus the Unleashed Brain node) never
    // pick each other as targets, and emerald mobs never target each other.
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        LivingEntity target = event.getNewTarget();
        // A cleared target is always allowed, so mobs can drop targets they should not hold.
        if (target == null) return;
        LivingEntity me = event.getEntity();
        if (Factions.isEmerald(target)
                && (Factions.isVillage(me) || me instanceof UnleashedBrainNodeEntity)) {
            event.setCanceled(true);
            return;
        }
        if (Factions.isEmerald(me)
                && (Factions.isVillage(target) || Factions.isEmerald(target))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEmeraldHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Mob victim)) return;
        if (!Factions.isEmerald(victim)) return;
        // Only a living, alive attacker can be retaliated against; environmental damage and dead
        // sources are ignored.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || !attacker.m_6084_()) return;
        // Attacks by emeralds or village mobs never provoke retaliation.
        if (Factions.isEmerald(attacker) || Factions.isVillage(attacker)) return;
        // Retaliate unless already busy with a living target.
        if (victim.m_5448_() == null || !victim.m_5448_().m_6084_()) {
            // Only an empty or dead current target is replaced, so a mob already fighting
            // something keeps its focus.
            victim.m_6710_(attacker);
        }
    }

    @SubscribeEvent
    public static void onEmeraldDealtDamage(LivingHurtEvent event) {
        // Organic mass charges on damage dealt by emeralds to outsiders.
        if (!Config.organicMassEnabled()) return;
        // Indirect damage counts through the causing entity, so an emerald's projectiles also
        // charge organic mass.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (Factions.isEmerald(attacker) && !Factions.isEmerald(event.getEntity())
                && !Factions.isVillage(event.getEntity())) {
            OrganicMass.noteDamageDealt(attacker);
        }
    }

    /**
     * Faction immunity: emeralds never hurt each other or village mobs, and
     * village mobs never hurt emeralds.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onFactionImmunity(LivingHurtEvent event) {
        // Damage without a living causing entity, such as fall or fire, is never blocked here.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        LivingEntity victim = event.getEntity();
        boolean aEmerald = Factions.isEmerald(attacker);
        boolean vEmerald = Factions.isEmerald(victim);
        if ((aEmerald && vEmerald)
                || (aEmerald && Factions.isVillage(victim))
                || (Factions.isVillage(attacker) && vEmerald)) {
            // Cancelled at highest priority so the lower-priority hurt handlers in this class
            // never see faction-internal damage.
            event.setCanceled(true);
        }
    }

    /**
     * Whether a non-player victim will be converted on death (and therefore
     * drops nothing). Never true while organic mass is enabled.
     */
    static boolean convertsOnDeath(LivingEntity victim, DamageSource src) {
        // Organic mass replaces conversion entirely, so while it is on victims keep their drops.
        if (Config.organicMassEnabled()) return false;
        if (!Config.mobInfectionEnabled() || victim instanceof Player) return false;
        if (Factions.isEmerald(victim) || Factions.isVillage(victim)
                || Factions.isInfected(victim)) return false;
        // Slimes never convert.
        if (victim instanceof Slime) return false;
        // This must match the conversion checks in onDeath, or a mob could lose its drops without
        // converting, or convert and still drop.
        return victim.m_21023_(ModEffects.EMERALD_INFECTION.get())
                || Factions.isEmerald(src.m_7639_());
    }

    /** A converted mob drops nothing. */
    @SubscribeEvent
    public static void onConvertedDrops(LivingDropsEvent event) {
        // A player victim is never matched here, so a player keeps drops even though onDeath
        // spawns an emerald for them.
        if (convertsOnDeath(event.getEntity(), event.getSource())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        // Conversion spawns entities, so it runs only on the server side.
        if (!(victim.m_9236_() instanceof ServerLevel level)) return;
        if (!Config.mobInfectionEnabled()) return;

        // Emerald deaths never convert; they release mites and buff allies.
        if (Factions.isEmerald(victim)) {
            onEmeraldDeath(level, victim);
            return;
        }
        if (Factions.isVillage(victim) || Factions.isInfected(victim)) return;

        // Slimes never convert.
        if (victim instanceof Slime) return;

        DamageSource src = event.getSource();
        boolean killedByEmerald = Factions.isEmerald(src.m_7639_());
        if (Config.organicMassEnabled()) {
            // With organic mass on, infection alone does nothing on death; only an emerald kill
            // counts.
            if (!killedByEmerald) return;
            // The victim dissolves into the nearest brain instead of converting.
            LimboBanishFx.startLime(victim);
            placeInfestedPathUnder(level, victim);
            OrganicMass.addToNearestBrain(level, victim.m_20183_(),
                    Math.round(victim.m_21233_()));
            return;
        }
        boolean infected = victim.m_21023_(ModEffects.EMERALD_INFECTION.get());
        if (!infected && !killedByEmerald) return;

        // Only deaths not dealt by an emerald pay emeralds to nearby brains.
        boolean feedBrain = !killedByEmerald;

        if (victim instanceof Player) {
            // A player leaves an emerald picked by max health, without gear.
            spawnAt(level, victim.m_20183_(),
                    pickByHp(victim.m_21233_(), level.m_213780_(), false), null);
            LimboBanishFx.startLime(victim);
            if (feedBrain) grantEmeraldsToBrains(level, victim.m_20183_());
            placeInfestedPathUnder(level, victim);
            return;
        }

        // Mobs use the direct mapping first and keep their main-hand item.
        convert(level, victim, feedBrain);
    }

    private static void convert(ServerLevel level, LivingEntity victim,
                                boolean feedBrain) {
        EntityType<?> type = pick(victim, level.m_213780_());
        LimboBanishFx.startLime(victim);
        // The spawned emerald carries a copy of the victim's main-hand item.
        ItemStack legacy = victim.m_21205_();
        spawnAt(level, victim.m_20183_(), type,
                legacy.m_41619_() ? null : legacy.m_41777_());
        if (feedBrain) grantEmeraldsToBrains(level, victim.m_20183_());
        placeInfestedPathUnder(level, victim);
    }

    /**
     * Turns the first solid block up to 16 blocks below the victim into an
     * infested path.
     */
    private static void placeInfestedPathUnder(ServerLevel level, LivingEntity victim) {
        BlockPos.MutableBlockPos cursor = victim.m_20183_().m_122032_();
        cursor.m_122184_(0, -1, 0);
        // The scan stops at unloaded positions, so deaths near a chunk edge may place nothing.
        for (int i = 0; i < 16 && level.m_46749_(cursor); i++, cursor.m_122184_(0, -1, 0)) {
            BlockState state = level.m_8055_(cursor);
            // Air, replaceable blocks and blocks with an empty collision shape are skipped, so
            // grass or flowers never become the path.
            if (state.m_60795_() || state.m_247087_()
                    || state.m_60812_(level, cursor).m_83281_()) continue;
            // The immutable copy keeps the stored position from following the mutable cursor.
            InfectionManager.placeInfestedPath(level, cursor.m_7949_());
            return;
        }
    }

    /**
     * Resolves the emerald conversion type for a dying mob: mobs with a
     * direct counterpart map 1:1; anything else takes the roster entry with
     * the closest max health in the same environment (aquatic or ground),
     * picking randomly when an entry holds several types.
     */
    private static EntityType<?> pick(LivingEntity victim, RandomSource rnd) {
        initDirect();
        EntityType<?> direct = EmeraldConversion.direct.get(victim.m_6095_());
        if (direct != null) return direct;
        return pickByHp(victim.m_21233_(), rnd, isAquatic(victim));
    }

    private static boolean isAquatic(LivingEntity e) {
        return e.m_6336_() == MobType.f_21644_ || e instanceof WaterAnimal;
    }

    private record HpEntry(double hp, boolean aquatic, EntityType<?>[] types) {}
    private static Map<EntityType<?>, EntityType<?>> direct;

    private static void initDirect() {
        // Built lazily on first use because the registered types resolve only after registration.
        if (direct != null) return;
        Map<EntityType<?>, EntityType<?>> m = new HashMap<>();
        m.put(EntityType.f_20520_, ModEntities.RICH_SHEEP.get());
        m.put(EntityType.f_20557_, ModEntities.EMERALD_COW.get());
        m.put(EntityType.f_20555_, ModEntities.EMERALD_CHICKEN.get());
        m.put(EntityType.f_20553_, ModEntities.EMERALD_CAT.get());
        m.put(EntityType.f_20567_, ModEntities.EMERALD_ENDERMITE.get());
        m.put(EntityType.f_20499_, ModEntities.EMERALD_WOLF.get());
        m.put(EntityType.f_20457_, ModEntities.EMERALD_HORSE.get());
        m.put(EntityType.f_20510_, ModEntities.EMERALD_PIG.get());
        m.put(EntityType.f_20519_, ModEntities.EMERALD_SALMON.get());
        m.put(EntityType.f_20549_, ModEntities.EMERALD_BAT.get());
        m.put(EntityType.f_20501_, ModEntities.EMERALD_ZOMBIE.get());
        m.put(EntityType.f_20524_, ModEntities.EMERALD_SKELETON.get());
        m.put(EntityType.f_20558_, ModEntities.EMERALD_CREEPER.get());
        m.put(EntityType.f_20566_, ModEntities.EMERALD_ENDERMAN.get());
        m.put(EntityType.f_20460_, ModEntities.EMERALD_IRON_GOLEM.get());
        m.put(EntityType.f_20509_, ModEntities.EMERALD_PHANTOM.get());
        m.put(EntityType.f_20496_, ModEntities.EMERALD_WITHER.get());
        m.put(EntityType.f_20455_, ModEntities.EMERALD_GUARDIAN.get());
        m.put(EntityType.f_20563_, ModEntities.EMERALD_ELDER_GUARDIAN.get());
        EmeraldConversion.direct = m;
    }

    // The HP roster: entries sharing a health value pick randomly among
    // their types.
    private static HpEntry[] roster;
    private static HpEntry cluster(double hp, EntityType<?>... t) {
        return new HpEntry(hp, false, t);
    }
    private static HpEntry aquaticCluster(double hp, EntityType<?>... t) {
        return new HpEntry(hp, true, t);
    }
    private static void initRoster() {
        // Built lazily for the same reason as the direct map.
        if (roster != null) return;
        roster = new HpEntry[] {
                aquaticCluster(3, ModEntities.EMERALD_SALMON.get()),
                cluster(4, ModEntities.EMERALD_CHICKEN.get()),
                cluster(6, ModEntities.EMERALD_BAT.get()),
                cluster(8, ModEntities.EMERALD_WOLF.get()),
                cluster(10, ModEntities.EMERALD_COW.get(), ModEntities.EMERALD_HORSE.get()),
                cluster(20, ModEntities.EMERALD_SKELETON.get()),
                aquaticCluster(30, ModEntities.EMERALD_GUARDIAN.get()),
                cluster(40, ModEntities.EMERALD_ENDERMAN.get()),
                aquaticCluster(80, ModEntities.EMERALD_ELDER_GUARDIAN.get()),
                cluster(100, ModEntities.EMERALD_IRON_GOLEM.get()),
                cluster(300, ModEntities.EMERALD_WITHER.get()),
        };
    }

    private static EntityType<?> pickByHp(double hp, RandomSource rnd, boolean aquatic) {
        initRoster();
        int best = -1;
        double bestDiff = Double.MAX_VALUE;
        for (int i = 0; i < roster.length; i++) {
            if (roster[i].aquatic() != aquatic) continue;
            double d = Math.abs(roster[i].hp() - hp);
            // The strict less-than keeps the earlier entry on ties, so at 15 hp the 10 entry beats
            // 20.
            if (d < bestDiff) { bestDiff = d; best = i; }
        }
        // Both environments have roster entries, so a match always exists here; removing every
        // entry of one kind would break this index.
        EntityType<?>[] t = roster[best].types();
        // For example, 9 hp picks the cow or the horse with equal chance.
        return t.length == 1 ? t[0] : t[rnd.m_188503_(t.length)];
    }

    private static void spawnAt(ServerLevel level, BlockPos pos,
                                EntityType<?> type, ItemStack legacy) {
        Entity e = type.m_20615_(level);
        if (!(e instanceof LivingEntity living)) return;
        // The mob is centred on the block with a random yaw from 0 to 360 degrees.
        living.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                level.m_213780_().m_188501_() * 360.0F, 0.0F);
        if (living instanceof Mob m) {
            m.m_6518_(level, level.m_6436_(pos),
                    MobSpawnType.CONVERSION, null, null);
        }
        // Applied after spawn setup so any default equipment in the main hand is overwritten.
        if (legacy != null) living.m_8061_(EquipmentSlot.MAINHAND, legacy);
        level.m_7967_(living);
    }

    private static void grantEmeraldsToBrains(ServerLevel level, BlockPos pos) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        double rr = (double) BrainNodeEvents.INCOME_RADIUS * BrainNodeEvents.INCOME_RADIUS;
        // Iterates over a copy so the node set can change during the economy update without
        // breaking iteration.
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            if (!gp.m_122640_().equals(level.m_46472_())) continue;
            // Squared distances avoid a square root; each node in range gains exactly one emerald
            // per death.
            if (gp.m_122646_().m_123331_(pos) <= rr) data.econ(gp).addEmeralds(1);
        }
    }

    private static void onEmeraldDeath(ServerLevel level, LivingEntity dead) {
        BlockPos dp = dead.m_20183_();
        if (Config.organicMassEnabled()) OrganicMass.bumpThreatNearest(level, dp);

        // Mites from nearby infested paths, capped per window.
        long now = level.m_46467_();
        // The window resets lazily on the next death rather than on a timer, so the budget refills
        // at most once per 30 s.
        if (miteWindowStart == Long.MIN_VALUE || now - miteWindowStart >= MITE_WINDOW_TICKS) {
            miteWindowStart = now;
            miteCount = 0;
        }
        List<BlockPos> paths = InfectionManager.infestedPathsWithin(level, dp, DEATH_RADIUS);
        // The max with 0 guards against a count above the budget; the first paths in list order
        // are used.
        int allowed = Math.max(0, Math.min(paths.size(), MITE_BUDGET - miteCount));
        for (int i = 0; i < allowed; i++) {
            BlockPos p = paths.get(i);
            // Each mite spawns one block above its path.
            spawnAt(level, p.m_7494_(), ModEntities.EMERALD_ENDERMITE.get(), null);
        }
        miteCount += allowed;

        // Buff nearby living emerald mobs (excluding the dying one) with
        // Strength, Resistance and Regeneration, one level above their
        // current Strength.
        AABB box = new AABB(dp).m_82400_(DEATH_RADIUS);
        for (LivingEntity ally : level.m_6443_(LivingEntity.class, box,
                u -> u.m_6084_() && u != dead && Factions.isEmerald(u))) {
            int strength = -1;
            MobEffectInstance si = ally.m_21124_(MobEffects.f_19600_);
            if (si != null) strength = si.m_19564_();
            // With no Strength, strength is -1, so amp is 0, which is level I; amplifier 2 is
            // level III.
            int amp = Math.min(2, strength + 1); // level I, then II, capped at III
            ramp(ally, MobEffects.f_19600_, amp);
            ramp(ally, MobEffects.f_19606_, amp);
            ramp(ally, MobEffects.f_19605_, amp);
        }
    }

    private static void ramp(LivingEntity e, MobEffect eff, int amp) {
        // Each death resets the duration to a full 20 s; particles are hidden and the icon shown.
        e.m_7292_(new MobEffectInstance(eff, BUFF_TICKS, amp, false, false, true));
    }
}
