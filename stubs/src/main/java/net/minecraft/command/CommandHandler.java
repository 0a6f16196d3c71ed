/* Stand-in for Minecraft 1.12.2: the server's commands by name; runs a typed line and completes one. */
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class CommandHandler {
    public final Map<String, ICommand> commands = new TreeMap<>();
    private final MinecraftServer server;

    public CommandHandler(MinecraftServer server) { this.server = server; }

    /**
     * Only the command's name is registered; the game also registers its aliases.
     */
    public void func_71560_a(ICommand c) { commands.put(c.func_71517_b(), c); }

    /** Runs "name args..." (a leading slash is dropped); returns 1 when the command ran. */
    public int func_71556_a(ICommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        ICommand c = commands.get(words[0]);
        if (c == null) {
            sender.func_145747_a(new TextComponentString("\u00a7cUnknown command. Try /help for a list of commands"));
            return 0;
        }
        if (!c.func_184882_a(server, sender)) {
            sender.func_145747_a(new TextComponentString("\u00a7cI'm sorry, but you do not have permission to perform this command."));
            return 0;
        }
        try {
            // Entity selectors such as @p are passed through unexpanded; the game runs the command
            // once per matching entity.
            c.func_184881_a(server, sender, Arrays.copyOfRange(words, 1, words.length));
            return 1;
        } catch (CommandException e) {
            sender.func_145747_a(new TextComponentString("\u00a7c" + e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            sender.func_145747_a(new TextComponentString("\u00a7cAn unknown error occurred while attempting to perform this command"));
            return 0;
        }
    }

    /** Completes the last word of a line; a first word completes against the commands the sender may use. */
    public List<String> func_180524_a(ICommandSender sender, String line, BlockPos pos) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        if (words.length == 1) {
            List<String> out = new ArrayList<>();
            for (ICommand c : commands.values())
                if (c.func_71517_b().startsWith(words[0]) && c.func_184882_a(server, sender)) out.add(c.func_71517_b());
            return out;
        }
        ICommand c = commands.get(words[0]);
        if (c == null || !c.func_184882_a(server, sender)) return Collections.emptyList();
        return c.func_184883_a(server, sender, Arrays.copyOfRange(words, 1, words.length), pos);
    }
}
