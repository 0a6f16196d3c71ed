/*
 * Forge entry point that wires the hazard system through the mod lifecycle. preInit loads
 * configuration and opens the HUD network channel. init builds the single HazardManager, registers
 * it on the event bus and lets the side-specific proxy add client parts. Server start and stop are
 * forwarded to that manager, so init must run before any server event.
 */
package starcraft.hazards;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Accepting any remote version lets clients connect whether or not they have this mod installed.
 */
@Mod(modid = ScHazards.MODID, name = "StarCraft Moon Hazards", version = ScHazards.VERSION,
        acceptableRemoteVersions = "*", acceptedMinecraftVersions = "[1.12.2]",
        dependencies = "after:galacticraftcore;after:extraplanets")
public class ScHazards {
    public static final String MODID = "starcraft_hazards";
    public static final String VERSION = "1.0.0";
    public static final Logger LOG = LogManager.getLogger("StarCraftHazards");

    public static SimpleNetworkWrapper NET;

    /**
     * Forge injects ClientProxy on the physical client and CommonProxy on a dedicated server.
     */
    @SidedProxy(clientSide = "starcraft.hazards.client.ClientProxy",
            serverSide = "starcraft.hazards.CommonProxy")
    public static CommonProxy proxy;

    public static HazardManager manager;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e) {
        // Config is loaded ahead of init, which already reads it for its log line.
        HazardConfig.load(e.getSuggestedConfigurationFile());
        NET = NetworkRegistry.INSTANCE.newSimpleChannel("sc_hazards");
        // MsgHud takes discriminator 0 on this channel and is handled only on the client side.
        NET.registerMessage(MsgHud.Handler.class, MsgHud.class, 0, Side.CLIENT);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
        manager = new HazardManager();
        MinecraftForge.EVENT_BUS.register(manager);
        proxy.init();
        LOG.info("Moon hazards ready, dims=" + HazardConfig.dimsString());
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent e) {
        e.registerServerCommand(new CommandScMoon());
        manager.onServerStart();
    }

    @Mod.EventHandler
    public void serverStopped(FMLServerStoppedEvent e) {
        manager.onServerStop();
    }
}
