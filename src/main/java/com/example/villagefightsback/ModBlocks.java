/*
 * Declares the mod's two blocks on a deferred register under the mod's namespace.
 * VillageFightsBack attaches it to the mod bus, after which each RegistryObject can resolve.
 */
package com.example.villagefightsback;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, VillageFightsBack.MODID);

    /**
     * Built as a BrainNodeBlock, so placing or removing it updates BrainNodeData; the infested
     * path below is a plain Block that InfectionManager tracks itself.
     */
    public static final RegistryObject<Block> BRAIN_NODE = BLOCKS.register("brain_node",
            () -> new BrainNodeBlock(BlockBehaviour.Properties.m_284310_()));
    /** Left under the mob that an emerald claimed; emerald deaths raise mites from it. */
    public static final RegistryObject<Block> INFESTED_PATH = BLOCKS.register("infested_path",
            () -> new Block(BlockBehaviour.Properties.m_284310_()));
}
