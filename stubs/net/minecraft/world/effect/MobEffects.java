// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

public final class MobEffects {
    /**
     * Every effect here has color 0; in Minecraft each effect has its own color.
     */
    public static final MobEffect f_19600_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0); // strength
    public static final MobEffect f_19605_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0); // regeneration
    public static final MobEffect f_19606_ = new MobEffect(MobEffectCategory.BENEFICIAL, 0); // resistance

    private MobEffects() {}
}
