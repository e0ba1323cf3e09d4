// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final ResourceLocation f_123748_ = new ResourceLocation("happy_villager");

    private ParticleTypes() {}
}
