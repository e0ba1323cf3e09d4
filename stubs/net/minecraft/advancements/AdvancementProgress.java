// Stand-in for Minecraft's AdvancementProgress.
package net.minecraft.advancements;

import java.util.*;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> granted = new HashSet<>();

    public AdvancementProgress(Set<String> criteria) { this.criteria = criteria; }

    public boolean grant(String criterion) { return criteria.contains(criterion) && granted.add(criterion); }

    /**
     * Needs all criteria; Minecraft checks requirement groups.
     */
    public boolean m_8193_() { return granted.containsAll(criteria); }
}
