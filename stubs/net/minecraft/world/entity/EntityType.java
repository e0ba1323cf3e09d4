// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Sheep> f_20520_ = vanilla("sheep", Sheep::new, 8);
    public static final EntityType<Cow> f_20557_ = vanilla("cow", Cow::new, 10);
    public static final EntityType<Chicken> f_20555_ = vanilla("chicken", Chicken::new, 4);
    public static final EntityType<Cat> f_20553_ = vanilla("cat", Cat::new, 10);
    public static final EntityType<Endermite> f_20567_ = vanilla("endermite", Endermite::new, 8);
    public static final EntityType<Wolf> f_20499_ = vanilla("wolf", Wolf::new, 8);
    public static final EntityType<Horse> f_20457_ = vanilla("horse", Horse::new, 15);
    public static final EntityType<Pig> f_20510_ = vanilla("pig", Pig::new, 10);
    public static final EntityType<Salmon> f_20519_ = vanilla("salmon", Salmon::new, 3);
    public static final EntityType<Bat> f_20549_ = vanilla("bat", Bat::new, 6);
    public static final EntityType<Zombie> f_20501_ = vanilla("zombie", Zombie::new, 20);
    public static final EntityType<Skeleton> f_20524_ = vanilla("skeleton", Skeleton::new, 20);
    public static final EntityType<Creeper> f_20558_ = vanilla("creeper", Creeper::new, 20);
    public static final EntityType<EnderMan> f_20566_ = vanilla("enderman", EnderMan::new, 40);
    public static final EntityType<IronGolem> f_20460_ = vanilla("iron_golem", IronGolem::new, 100);
    public static final EntityType<Phantom> f_20509_ = vanilla("phantom", Phantom::new, 20);
    public static final EntityType<WitherBoss> f_20496_ = vanilla("wither", WitherBoss::new, 300);
    public static final EntityType<Guardian> f_20455_ = vanilla("guardian", Guardian::new, 30);
    public static final EntityType<ElderGuardian> f_20563_ = vanilla("elder_guardian", ElderGuardian::new, 80);
    public static final EntityType<Villager> f_20492_ = vanilla("villager", Villager::new, 20);
    public static final EntityType<ZombieVillager> f_20530_ = vanilla("zombie_villager", ZombieVillager::new, 20);
    public static final EntityType<Slime> f_20526_ = vanilla("slime", Slime::new, 16);
    public static final EntityType<Player> f_20532_ = vanilla("player", null, 20);
    /**
     * Creates nothing here; in Minecraft the item type builds an empty item entity.
     */
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", null, 0);

    private final EntityFactory<T> factory;
    final String id;
    /** Set by the attribute event for modded types, as the game's default attributes are for its own. */
    public AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, String id) {
        this.factory = factory;
        this.id = id;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, double maxHealth) {
        EntityType<T> type = ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), new EntityType<>(factory, name));
        // Each built-in type here gets only a max-health value; Minecraft keeps fuller default
        // attributes for each type outside EntityType.
        type.attributes = Mob.m_21552_().m_22268_(Attributes.f_22276_, maxHealth).m_22265_();
        return type;
    }

    /** @return a new entity in the level, not yet added to it; null for types that can't be summoned. */
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here; Minecraft keeps it as the type's spawn category.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, id); }
    }
}
