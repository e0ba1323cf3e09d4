// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block f_50016_ = block(true, true, true, false); // air
    public static final Block f_50069_ = block(false, false, false, false); // stone
    public static final Block f_50034_ = block(false, true, true, false); // grass, the plant
    public static final Block f_49990_ = block(false, true, true, true); // water

    private Blocks() {}

    private static Block block(boolean air, boolean replaceable, boolean noCollission, boolean waterSource) {
        Properties p = Properties.m_284310_();
        p.air = air;
        p.replaceable = replaceable;
        p.noCollission = noCollission;
        p.waterSource = waterSource;
        return new Block(p);
    }
}
