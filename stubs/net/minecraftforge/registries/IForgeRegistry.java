// Stand-in for Forge's IForgeRegistry.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /**
     * Duplicate ids pass here; Forge rejects them.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        keys.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) { return keys.get(value); }
}
