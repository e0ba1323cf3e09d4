/*
 * Registers the brain node's block item and the throwable emerald egg on a deferred register. The
 * block item's supplier reads ModBlocks.BRAIN_NODE when it runs, so the block must already be
 * registered by then.
 */
package com.example.villagefightsback;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    private ModItems() {}

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, VillageFightsBack.MODID);

    /**
     * Wraps the registered brain node block, so placing this item puts down a BrainNodeBlock.
     */
    public static final RegistryObject<Item> BRAIN_NODE = ITEMS.register("brain_node",
            () -> new BlockItem(ModBlocks.BRAIN_NODE.get(), new Item.Properties()));

    /** Thrown like the game's egg; one is used up unless in creative mode. */
    public static final RegistryObject<Item> EMERALD_EGG = ITEMS.register("emerald_egg", () -> new Item(new Item.Properties()) {
        // Overrides the item's use action so that using the egg throws an EmeraldEggEntity.
        @Override
        public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
            // The stack comes from the hand that was used; the shrink below applies to it, and the
            // same stack is returned.
            ItemStack stack = player.m_21120_(hand);
            // The egg entity is created, aimed and added only when m_5776_ is false. The shrink
            // and the return below run either way.
            if (!level.m_5776_()) {
                EmeraldEggEntity egg = new EmeraldEggEntity(level, player);
                egg.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
                level.m_7967_(egg);
            }
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
    });
}
