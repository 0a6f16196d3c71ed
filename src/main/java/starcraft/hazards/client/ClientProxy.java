/*
 * Client side of the proxy: it registers the HUD overlay and, only when a system property asks for
 * it, an extra development listener.
 */
package starcraft.hazards.client;

import net.minecraftforge.common.MinecraftForge;

import starcraft.hazards.CommonProxy;
import starcraft.hazards.ScHazards;

public class ClientProxy extends CommonProxy {
    @Override
    public void init() {
        MinecraftForge.EVENT_BUS.register(new ClientHud());
        // Наблюдатель-тест — только в режиме разработки (-Dschazards.devtest=true)
        if (Boolean.getBoolean("schazards.devtest")) {
            try {
                Class<?> dev = Class.forName("starcraft.hazards.client.DevTest");
                MinecraftForge.EVENT_BUS.register(dev.newInstance());
            } catch (Throwable t) {
                ScHazards.LOG.warn("devtest missing: " + t);
            }
        }
    }
}
