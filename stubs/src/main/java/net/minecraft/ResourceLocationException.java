// Stand-in for Minecraft's ResourceLocationException: the real one cannot be had here; only what this project calls.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
