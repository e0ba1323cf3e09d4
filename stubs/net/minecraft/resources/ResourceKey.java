// Stand-in for Minecraft's ResourceKey (accessor location()).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation m_135782_) {
    public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.m_135782_(), location);
    }
}
