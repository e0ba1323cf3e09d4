package com.example.villagefightsback;

import com.example.villagefightsback.infection.InfectionManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The Organic Mass — a brain node's living economy. Time is split into 40-tick
 * beats; each node acts on every third beat (staggered across nodes by hash).
 * On its beat a node reclaims idle units, may mark distant prey with a scent,
 * and spends organic points on new units.
 *
 * What gets spawned depends on the node's state:
 *   - threat at or above DEFEND_THRESHOLD → defend (swarm, elite or boss);
 *   - prey nearby → harvest (mostly passive prey) or hunt (mostly hostile prey);
 *   - nothing nearby → send out a few explorers, or bank points.
 *
 * Threat is a per-node score that decays with a half-life of THREAT_HALFLIFE ticks.
 */
public final class OrganicMass {

    private OrganicMass() {}

    private static final int MAX_SPAWNS_PER_BEAT = 4;
    private static final int PREY_SCAN_CAP = 16;      // at most this many prey are tracked per decision
    private static final double DEFEND_THRESHOLD = 2.0;
    private static final double BOSS_THREAT = 6.0;
    private static final int BOSS_COST = 300;
    private static final int ELITE_COST = 150;
    /** Fraction of the spendable points used per beat while defending. */
    private static final double DEFEND_FRAC = 0.75;
    /** Fraction of the spendable points used per beat while harvesting or hunting. */
    private static final double HARVEST_FRAC = 0.3;
    /** Smallest budget a beat gets; below this many spendable points the node does nothing. */
    private static final int MIN_SPAWN_COST = 3;

    private static final int EXPLORER_TARGET = 3;     // explorers kept out while no prey is around
    private static final double SCOUT_FRAC = 0.5;
    private static final double MARK_MIN_DIST = 24.0; // prey must be at least this far from the node to be marked
    private static final double MARK_MAX_BELOW = 5.0; // prey more than this far below the node is never marked
    private static final float MARK_CHANCE = 0.25f;   // chance per decision to try marking a prey
    private static final double UNDERGROUND_BELOW = 8.0; // prey and anchors this far below the node are ignored

    /** Units that dealt no damage for IDLE_RECLAIM_TICKS are reclaimed into the reserve. */
    private static final String LAST_DMG_TAG = "OrganicLastDmg";
    private static final long IDLE_RECLAIM_TICKS = 6_000;
    private static final float RECLAIM_MAX_HP = 100f; // units with at least this much max health are never reclaimed

    /** Threat added per bump. */
    private static final float THREAT_BUMP = 1f;
    /** Upper bound on a node's threat score. */
    private static final float THREAT_MAX = 8f;
    private static final double THREAT_HALFLIFE = 1200.0;     // ticks (60s)

    /** Transient per-node threat scores: [value, lastUpdateTick]. Not persisted. */
    private static final Map<GlobalPos, double[]> THREAT = new HashMap<>();

    static void addToNearestBrain(ServerLevel level, BlockPos pos, int amount) {
        if (amount <= 0) return;
        GlobalPos gp = nearestBrain(level, pos);
        if (gp != null) BrainNodeData.get(level.m_7654_()).econ(gp).addOrganicPoints(amount);
    }

    /** Raise threat on the nearest node (decay is applied lazily on read). */
    static void bumpThreatNearest(ServerLevel level, BlockPos pos) {
        GlobalPos gp = nearestBrain(level, pos);
        if (gp == null) return;
        long now = level.m_7654_().m_129921_();
        double cur = readThreat(gp, now);
        // The decayed value is re-stored with the current tick, so later reads decay from this
        // point; the score is clamped to THREAT_MAX, so repeated bumps top out at 8.
        THREAT.put(gp, new double[] { Math.min(THREAT_MAX, cur + THREAT_BUMP), now });
    }

