/*
 * Stand-in launcher: does Forge's part of starting the game, and no more. It finds the @Mod classes
 * in a jar or class folder, fills their @SidedProxy fields for the client, and posts preInit, init
 * and server starting to them, on a client with its integrated server, with Galacticraft and with
 * Bukkit and its plugins (StarCraftAdmin too): an overworld (dimension 0),
 * Galacticraft's Moon (dimension -28) and one local operator player on the Moon's open surface,
 * wearing oxygen mask, gear and a full tank.
 * main() then ticks the server 20 times a second, runs each line of standard input as a command the
 * player types, prints the chat and action-bar lines the player receives, and at the end of input
 * stops the server.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import micdoodle8.mods.galacticraft.core.GalacticraftCore;
import micdoodle8.mods.galacticraft.core.dimension.WorldProviderMoon;
import micdoodle8.mods.galacticraft.core.entities.player.GCPlayerStats;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppedEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;

import org.bukkit.Bukkit;

public final class Launcher {
    public final List<Object> mods = new ArrayList<>();
    public final MinecraftServer server = new MinecraftServer();
    public final WorldServer overworld, moon;
    public final Minecraft mc;
    public final EntityPlayerMP player;
    public final AdminPlugin admin;

    private Launcher(File modSource, File gameDir) throws Exception {
        MinecraftForge.EVENT_BUS.clear();
        NetworkRegistry.INSTANCE.clear();
        mc = Minecraft.reset();
        GalacticraftCore.start();
        ClassLoader loader = new URLClassLoader(new URL[]{modSource.toURI().toURL()}, Launcher.class.getClassLoader());
        for (String name : classNames(modSource)) {
            Class<?> c = Class.forName(name, false, loader);
            if (c.isAnnotationPresent(Mod.class)) mods.add(c.getDeclaredConstructor().newInstance());
        }
        for (Object mod : mods)
            for (Field f : mod.getClass().getDeclaredFields()) {
                SidedProxy sp = f.getAnnotation(SidedProxy.class);
                if (sp != null && Modifier.isStatic(f.getModifiers()))
                    f.set(null, Class.forName(sp.clientSide(), true, loader).getDeclaredConstructor().newInstance());
            }
        File config = new File(gameDir, "config");
        for (Object mod : mods)
            post(mod, new FMLPreInitializationEvent(config, mod.getClass().getAnnotation(Mod.class).modid()));
        for (Object mod : mods) post(mod, new FMLInitializationEvent());

        overworld = world(new WorldProvider(0, "Overworld"), Block.STONE.func_176223_P(), Block.STONE.func_176223_P(), Block.STONE.func_176223_P());
        Block rock = GalacticraftCore.BASIC_BLOCK_MOON;
        moon = world(new WorldProviderMoon(), rock.func_176203_a(5), rock.func_176203_a(4), rock.func_176203_a(3));
        FMLCommonHandler.instance().setServer(server);
        Bukkit.start(server.worlds.keySet());
        admin = new AdminPlugin(server);
        for (Object mod : mods) post(mod, new FMLServerStartingEvent(server));

        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        player = new EntityPlayerMP(server, moon, profile);
        player.func_70107_b(0.5, 65, 0.5);
        wearOxygen(player, 0);
        server.func_184103_al().ops.add(profile);
        server.func_184103_al().login(player);
        mc.field_71439_g = new EntityPlayerSP(new World(moon.field_73011_w, true), profile);
        mc.connection.serverPlayer = player;
        mc.connection.players.add(new NetworkPlayerInfo(profile, 42));
    }

    /** Starts the game with the mods of a jar or class folder; config/ goes under gameDir. */
    public static Launcher start(File modSource, File gameDir) throws Exception { return new Launcher(modSource, gameDir); }

    /** Mask, gear and one tank whose damage is the air already used (of 900). */
    public static void wearOxygen(EntityPlayerMP p, int used) {
        IInventory inv = GCPlayerStats.get(p).getExtendedInventory();
        inv.func_70299_a(0, new ItemStack(GalacticraftCore.OXYGEN_MASK, 1));
        inv.func_70299_a(1, new ItemStack(GalacticraftCore.OXYGEN_GEAR, 1));
        inv.func_70299_a(2, new ItemStack(GalacticraftCore.OXYGEN_TANK, 1, used));
    }

    /** A world with three layers of ground (top, middle, bottom at y 64, 63, 62) within 48 blocks of 0, 0. */
    private WorldServer world(WorldProvider provider, IBlockState top, IBlockState mid, IBlockState bottom) {
        WorldServer w = new WorldServer(provider);
        for (int x = -48; x <= 48; x++)
            for (int z = -48; z <= 48; z++) {
                w.func_175656_a(new BlockPos(x, 64, z), top);
                w.func_175656_a(new BlockPos(x, 63, z), mid);
                w.func_175656_a(new BlockPos(x, 62, z), bottom);
            }
        server.worlds.put(provider.getDimension(), w);
        return w;
    }

    private static List<String> classNames(File source) throws Exception {
        List<String> names = new ArrayList<>();
        if (source.isDirectory()) {
            Path root = source.toPath();
            try (Stream<Path> s = Files.walk(root)) {
                s.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            try (JarFile jar = new JarFile(source)) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.endsWith(".class")) names.add(n);
                }
            }
        }
        names.replaceAll(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.').replace('/', '.'));
        names.sort(null);
        return names;
    }

    /** Calls the mod's @Mod.EventHandler methods that take this lifecycle event. */
    private static void post(Object mod, Object event) throws Exception {
        for (Method m : mod.getClass().getMethods())
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(mod, event);
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            mc.tick();
        }
    }

    /** Runs a line as a command the player types. */
    public void command(String line) { server.func_71187_D().func_71556_a(player, line); }

    /** The player leaves, the client disconnects and the server stops. */
    public void stop() throws Exception {
        mc.disconnect();
        server.func_184103_al().logout(player);
        for (Object mod : mods) post(mod, new FMLServerStoppedEvent());
    }

    public static void main(String[] args) throws Exception {
        Launcher l = start(new File(args[0]), new File(args.length > 1 ? args[1] : "run"));
        LinkedBlockingQueue<String> input = new LinkedBlockingQueue<>();
        final String end = new String("end of input");
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) input.add(line);
            } catch (Exception ignored) {
                // the input ends here
            }
            input.add(end);
        });
        reader.setDaemon(true);
        reader.start();
        int[] seen = {0, 0};
        Runnable print = () -> {
            for (; seen[0] < l.player.chat.size(); seen[0]++) System.out.println("[CHAT] " + l.player.chat.get(seen[0]));
            for (; seen[1] < l.player.actionBar.size(); seen[1]++) System.out.println("[ACTION BAR] " + l.player.actionBar.get(seen[1]));
        };
        for (long next = System.currentTimeMillis(); ; next += 50) {
            for (String line; (line = input.poll()) != null; ) {
                if (line == end) {
                    l.stop();
                    print.run();
                    System.out.println("[Player] health " + l.player.func_110143_aJ() + "/" + l.player.maxHealth);
                    return;
                }
                if (!line.trim().isEmpty()) l.command(line);
                print.run();
            }
            l.tick(1);
            print.run();
            Thread.sleep(Math.max(0, next + 50 - System.currentTimeMillis()));
        }
    }
}
