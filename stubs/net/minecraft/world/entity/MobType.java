// Stand-in for Minecraft's MobType.
package net.minecraft.world.entity;

public final class MobType {
    public static final MobType f_21640_ = new MobType(); // undefined
    public static final MobType f_21644_ = new MobType(); // water

    private MobType() {}
}
