package com.example.villagefightsback;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point. The event subscribers register themselves through
 * their {@link Mod.EventBusSubscriber} annotation.
 */
@Mod(VillageFightsBack.MODID)
public final class VillageFightsBack {
    /**
     * Namespace for advancements, saved-data names and every registry entry.
     */
    public static final String MODID = "thevillagefightsback";

    /**
     * Each DeferredRegister must be attached to the mod bus here, before the registries fire.
     */
    public VillageFightsBack() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Blocks before items: the brain node's block item needs its block.
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        // COMMON, so Config's getters read the same values on server and client.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
