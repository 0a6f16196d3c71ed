/* Stand-in for Forge 14.23: where the running server is found. */
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private MinecraftServer server;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public MinecraftServer getMinecraftServerInstance() { return server; }

    /**
     * Not in Forge; only this sets the server here.
     */
    public void setServer(MinecraftServer server) { this.server = server; }
}