    /** Nearest brain node in the same dimension within income radius, or null. */
    private static GlobalPos nearestBrain(ServerLevel level, BlockPos pos) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        // Squared radius as a long so the comparison with squared block distance needs no square
        // root and cannot overflow int.
        long r2 = (long) BrainNodeEvents.INCOME_RADIUS * BrainNodeEvents.INCOME_RADIUS;
        GlobalPos best = null;
        double bestD = Double.MAX_VALUE;
        // Iterates over a copy so the node set may change while this runs.
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            if (!gp.m_122640_().equals(level.m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(pos);
            if (d <= r2 && d < bestD) { bestD = d; best = gp; }
        }
        return best;
    }

    private static double readThreat(GlobalPos gp, long now) {
        double[] t = THREAT.get(gp);
        if (t == null) return 0;
        // Exponential decay from the stored tick: a score of 8 read 1200 ticks later is 4, and
        // 2400 ticks later is 2. Decay is applied here on read, never stored back.
        return t[0] * Math.pow(2.0, -((now - t[1]) / THREAT_HALFLIFE));
    }

    public static void tick(MinecraftServer server, BrainNodeData data) {
        if (!Config.organicMassEnabled()) return;
        long now = server.m_129921_();
        long beat = now / BrainNodeEvents.BEAT_TICKS;
        for (GlobalPos gp : new ArrayList<>(data.blocks())) {
            // stagger nodes across the 3-beat window so their work is spread out
            if ((beat + Math.floorMod(gp.hashCode(), 3)) % 3 != 0) continue;
            ServerLevel level = server.m_129880_(gp.m_122640_());
            // Nodes in unloaded chunks or missing dimensions are skipped entirely; their points
            // keep banking.
            if (level == null || !level.m_46749_(gp.m_122646_())) continue;
            decide(level, data, gp, now);
        }
    }

