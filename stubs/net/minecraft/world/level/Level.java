// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    private static final int MIN_Y = -64, MAX_Y = 320;

    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.m_216327_();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public boolean m_5776_() { return false; }

    public long m_46467_() { return gameTime; }

    /**
     * Day time equals game time here; Minecraft keeps day time separately, so it can be set apart
     * from game time.
     */
    public long m_46468_() { return gameTime; }

    public RandomSource m_213780_() { return random; }

    /** Every position inside the build height is loaded. */
    public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= MIN_Y && pos.m_123342_() < MAX_Y; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /**
     * Always true here, even outside the build height; Minecraft returns false for out-of-range
     * positions or when nothing changed.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        pos = pos.m_7949_();
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        state.m_60734_().m_6807_(state, this, pos, old, false);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            // Tests only the entity's position, not its bounding box as Minecraft does.
            if (type.isInstance(e) && !e.m_213877_() && box.m_82393_(e.m_20185_(), e.m_20186_(), e.m_20189_())
                    && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        return entities.add(entity);
    }

    /** Advances the game and day time and ticks every entity; removed entities are dropped. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }
}
