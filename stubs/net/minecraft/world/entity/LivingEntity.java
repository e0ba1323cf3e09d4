// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_;
    private float health;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    public float m_21233_() { return (float) m_6095_().attributes.m_22245_(Attributes.f_22276_); }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    public MobType m_6336_() { return MobType.f_21640_; }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.putIfAbsent(instance.m_19544_(), instance);
        return old == null || old.m_19558_(instance);
    }

    public ItemStack m_21205_() { return mainHand; }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : ItemStack.f_41583_; }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { mainHand = stack; }

    /** Attack and hurt events first (either may cancel), then the damage; at no health the entity dies. */
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is taken in full here, with no armor, absorption or invulnerability time as in
        // Minecraft.
        if (!m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))
                || MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source))) return false;
        m_21153_(health - amount);
        if (health <= 0) m_6667_(source);
        return true;
    }

    /** Death: the death event, then the main-hand item as the drop, which lands unless the drops event is cancelled. */
    public void m_6667_(DamageSource source) {
        // A cancelled death event is ignored here; under Forge it stops the death.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        List<ItemEntity> drops = new ArrayList<>();
        // Only the main-hand item drops here, with no loot table, unlike Minecraft.
        if (!mainHand.m_41619_()) drops.add(new ItemEntity(m_9236_(), x, y, z, mainHand));
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) drops.forEach(m_9236_()::m_7967_);
        m_146870_();
    }

    @Override
    public void m_8119_() { effects.values().removeIf(e -> !e.tick()); }
}
