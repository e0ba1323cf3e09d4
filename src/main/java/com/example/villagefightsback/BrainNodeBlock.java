/*
 * Keeps BrainNodeData in step with the world through the block's two hooks. Placing the block adds
 * its position, keyed by dimension. Replacing it with a different block removes that position.
 * Only the server level does either.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** The brain node: placed, it becomes a node of {@link BrainNodeData}; removed, the node ends. */
public class BrainNodeBlock extends Block {
    public BrainNodeBlock(Properties properties) {
        super(properties);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.m_6807_(state, level, pos, oldState, movedByPiston);
        // Nodes are kept by the server only.
        if (level instanceof ServerLevel sl) {
            // The key is the level's dimension plus pos.m_7949_(). The removal hook builds the
            // same expression, so both hooks address the same map entry.
            BrainNodeData.get(sl.m_7654_()).addNode(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()));
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        super.m_6810_(state, level, pos, newState, movedByPiston);
        // While the new state is still this block, the node and its economy stay, so only a change
        // to another block ends it.
        if (level instanceof ServerLevel sl && !newState.m_60713_(this)) {
            BrainNodeData.get(sl.m_7654_()).removeNode(GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_()));
        }
    }
}