    private static void decide(ServerLevel level, BrainNodeData data, GlobalPos gp, long now) {
        BrainNodeData.Econ econ = data.econ(gp);
        int cap = fieldCap();
        BlockPos node = gp.m_122646_();
        long gameTime = level.m_46467_();

        AABB box = new AABB(node).m_82400_(BrainNodeEvents.INCOME_RADIUS);
        List<LivingEntity> prey = new ArrayList<>();
        int passive = 0, hostile = 0, field = 0, explorers = 0, reclaimed = 0;
        for (LivingEntity e : level.m_6443_(LivingEntity.class, box, LivingEntity::m_6084_)) {
            if (Factions.isEmerald(e)) {
                // Idle reclaim: no damage dealt in a while → convert back into
                // reserve points.
                if (e instanceof Mob m && reclaimIfIdle(econ, m, gameTime)) { reclaimed++; continue; }
                field++;
                // cats and endermites count as explorers
                if (e instanceof EmeraldCat || e instanceof EmeraldEndermite) explorers++;
                continue;
            }
            // Prey more than UNDERGROUND_BELOW blocks below the node, and flyers, are ignored;
            // hostile and passive counts include prey beyond PREY_SCAN_CAP, only the stored list
            // is capped.
            if (EmeraldMobs.isHostileTarget(e) && !(e.m_20186_() < node.m_123342_() - UNDERGROUND_BELOW) && !isFlyer(e)) {
                // flyers can't be reached by landbound units
                if (prey.size() < PREY_SCAN_CAP) prey.add(e);
                if (e instanceof Enemy) hostile++; else passive++;
            }
        }
        if (reclaimed > 0) log(level, gp, "Reclaimed " + reclaimed + " idle unit" + (reclaimed > 1 ? "s" : ""));

        // the balance may run up to 32 points into debt; below the minimum
        // budget the node just waits
        int points = econ.getOrganicPoints();
        // The balance may be as low as -32; spendable points are the balance plus that allowance,
        // so a node at -30 has 2 spendable and waits because that is below MIN_SPAWN_COST.
        if (points + 32 < MIN_SPAWN_COST) return;
        double threat = readThreat(gp, now);

        // Occasionally mark the nearest prey at least MARK_MIN_DIST away with a scent.
        if (field > 0 && !prey.isEmpty() && level.m_213780_().m_188501_() < MARK_CHANCE
                && EmeraldMarker.activeCount(level) < EmeraldMarker.MAX_ACTIVE) {
            LivingEntity far = null;
            double bestD = Double.MAX_VALUE;
            double minD2 = MARK_MIN_DIST * MARK_MIN_DIST, minY = node.m_123342_() - MARK_MAX_BELOW;
            for (LivingEntity p : prey) {
                if (EmeraldMarker.isMarked(p) || p.m_20186_() < minY) continue;
                // only prey at least MARK_MIN_DIST away is worth a scent
                double d = p.m_20183_().m_123331_(node);
                // Keeps the nearest prey that is still at least MARK_MIN_DIST away; distances are
                // squared, so the log takes the square root.
                if (d < minD2 || d >= bestD) continue;
                bestD = d; far = p;
            }
            if (far != null) {
                EmeraldMarker.mark(level, far);
                String name = far.m_7755_().getString();
                if (name.length() > 20) name = name.substring(0, 20) + "...";
                log(level, gp, "Marked a scent on " + name + ", " + Math.round(Math.sqrt(bestD)) + " blocks away");
            }
        }
        // A full field stops spawning, but marking above still happens.
        if (field >= cap) return;
        List<BlockPos> anchors = InfectionManager.infestedPathsWithin(level, node, BrainNodeEvents.INCOME_RADIUS);
        // anchors far below the node are dropped; the node itself always qualifies
        anchors.removeIf(a -> a.m_123342_() < node.m_123342_() - UNDERGROUND_BELOW);
        // The node is added after filtering so the anchor list is never empty.
        anchors.add(node);
        List<BlockPos> waterAnchors = new ArrayList<>();
        for (BlockPos a : anchors) if (waterAdjacent(level, a)) waterAnchors.add(a);

        // Pick this beat's phase, budget and spawn count:
        int leaf;
        int budget;
        int maxSpawns;
        int spendable = points + 32;
        // the Config multiplier scales every budget
        double mult = Config.organicSpawnBudgetMultiplier();
        if (threat >= DEFEND_THRESHOLD) {
            // BOSS and ELITE gates check the actual balance, not spendable points, so debt
            // allowance never unlocks them.
            if (threat >= BOSS_THREAT && points >= BOSS_COST) {
                // The boss budget ignores the Config multiplier and takes all spendable points.
                leaf = BOSS; budget = spendable; maxSpawns = 1; // the calamity: everything it has
            } else if (points >= ELITE_COST) {
                leaf = ELITE; budget = budget(spendable, DEFEND_FRAC, mult); maxSpawns = MAX_SPAWNS_PER_BEAT; // elite units
            } else {
                leaf = SWARM_COMBAT; budget = budget(spendable, DEFEND_FRAC, mult); maxSpawns = MAX_SPAWNS_PER_BEAT; // swarm
            }
        } else if (!prey.isEmpty()) {
            // harvest when passive prey dominates, otherwise hunt
            leaf = (passive >= hostile) ? CHEAP_CONVERTER : HUNTER;
            budget = budget(spendable, HARVEST_FRAC, mult); maxSpawns = MAX_SPAWNS_PER_BEAT;
        } else if (explorers >= EXPLORER_TARGET) {
            return; // no prey nearby and enough explorers out → just bank points
        } else {
            // Scouts only refill up to EXPLORER_TARGET, e.g. with 1 explorer out at most 2 are
            // spawned.
            leaf = SCOUT; budget = budget(spendable, SCOUT_FRAC, mult); maxSpawns = Math.min(MAX_SPAWNS_PER_BEAT, EXPLORER_TARGET - explorers);
        }

        String summary = deploy(level, econ, leaf, budget, maxSpawns, prey, anchors, waterAnchors, node, field, cap);
        if (!summary.isEmpty()) {
            // the materialization effect plays over the node; the log says
            // what and how many were made
            LimboBanishFx.startLimeAt(level, node.m_123341_() + 0.5, node.m_123342_(), node.m_123343_() + 0.5);
            log(level, gp, leafName(leaf) + ": " + summary);
        }
    }

