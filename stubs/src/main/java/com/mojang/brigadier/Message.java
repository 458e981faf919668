// Stand-in for Mojang's Message: the real one cannot be had here; only what this project calls.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
