// Stand-in for Minecraft's Attribute: the real one cannot be had here; only what this project calls.
package net.minecraft.world.entity.ai.attributes;

/** Registry value, compared by identity. */
public class Attribute {
    private final String descriptionId;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
    }

    /** isClientSyncable */
    public boolean m_22168_() { return syncable; }

    /** setSyncable */
    public Attribute m_22084_(boolean syncable) { this.syncable = syncable; return this; }

    /** sanitizeValue */
    public double m_6740_(double value) { return value; }

    @Override public String toString() { return descriptionId; }
}
