/* Stand-in for Forge 14.23: opens named channels; both ends of an event-driven channel share it. */
package net.minecraftforge.fml.common.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public class NetworkRegistry {
    public static final NetworkRegistry INSTANCE = new NetworkRegistry();
    private final Map<String, FMLEventChannel> eventChannels = new HashMap<>();

    /** Closes every channel, as a game that starts anew has none. */
    public void clear() { eventChannels.clear(); }

    public SimpleNetworkWrapper newSimpleChannel(String name) { return new SimpleNetworkWrapper(); }

    public FMLEventChannel newEventDrivenChannel(String name) {
        return eventChannels.computeIfAbsent(name, FMLEventChannel::new);
    }
}
