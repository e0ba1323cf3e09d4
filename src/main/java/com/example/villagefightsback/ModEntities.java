/*
 * Registers every entity type on one deferred register through two helpers. mob registers a type
 * and records its max health. emerald calls mob and also lists the type as emerald for
 * Factions.isEmerald. On the mod bus, onAttributes gives each recorded type Mob's default
 * attributes with that max health. Static fields initialise top down, so both collections sit
 * above the type fields that fill them. The egg is registered directly, so it is neither recorded
 * for health nor counted as emerald.
 */
package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's entity types; max health follows the HP roster, else the cost in OrganicMass's pools. */
@Mod.EventBusSubscriber(modid = VillageFightsBack.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntities {
    private ModEntities() {}

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, VillageFightsBack.MODID);
    /** Every emerald mob type; Factions reads it. Declared before the types so they can add themselves. */
    static final List<RegistryObject<? extends EntityType<?>>> EMERALD = new ArrayList<>();
    /**
     * Filled by mob() in declaration order. It must be initialised before the type fields below,
     * because mob() writes into it while they initialise.
     */
    private static final Map<RegistryObject<? extends EntityType<? extends LivingEntity>>, Double> MAX_HEALTH =
            new LinkedHashMap<>();

    /**
     * A MISC-category type registered without the helpers, so it gets no attributes from
     * onAttributes and Factions does not see it as emerald.
     */
    public static final RegistryObject<EntityType<EmeraldEggEntity>> EMERALD_EGG = ENTITIES.register("emerald_egg",
            () -> EntityType.Builder.<EmeraldEggEntity>m_20704_(EmeraldEggEntity::new, MobCategory.MISC).m_20712_("emerald_egg"));

    /**
     * The last argument is the max health: a rich sheep gets 8.
     */
    public static final RegistryObject<EntityType<Sheep>> RICH_SHEEP = emerald("rich_sheep", Sheep::new, 8);
    public static final RegistryObject<EntityType<Cow>> EMERALD_COW = emerald("emerald_cow", Cow::new, 10);
    public static final RegistryObject<EntityType<Chicken>> EMERALD_CHICKEN = emerald("emerald_chicken", Chicken::new, 4);
    public static final RegistryObject<EntityType<EmeraldCat>> EMERALD_CAT = emerald("emerald_cat", EmeraldCat::new, 10);
    public static final RegistryObject<EntityType<EmeraldEndermite>> EMERALD_ENDERMITE =
            emerald("emerald_endermite", EmeraldEndermite::new, 8);
    public static final RegistryObject<EntityType<Wolf>> EMERALD_WOLF = emerald("emerald_wolf", Wolf::new, 8);
    public static final RegistryObject<EntityType<Horse>> EMERALD_HORSE = emerald("emerald_horse", Horse::new, 10);
    public static final RegistryObject<EntityType<Pig>> EMERALD_PIG = emerald("emerald_pig", Pig::new, 10);
    public static final RegistryObject<EntityType<Salmon>> EMERALD_SALMON = emerald("emerald_salmon", Salmon::new, 3);
    public static final RegistryObject<EntityType<Bat>> EMERALD_BAT = emerald("emerald_bat", Bat::new, 6);
    /**
     * A plain Zombie class under a new type. Factions tells it apart from the game's zombie only
     * by comparing the type with this entry, never by class.
     */
    public static final RegistryObject<EntityType<Zombie>> EMERALD_ZOMBIE = emerald("emerald_zombie", Zombie::new, 10);
    public static final RegistryObject<EntityType<Skeleton>> EMERALD_SKELETON = emerald("emerald_skeleton", Skeleton::new, 20);
    public static final RegistryObject<EntityType<Creeper>> EMERALD_CREEPER = emerald("emerald_creeper", Creeper::new, 20);
    public static final RegistryObject<EntityType<EnderMan>> EMERALD_ENDERMAN = emerald("emerald_enderman", EnderMan::new, 40);
    /**
     * Its class is IronGolem, so Factions.isVillage's instanceof test matches it, and only its
     * listing as emerald keeps it off the village side.
     */
    public static final RegistryObject<EntityType<IronGolem>> EMERALD_IRON_GOLEM =
            emerald("emerald_iron_golem", IronGolem::new, 100);
    public static final RegistryObject<EntityType<Phantom>> EMERALD_PHANTOM = emerald("emerald_phantom", Phantom::new, 20);
    public static final RegistryObject<EntityType<WitherBoss>> EMERALD_WITHER = emerald("emerald_wither", WitherBoss::new, 300);
    public static final RegistryObject<EntityType<Guardian>> EMERALD_GUARDIAN = emerald("emerald_guardian", Guardian::new, 30);
    public static final RegistryObject<EntityType<ElderGuardian>> EMERALD_ELDER_GUARDIAN =
            emerald("emerald_elder_guardian", ElderGuardian::new, 80);
    /**
     * Shares its class with the village's DEFENDER_GOLEM below. Only the registered type decides
     * the side, so a village defender golem is not emerald.
     */
    public static final RegistryObject<EntityType<DefenderGolemEntity>> EMERALD_DEFENDER_GOLEM =
            emerald("emerald_defender_golem", DefenderGolemEntity::new, 150);
    public static final RegistryObject<EntityType<GigachadGolemEntity>> EMERALD_GIGACHAD_GOLEM =
            emerald("emerald_gigachad_golem", GigachadGolemEntity::new, 200);

    // The village side's upgraded golems.
    public static final RegistryObject<EntityType<DefenderGolemEntity>> DEFENDER_GOLEM =
            mob("defender_golem", DefenderGolemEntity::new, MobCategory.MISC, 150);
    /**
     * The village gigachad golem is in the MISC category with 200 health and is not listed as
     * emerald.
     */
    public static final RegistryObject<EntityType<GigachadGolemEntity>> GIGACHAD_GOLEM =
            mob("gigachad_golem", GigachadGolemEntity::new, MobCategory.MISC, 200);

    /**
     * A MONSTER but not emerald; EmeraldMobs excludes it from prey by its class instead.
     */
    public static final RegistryObject<EntityType<UnleashedBrainNodeEntity>> UNLEASHED_BRAIN_NODE =
            mob("unleashed_brain_node", UnleashedBrainNodeEntity::new, MobCategory.MONSTER, 20);

    /**
     * The type is built in a supplier that runs at registration, so this method only records the
     * name, factory and category for later.
     */
    private static <T extends Mob> RegistryObject<EntityType<T>> mob(String name, EntityType.EntityFactory<T> factory,
                                                                     MobCategory category, double maxHealth) {
        RegistryObject<EntityType<T>> type = ENTITIES.register(name,
                () -> EntityType.Builder.m_20704_(factory, category).m_20712_(name));
        // The map key is the RegistryObject, which can be stored before the type itself exists.
        MAX_HEALTH.put(type, maxHealth);
        return type;
    }

    private static <T extends Mob> RegistryObject<EntityType<T>> emerald(String name, EntityType.EntityFactory<T> factory,
                                                                         double maxHealth) {
        RegistryObject<EntityType<T>> type = mob(name, factory, MobCategory.MONSTER, maxHealth);
        // Added after mob(), so every emerald type is also in MAX_HEALTH and gets its health
        // attribute.
        EMERALD.add(type);
        return type;
    }

    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent event) {
        // For each recorded type, onAttributes resolves the type and overrides max health on Mob's
        // defaults; the emerald wither, for example, gets 300.
        MAX_HEALTH.forEach((type, health) ->
                event.put(type.get(), Mob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22265_()));
    }
}
