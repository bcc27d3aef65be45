// Stand-in for the game's player selector argument: a name, @a or @s, resolved when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import java.util.Collection;
import java.util.List;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument players() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String token = context.getArgument(name, String.class);
        PlayerList list = context.getSource().getServer().getPlayerList();
        // Only @a, @s and player names are understood; any other token, @p included, is looked up
        // as a name, whereas the game parses full selectors.
        ServerPlayer one = token.equals("@s") ? context.getSource().getPlayer() : list.getPlayerByName(token);
        Collection<ServerPlayer> players = token.equals("@a") ? List.copyOf(list.getPlayers())
                : one == null ? List.of() : List.of(one);
        if (players.isEmpty()) {
            throw new CommandSyntaxException(() -> "No player was found");
        }
        return players;
    }
}
