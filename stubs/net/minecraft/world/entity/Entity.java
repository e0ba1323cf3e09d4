// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    protected double x, y, z;
    private float yRot, xRot;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * The name here is the bare type id as literal text; Minecraft gives the custom name or the
     * translated type name.
     */
    public Component m_7755_() { return Component.m_237113_(type.id); }

    public boolean m_6084_() { return !removed; }

    public boolean m_213877_() { return removed; }

    public void m_146870_() { removed = true; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    /**
     * Always false here; Minecraft reads the entity's no-gravity flag.
     */
    public boolean m_20068_() { return false; }

    public void m_8119_() {}
}
