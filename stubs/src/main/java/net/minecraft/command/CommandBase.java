/* Stand-in for Minecraft 1.12.2: the base of commands, with its permission rule and completion helpers. */
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() { return 4; }

    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    public static List<String> func_175762_a(String[] args, Collection<?> options) {
        String last = args[args.length - 1].toLowerCase();
        List<String> out = new ArrayList<>();
        // ResourceLocation options match only by full string; the game also matches their path
        // alone.
        for (Object o : options) if (o.toString().toLowerCase().startsWith(last)) out.add(o.toString());
        return out;
    }

    public static List<String> func_71530_a(String[] args, String... options) {
        return func_175762_a(args, Arrays.asList(options));
    }
}
