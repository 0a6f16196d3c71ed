package starcraft;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;
import starcraft.hazards.HazardManager;
import starcraft.hazards.HudState;
import starcraft.hazards.Protection;
import starcraft.hazards.ScHazards;

/** Starts the mods through the launcher in a fresh game folder for each test. */
public abstract class GameTest {
    @TempDir
    public File dir;
    protected Launcher game;
    protected EntityPlayerMP player;

    @BeforeEach
    public void startGame() throws Exception {
        game = Launcher.start(new File("target/classes"), dir);
        player = game.player;
        // statics of the mods outlive a game in this JVM; a new game finds them as a new JVM would
        Protection.reset();
        HudState.lastUpdate = 0;
    }

    @AfterEach
    public void stopGame() throws Exception {
        game.stop();
    }

    private File configFile() {
        return new File(dir, "config/starcraft_hazards.cfg");
    }

    protected String config() throws IOException {
        return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
    }

    /** Writes the config file as a hand edit would; /scmoon reload reads it. */
    protected void writeConfig(String text) throws IOException {
        Files.write(configFile().toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected HazardManager manager() {
        return ScHazards.manager;
    }

    protected void seconds(int s) {
        game.tick(20 * s);
    }

    /** Runs a command as the player and returns the chat lines it brought. */
    protected List<String> say(String line) {
        int n = player.chat.size();
        game.command(line);
        return since(n);
    }

    protected List<String> since(int n) {
        return new ArrayList<>(player.chat.subList(n, player.chat.size()));
    }

    protected EntityPlayerMP join(String name, WorldServer world, boolean op) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        EntityPlayerMP p = new EntityPlayerMP(game.server, world, profile);
        p.func_70107_b(0.5, 65, 0.5);
        if (op) game.server.func_184103_al().ops.add(profile);
        game.server.func_184103_al().login(p);
        return p;
    }

    protected static boolean any(List<String> lines, String part) {
        for (String l : lines) if (l.contains(part)) return true;
        return false;
    }
}
