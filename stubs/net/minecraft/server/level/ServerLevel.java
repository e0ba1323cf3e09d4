// Stand-in for Minecraft's ServerLevel; particles and sounds are only recorded.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /** What was shown or played, for lack of a client. */
    public final List<String> effects = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }

    public int m_8767_(ResourceLocation particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        effects.add(count + " " + particle);
        // Returns the particle count here; Minecraft returns how many players the particles were
        // sent to.
        return count;
    }

    public void m_6263_(Player player, double x, double y, double z, ResourceLocation sound, SoundSource source, float volume, float pitch) {
        effects.add("sound " + sound);
    }
}
