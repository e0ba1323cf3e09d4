// The example: does the host's part of one scene in the stand-in server (stubs/) and prints what the mod did.
import com.example.villagefightsback.*;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {
    public static void main(String[] args) throws Exception {
        // Loads the mod before any server exists, so the RegistryObjects read below, such as
        // BRAIN_NODE and EMERALD_ZOMBIE, can resolve.
        ModLoader.load(VillageFightsBack.class);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        // The cow will stand on the block above ground, two blocks east of the zombie. The node
        // sits three blocks north of the zombie.
        BlockPos ground = new BlockPos(2, 63, 0), node = new BlockPos(0, 64, -3);
        level.m_7731_(ground, Blocks.f_50069_.m_49966_(), 3);
        // Placing the node runs BrainNodeBlock's placement hook, which creates the economy that
        // the last lines read.
        level.m_7731_(node, ModBlocks.BRAIN_NODE.get().m_49966_(), 3);
        Zombie zombie = ModEntities.EMERALD_ZOMBIE.get().m_20615_(level);
        zombie.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(zombie);
        Cow cow = EntityType.f_20557_.m_20615_(level);
        cow.m_7678_(2.5, 64, 0.5, 0, 0);
        cow.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.EMERALD_EGG.get(), 1));
        level.m_7967_(cow);
        // Deals 3 damage credited to the zombie, then runs one server tick, and repeats until the
        // cow is no longer alive.
        while (cow.m_6084_()) {
            cow.m_6469_(new DamageSource(zombie), 3.0F);
            server.m_5705_(() -> true);
        }
        // Searches only the block the cow stood in and takes the first living entity, so at least
        // one must be there.
        LivingEntity next = level.m_6443_(LivingEntity.class, new AABB(ground.m_7494_()), e -> true).get(0);
        System.out.println("The cow died; in its place: " + ForgeRegistries.ENTITY_TYPES.getKey(next.m_6095_())
                + ", holding " + ForgeRegistries.ITEMS.getKey(next.m_21205_().m_41720_()));
        System.out.println("Under it: " + ForgeRegistries.BLOCKS.getKey(level.m_8055_(ground).m_60734_()));
        // Builds the key from the same dimension and position used at placement; without a
        // matching node, econ would return null.
        BrainNodeData.Econ econ = BrainNodeData.get(server).econ(GlobalPos.m_122643_(level.m_46472_(), node));
        System.out.println("Brain node emeralds: " + econ.getEmeralds() + " (an emerald's kill pays none)");
    }
}
