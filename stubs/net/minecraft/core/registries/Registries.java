// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.resources.*;

public final class Registries {
    public static final ResourceKey<Object> f_256858_ = new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("dimension"));

    private Registries() {}
}