    private static int budget(int base, double frac, double mult) {
        // Never below MIN_SPAWN_COST: spendable 40 at HARVEST_FRAC with multiplier 1 gives 12;
        // spendable 5 gives round(1.5)=2, raised to 3.
        return Math.max(MIN_SPAWN_COST, (int) Math.round(base * frac * mult));
    }

    /**
     * Reclaim an idle unit back into the reserve, yielding its max health in
     * points. Returns true if it was reclaimed.
     */
    private static boolean reclaimIfIdle(BrainNodeData.Econ econ, Mob m, long gameTime) {
        // Units with max health of RECLAIM_MAX_HP or more are kept regardless of idleness.
        if (m.m_21233_() >= RECLAIM_MAX_HP) return false;
        CompoundTag pd = m.getPersistentData();
        // A unit first seen without a stamp gets a full IDLE_RECLAIM_TICKS window rather than
        // being reclaimed at once.
        if (!pd.m_128441_(LAST_DMG_TAG)) { pd.m_128356_(LAST_DMG_TAG, gameTime); return false; } // grace window on discovery
        if (gameTime - pd.m_128454_(LAST_DMG_TAG) < IDLE_RECLAIM_TICKS) return false;
        // Refund equals rounded max health, e.g. a 20-health unit returns 20 points.
        econ.addOrganicPoints(Math.round(m.m_21233_()));
        LimboBanishFx.startLime(m);
        m.m_146870_(); // removed without drops
        return true;
    }

    /** Called when one of our units damages something: stamps the idle timer. */
    public static void noteDamageDealt(LivingEntity attacker) {
        if (attacker.m_9236_() instanceof ServerLevel sl) {
            attacker.getPersistentData().m_128356_(LAST_DMG_TAG, sl.m_46467_());
        }
    }

    /** Airborne targets can't be caught by landbound units. */
    private static boolean isFlyer(LivingEntity e) {
        return e instanceof FlyingMob || e instanceof FlyingAnimal || e instanceof AmbientCreature
            || e.m_20068_();
    }

    /**
     * Army cap: the configured emerald mob maximum scaled by the organic army
     * multiplier (unlimited if the maximum is not positive).
     */
    private static int fieldCap() {
        int base = Config.emeraldMobsMaxNumber();
        // A non-positive configured maximum disables the cap; otherwise the scaled cap is at least
        // 1.
        if (base <= 0) return Integer.MAX_VALUE;
        return Math.max(1, (int) Math.round(base * Config.organicArmyMultiplier()));
    }

    /** @return a short human summary of what was spawned (empty if nothing). */
    private static String deploy(ServerLevel level, BrainNodeData.Econ econ, int leaf,
                               int budget, int maxSpawns, List<LivingEntity> prey, List<BlockPos> anchors,
                               List<BlockPos> waterAnchors, BlockPos node, int field, int cap) {
        List<Cand> pool = candidates(leaf);
        LinkedHashMap<EntityType<?>, Integer> spawned = new LinkedHashMap<>();
        int targetIdx = 0;
        // Each spawn counts toward the cap, so field plus this beat's spawns never reach beyond
        // cap.
        for (int n = 0; n < maxSpawns && field + n < cap; n++) {
            // never plan beyond what the node can still afford, debt allowance included
            int remaining = Math.min(budget, econ.getOrganicPoints() + 32);
            Cand pick = weightedPick(pool, remaining, !waterAnchors.isEmpty());
            if (pick == null) break;
            // Targets rotate round-robin through the tracked prey; with no prey, spawns go to the
            // anchor nearest the node.
            BlockPos target = prey.isEmpty() ? node : prey.get(targetIdx++ % prey.size()).m_20183_();
            // Aquatic picks only draw on water-adjacent anchors; weightedPick excludes them when
            // that list is empty.
            BlockPos anchor = nearestAnchor(pick.aquatic ? waterAnchors : anchors, target);
            if (anchor == null) break;
            spawn(level, pick.type, anchor);
            econ.spendOrganicPoints(pick.cost);
            budget -= pick.cost;
            spawned.merge(pick.type, 1, Integer::sum);
        }
        if (spawned.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (var e : spawned.entrySet()) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(e.getValue()).append("x ").append(shortName(e.getKey()));
        }
        return sb.toString();
    }

