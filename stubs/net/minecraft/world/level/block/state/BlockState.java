// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }

    public boolean m_60713_(Block b) { return block == b; }

    public boolean m_60795_() { return block.properties.air; }

    public boolean m_247087_() { return block.properties.replaceable; }

    public VoxelShape m_60812_(Level level, BlockPos pos) { return new VoxelShape(block.properties.noCollission); }

    public FluidState m_60819_() { return new FluidState(!block.properties.waterSource, block.properties.waterSource); }
}
