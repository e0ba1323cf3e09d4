// Stand-in for Minecraft's FluidState (accessors isEmpty() and isSource()).
package net.minecraft.world.level.material;

public record FluidState(boolean m_76178_, boolean m_76170_) {}
