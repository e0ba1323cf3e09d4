// Stand-in for Minecraft's VoxelShape (accessor isEmpty()).
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean m_83281_) {}
