// Stand-in for Minecraft's Commands: the real one cannot be had here; only what this project calls.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * No brigadier: a command is its first word, run by a handler registered under that name with a required
 * permission level. Built in: {@code say <text>} (level 2) sends "[name] text" to every player as a system message.
 */
public class Commands {
    public interface Handler { int run(CommandSourceStack source, String arguments) throws Exception; }

    private record Entry(int permission, Handler handler) {}

    private final Map<String, Entry> handlers = new HashMap<>();

    public Commands() {
        register("say", 2, (source, text) -> {
            if (source.m_81377_() == null || text.isEmpty()) throw new IllegalArgumentException("Expected a message");
            source.m_81377_().m_6846_().m_240416_(Component.m_237113_("[" + source.m_81368_() + "] " + text), false);
            return 1;
        });
    }

    /** Host: adds (or replaces) a command. */
    public void register(String name, int permission, Handler handler) { handlers.put(name, new Entry(permission, handler)); }

    /**
     * performPrefixedCommand: strips one leading "/", runs the handler and returns its result. An unknown command,
     * one above the source's permission, or a handler that throws gives 0 and an error message to the source.
     */
    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String arguments = space < 0 ? "" : line.substring(space + 1).trim();
        Entry entry = handlers.get(name);
        if (entry == null || !source.m_6761_(entry.permission)) {
            source.m_81352_(Component.m_237113_("Unknown or incomplete command, see below for error: " + line));
            return 0;
        }
        try {
            return entry.handler.run(source, arguments);
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_(String.valueOf(e.getMessage())));
            return 0;
        }
    }
}
