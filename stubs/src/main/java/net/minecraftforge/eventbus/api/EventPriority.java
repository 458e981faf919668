// Stand-in for Forge's EventPriority: the real one cannot be had here; only what this project calls.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    NORMAL
}