    // ---- node activity log ------------------------------------------------

    private static final Map<GlobalPos, ArrayDeque<String>> LOG = new HashMap<>();

    /** Recent activity lines for a node (transient). */
    public static List<String> logFor(GlobalPos node) {
        ArrayDeque<String> q = LOG.get(node);
        return q == null ? List.of() : new ArrayList<>(q);
    }

    private static void log(ServerLevel level, GlobalPos gp, String msg) {
        ArrayDeque<String> q = LOG.computeIfAbsent(gp, k -> new ArrayDeque<>());
        // Day number comes from the overworld's day time, whichever dimension the node is in.
        long day = level.m_7654_().m_129783_().m_46468_() / 24000L;
        q.addLast("Day " + day + ": " + msg);
        while (q.size() > 10) q.removeFirst();
    }

    private static String leafName(int leaf) {
        return switch (leaf) {
            case SCOUT -> "SCOUT";
            case CHEAP_CONVERTER -> "HARVEST";
            case HUNTER -> "HUNT";
            case SWARM_COMBAT -> "SWARM";
            case ELITE -> "ELITE";
            case BOSS -> "BOSS";
            default -> "?";
        };
    }

    private static String shortName(EntityType<?> type) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (id == null) return "?";
        String p = id.m_135815_();
        if (p.startsWith("emerald_")) return p.substring("emerald_".length());
        if (p.equals("rich_sheep")) return "sheep";
        return p;
    }

    private static BlockPos nearestAnchor(List<BlockPos> anchors, BlockPos to) {
        BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        for (BlockPos a : anchors) {
            double d = a.m_123331_(to);
            if (d < bestD) { bestD = d; best = a; }
        }
        return best;
    }

    private static boolean waterAdjacent(ServerLevel level, BlockPos a) {
        // A source block of fluid at the anchor itself counts; around it any non-empty fluid state
        // counts.
        if (level.m_8055_(a).m_60819_().m_76170_()) return true;
        for (Direction dir : Direction.values()) {
            if (!level.m_8055_(a.m_121945_(dir)).m_60819_().m_76178_()) return true;
        }
        return false;
    }

    private static void spawn(ServerLevel level, EntityType<?> type, BlockPos anchor) {
        var e = type.m_20615_(level);
        if (e instanceof Mob mob) {
            // Spawns one block above the anchor, centred on the block, facing a random direction.
            BlockPos at = anchor.m_7494_();
            mob.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5,
                level.m_213780_().m_188501_() * 360f, 0f);
            mob.getPersistentData().m_128379_("tvfb_uncapped", true); // not counted against the mob cap
            mob.getPersistentData().m_128356_(LAST_DMG_TAG, level.m_46467_()); // grace window: age from birth
            mob.m_6518_(level, level.m_6436_(at), MobSpawnType.EVENT, null, null);
            level.m_7967_(mob);
            LimboBanishFx.startLime(mob);
            // players within 64 blocks of a summoned wither get the advancement
            if (type == ModEntities.EMERALD_WITHER.get())
                Achievements.awardNearby(level, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), 64, "brain_node/im_not_kidding");
        }
    }

    private static final int SCOUT = 0, CHEAP_CONVERTER = 1, HUNTER = 2, SWARM_COMBAT = 3, ELITE = 4, BOSS = 5;
    /**
     * Built lazily on first use so entity type suppliers are only resolved after registration.
     */
    private static List<Cand>[] leaves;

    private record Cand(EntityType<?> type, int cost, double weight, boolean aquatic) {}

    /** Spawn pools per leaf: entity type, point cost, pick weight, and whether it needs water. */
    @SuppressWarnings("unchecked")
    private static List<Cand> candidates(int leaf) {
        if (leaves == null) {
            leaves = new List[6];
            // scout: the two explorer archetypes, cat and endermite
            leaves[SCOUT] = List.of(new Cand(ModEntities.EMERALD_CAT.get(), 10, 8, false),
                new Cand(ModEntities.EMERALD_ENDERMITE.get(), 8, 4, false));
            // cheap converters
            leaves[CHEAP_CONVERTER] = List.of(new Cand(ModEntities.EMERALD_ENDERMITE.get(), 8, 5, false),
                new Cand(ModEntities.EMERALD_BAT.get(), 6, 1, false),
                new Cand(ModEntities.EMERALD_WOLF.get(), 8, 0.8, false),
                new Cand(ModEntities.EMERALD_CHICKEN.get(), 4, 0.6, false),
                new Cand(ModEntities.EMERALD_COW.get(), 10, 0.6, false),
                new Cand(ModEntities.EMERALD_PIG.get(), 10, 0.6, false), new Cand(ModEntities.RICH_SHEEP.get(), 8, 0.5, false),
                new Cand(ModEntities.EMERALD_SALMON.get(), 3, 1.5, true));
            // hunter: land first, guardian as the aquatic answer
            leaves[HUNTER] = List.of(new Cand(ModEntities.EMERALD_ZOMBIE.get(), 10, 5, false),
                new Cand(ModEntities.EMERALD_SKELETON.get(), 20, 5, false),
                new Cand(ModEntities.EMERALD_PHANTOM.get(), 20, 3, false),
                new Cand(ModEntities.EMERALD_WOLF.get(), 8, 0.8, false),
                new Cand(ModEntities.EMERALD_HORSE.get(), 15, 0.8, false),
                new Cand(ModEntities.EMERALD_GUARDIAN.get(), 30, 2, true));
            // swarm: combat mobs
            leaves[SWARM_COMBAT] = List.of(new Cand(ModEntities.EMERALD_ZOMBIE.get(), 10, 5, false),
                new Cand(ModEntities.EMERALD_SKELETON.get(), 20, 5, false),
                new Cand(ModEntities.EMERALD_CREEPER.get(), 20, 4, false),
                new Cand(ModEntities.EMERALD_PHANTOM.get(), 20, 3, false));
            // elite: enderman and golems
            leaves[ELITE] = List.of(new Cand(ModEntities.EMERALD_ENDERMAN.get(), 40, 3, false),
                new Cand(ModEntities.EMERALD_IRON_GOLEM.get(), 100, 3, false),
                new Cand(ModEntities.EMERALD_DEFENDER_GOLEM.get(), 150, 2.5, false),
                new Cand(ModEntities.EMERALD_GIGACHAD_GOLEM.get(), 200, 2, false),
                // elder guardian is the aquatic answer
                new Cand(ModEntities.EMERALD_ELDER_GUARDIAN.get(), 80, 1.5, true));
            // boss: the calamity
            leaves[BOSS] = List.of(new Cand(ModEntities.EMERALD_WITHER.get(), 300, 6, false),
                new Cand(ModEntities.EMERALD_GIGACHAD_GOLEM.get(), 200, 2, false));
        }
        return leaves[leaf];
    }

    /** Weighted pick among affordable candidates (never picks an aquatic unit
        when the node has no water), or null if nothing fits the budget. */
    private static Cand weightedPick(List<Cand> pool, int budget, boolean waterAvailable) {
        double total = 0;
        for (Cand c : pool) if (c.cost <= budget && (!c.aquatic || waterAvailable)) total += c.weight;
        if (total <= 0) return null;
        // Walks the affordable candidates subtracting weights until the random draw is used up;
        // the trailing null only covers rounding at the top of the range.
        double r = Math.random() * total;
        for (Cand c : pool) {
            if (c.cost > budget || (c.aquatic && !waterAvailable)) continue;
            r -= c.weight;
            if (r <= 0) return c;
        }
        return null;
    }
}
