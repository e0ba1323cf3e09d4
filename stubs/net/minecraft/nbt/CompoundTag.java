// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    /**
     * A wrong stored type throws here, whereas Minecraft converts numbers or returns the default.
     */
    @SuppressWarnings("unchecked")
    private <T> T get(String key, T fallback) { return (T) tags.getOrDefault(key, fallback); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public Set<String> m_128431_() { return tags.keySet(); }

    public void m_128356_(String key, long value) { tags.put(key, value); }

    public long m_128454_(String key) { return get(key, 0L); }

    public void m_128405_(String key, int value) { tags.put(key, value); }

    public int m_128451_(String key) { return get(key, 0); }

    public void m_128379_(String key, boolean value) { tags.put(key, value); }

    public boolean m_128471_(String key) { return get(key, false); }

    public void m_128359_(String key, String value) { tags.put(key, value); }

    public String m_128461_(String key) { return get(key, ""); }

    public void m_128385_(String key, int[] value) { tags.put(key, value.clone()); }

    public int[] m_128465_(String key) { return get(key, new int[0]); }

    public void m_128365_(String key, CompoundTag value) { tags.put(key, value); }

    public CompoundTag m_128469_(String key) { return get(key, new CompoundTag()); }
}
