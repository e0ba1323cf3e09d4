// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final ResourceLocation f_12388_ = new ResourceLocation("entity.slime.squish");

    private SoundEvents() {}
}
