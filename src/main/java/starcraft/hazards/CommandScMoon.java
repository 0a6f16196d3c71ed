/*
 * Implements a server command whose first argument picks an action: starting or stopping events on
 * the shared HazardManager held in ScHazards.manager, reloading HazardConfig and resetting
 * Protection, or printing a diagnostic line about the calling player. Execution lowercases the
 * first argument and reads an optional second argument as an immediate flag, then dispatches
 * through a switch whose default branch doubles as the status output. Access uses two checks:
 * players are judged by a call on the server's player list, and other senders by a level-2 test.
 * Tab completion offers the six subcommand names, plus "now" after meteor or storm.
 */
package starcraft.hazards;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

/**
 * Admin command: /scmoon meteor [now], /scmoon storm [now],
 * /scmoon stop, /scmoon status, /scmoon reload, /scmoon test.
 */
public class CommandScMoon extends CommandBase {

    @Override
    public String func_71517_b() {
        return "scmoon";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/scmoon <meteor [now]|storm [now]|stop|status|reload|test>";
    }

    @Override
    public int func_82362_a() {
        // Non-player senders are tested against this level in the check below.
        return 2;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        if (sender instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) sender;
            // Players are judged only by this player-list call with their func_146103_bH value,
            // never by the numeric level test used for other senders.
            return server.func_184103_al().func_152596_g(player.func_146103_bH());
        }
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    private static void msg(ICommandSender sender, String text) {
        sender.func_145747_a(new TextComponentString(text));
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
            throws CommandException {
        HazardManager manager = ScHazards.manager;
        // With no arguments sub becomes "status", so a bare command prints status without the
        // usage line; lowercasing lets "METEOR" or "Storm" match the cases.
        String sub = args.length > 0 ? args[0].toLowerCase() : "status";
        // Only the second argument is examined, case-insensitively; any other word or a missing
        // argument leaves now false. It is computed for every subcommand, but only meteor and
        // storm pass it on.
        boolean now = args.length > 1 && args[1].equalsIgnoreCase("now");
        switch (sub) {
            case "meteor":
            // "meteors" is accepted here but is not offered by tab completion.
            case "meteors":
                manager.startMeteor(now);
                msg(sender, "\u00a7a\u041c\u0435\u0442\u0435\u043e\u0440\u0438\u0442\u043d\u044b\u0439 \u0434\u043e\u0436\u0434\u044c "
                        + (now ? "\u0437\u0430\u043f\u0443\u0449\u0435\u043d \u0441\u0435\u0439\u0447\u0430\u0441." : "\u0437\u0430\u043f\u0443\u0449\u0435\u043d (\u0441 \u043f\u0440\u0435\u0434\u0443\u043f\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435\u043c)."));
                break;
            case "storm":
                manager.startStorm(now);
                msg(sender, "\u00a7a\u0421\u043e\u043b\u043d\u0435\u0447\u043d\u0430\u044f \u0431\u0443\u0440\u044f " + (now
                        ? "\u0437\u0430\u043f\u0443\u0449\u0435\u043d\u0430 \u0441\u0435\u0439\u0447\u0430\u0441."
                        : "\u0437\u0430\u043f\u0443\u0449\u0435\u043d\u0430 (\u0441 \u043f\u0440\u0435\u0434\u0443\u043f\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435\u043c)."));
                break;
            case "stop":
                manager.stopAll();
                msg(sender, "\u00a7a\u0412\u0441\u0435 \u0441\u043e\u0431\u044b\u0442\u0438\u044f \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u044b, \u0442\u0430\u0439\u043c\u0435\u0440\u044b \u043f\u0435\u0440\u0435\u0437\u0430\u043f\u0443\u0449\u0435\u043d\u044b.");
                break;
            case "reload":
                // The config is re-read before Protection.reset runs; neither call returns a
                // result, so the reply is sent whenever both complete without throwing.
                HazardConfig.reload();
                Protection.reset();
                msg(sender, "\u00a7a\u041a\u043e\u043d\u0444\u0438\u0433 starcraft_hazards.cfg \u043f\u0435\u0440\u0435\u0447\u0438\u0442\u0430\u043d.");
                break;
            case "test":
                // The test readout needs a player's world, position and equipment, so other
                // senders only get an error message.
                if (!(sender instanceof EntityPlayerMP)) {
                    msg(sender, "\u00a7c\u0422\u043e\u043b\u044c\u043a\u043e \u0434\u043b\u044f \u0438\u0433\u0440\u043e\u043a\u0430.");
                    break;
                }
                EntityPlayerMP player = (EntityPlayerMP) sender;
                // The BlockPos is built from the player's current position, so the protection flag
                // reflects where the sender stands.
                boolean prot = Protection.isProtected(player.field_70170_p,
                        new BlockPos(player));
                // One chat line combines the dimension id, a marker when isHazardDim holds, the
                // isExposed result, protectionPieces out of 4 and the protection flag.
                msg(sender, "\u00a7b\u041c\u0438\u0440: \u00a7f" + player.field_70170_p.field_73011_w.getDimension()
                        + (HazardManager.isHazardDim(player.field_70170_p) ? " (\u043e\u043f\u0430\u0441\u043d\u044b\u0439)" : "")
                        + "\u00a7b, \u043f\u043e\u0434 \u043d\u0435\u0431\u043e\u043c: \u00a7f"
                        + (HazardManager.isExposed(player) ? "\u0434\u0430" : "\u043d\u0435\u0442")
                        + "\u00a7b, \u0437\u0430\u0449\u0438\u0442\u0430 \u043a\u043e\u0441\u0442\u044e\u043c\u0430: \u00a7f"
                        + HazardManager.protectionPieces(player) + "/4"
                        + "\u00a7b, \u043f\u0440\u0438\u0432\u0430\u0442/\u0440\u0435\u0433\u0438\u043e\u043d \u0437\u0434\u0435\u0441\u044c: \u00a7f"
                        + (prot ? "\u0434\u0430" : "\u043d\u0435\u0442"));
                break;
            case "status":
            // Unknown subcommands fall through to here; for example "/scmoon foo" prints every
            // status line and then the usage string, while "/scmoon status" prints the status
            // lines alone.
            default:
                for (String l : manager.status()) {
                    msg(sender, l);
                }
                if (!sub.equals("status")) {
                    msg(sender, "\u00a77" + func_71518_a(sender));
                }
                break;
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
            String[] args, BlockPos pos) {
        if (args.length == 1) {
            // The first argument completes against the fixed subcommand list, filtered by what has
            // been typed so far.
            return func_175762_a(args, Arrays.asList("meteor", "storm", "stop", "status", "reload", "test"));
        }
        // "now" is offered only after meteor or storm, the two subcommands that read it.
        if (args.length == 2 && (args[0].equalsIgnoreCase("meteor") || args[0].equalsIgnoreCase("storm"))) {
            return func_71530_a(args, new String[]{"now"});
        }
        return Collections.emptyList();
    }
}
