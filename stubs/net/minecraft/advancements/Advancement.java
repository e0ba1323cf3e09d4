// Stand-in for Minecraft's Advancement (accessors getId() and getCriteria()).
package net.minecraft.advancements;

import com.google.gson.JsonElement;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public record Advancement(ResourceLocation m_138327_, Map<String, JsonElement> m_138325_) {}
