/*
 * Runs a command string from JSON on the player's server, either as the player or as the server.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;
import com.pririnex.tribemod.util.DebugLog;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ExecuteCommandAction implements Action {
    private final String command;
    private final boolean asServer;


    public ExecuteCommandAction(JsonObject json) {
        // A missing command becomes empty, and execute treats that as nothing to do. as_server
        // defaults to false.
        this.command = json.has("command") ? json.get("command").getAsString() : "";
        this.asServer = json.has("as_server") && json.get("as_server").getAsBoolean();
    }

    @Override
    public void execute(ServerPlayer player) {
        System.out.println("execute "+ command.isEmpty() +" "+ (player.m_20194_() == null));
        if (command.isEmpty() || player.m_20194_() == null) {
            return;
        }

        MinecraftServer server = player.m_20194_();

        CommandSourceStack source;
        if (asServer) {
            // As server, the server's own command source is used with 2 passed to m_81325_, so the
            // player's own permissions play no part.
            source = server.m_129893_().m_81325_(2);
        } else {
            source = player.m_20203_();
        }


        // Trimming happens before the slash check, so "  /say hi" becomes "say hi". Only one
        // leading slash is removed.
        String cleanCommand = command.trim();
        if (cleanCommand.startsWith("/")) {
            cleanCommand = cleanCommand.substring(1);
        }

        // An exception from dispatch is caught and logged, so a failing command does not reach the
        // caller. On success the returned count is logged.
        try {
            int result = server.m_129892_().m_230957_(source, cleanCommand);
            DebugLog.info("Command '" + cleanCommand + "' result: " + result);
        } catch (Exception e) {
            DebugLog.error("Command failed: " + cleanCommand, e);
        }
    }
}
