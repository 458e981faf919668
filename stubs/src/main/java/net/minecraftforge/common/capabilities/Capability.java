// Stand-in for Forge's Capability: the real one cannot be had here; only what this project calls.
package net.minecraftforge.common.capabilities;

/** An identity key for one capability interface; made only by CapabilityManager. */
public final class Capability<T> {
    private final String name;

    Capability(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
