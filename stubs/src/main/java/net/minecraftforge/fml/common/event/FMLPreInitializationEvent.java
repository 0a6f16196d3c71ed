/* Stand-in for Forge 14.23: the first lifecycle event; it names the mod's config file, config/MODID.cfg. */
package net.minecraftforge.fml.common.event;

import java.io.File;

public class FMLPreInitializationEvent {
    private final File configFile;

    public FMLPreInitializationEvent(File configDir, String modid) { configFile = new File(configDir, modid + ".cfg"); }

    public File getSuggestedConfigurationFile() { return configFile; }
}
