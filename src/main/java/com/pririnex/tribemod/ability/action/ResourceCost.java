/*
 * Describes one ability cost: an amount of a resource that hasEnough checks and spend then takes.
 * parse turns a JSON array into a list of these costs. The experience ids are measured in total
 * experience points, worked out from the player's level and progress. Any other id is a number
 * kept in the entity's persistent NBT and found through an optional NbtSpec. spend calls hasEnough
 * itself, so it takes nothing when the balance is too low.
 */
package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pririnex.tribemod.util.DebugLog;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ResourceCost {
    private final ResourceLocation resource;
    private final int amount;
    private final NbtSpec nbt;

    public ResourceCost(ResourceLocation resource, int amount, NbtSpec nbt) {
        this.resource = resource;
        this.amount = amount;
        this.nbt = nbt;
    }

    /**
     * Each array element must be an object. nbt true builds a default spec keyed by the resource
     * id, and an nbt object is parsed by NbtSpec.fromJson. nbt false or any other value leaves the
     * spec null, so a non-experience cost is then always met and never charged.
     */
    public static List<ResourceCost> parse(JsonArray array) {
        return StreamSupport.stream(array.spliterator(), false)
                .map(e -> {
                    JsonObject obj = e.getAsJsonObject();
                    ResourceLocation resource = new ResourceLocation(obj.get("resource").getAsString());
                    int amount = obj.get("amount").getAsInt();
                    NbtSpec nbt = null;
                    if (obj.has("nbt")) {
                        JsonElement nbtElem = obj.get("nbt");
                        if (nbtElem.isJsonPrimitive() && nbtElem.getAsJsonPrimitive().isBoolean() && nbtElem.getAsBoolean()) {
                            nbt = NbtSpec.defaultForResource(resource);
                        } else if (nbtElem.isJsonObject()) {
                            nbt = NbtSpec.fromJson(nbtElem.getAsJsonObject(), resource);
                        }
                    }
                    return new ResourceCost(resource, amount, nbt);
                })
                .collect(Collectors.toList());
    }

    public boolean hasEnough(LivingEntity entity) {
        // A zero or negative amount is always affordable.
        if (amount <= 0) return true;

        return switch (resource.toString()) {
            // Three ids count as experience. An entity that is not a Player never has enough of
            // them.
            case "minecraft:experience", "minecraft:xp", "minecraft:experience_points" -> {
                if (entity instanceof Player player) {
                    int totalPoints = getTotalExperiencePoints(player);
                    // The check uses points, not levels. A player at level 10 with no progress has
                    // 160 points, so a cost of 150 passes.
                    boolean has = totalPoints >= amount;

                    DebugLog.info("Проверка ресурса " + resource + " у " + player.m_7755_().getString() +
                                  ": есть " + totalPoints + ", нужно " + amount +
                                  " → " + has);
                    yield has;
                }
                yield false;
            }
            default -> {
                // Without an NbtSpec a non-XP cost is always met. The client has no copy of the NBT
                // balance, so only the server judges it.
                if (nbt == null || entity.m_9236_().f_46443_) {
                    yield true;
                }
                // A missing value, or a missing compound along its path, reads as 0.
                double current = nbt.get(entity);
                yield current >= amount;
            }
        };
    }

    public void spend(LivingEntity entity) {
        // A zero or negative amount takes nothing.
        if (amount <= 0) return;

        switch (resource.toString()) {
            case "minecraft:experience", "minecraft:xp", "minecraft:experience_points" -> {
                // Experience is taken only when the player's total covers the cost.
                if (entity instanceof Player player && hasEnough(player)) {
                    player.m_6756_(-amount);
                }
            }
            default -> {
                if (nbt == null) return;

                // When the balance is too low, nothing is taken at all; it does not take whatever
                // is left.
                if (!hasEnough(entity)) return;
                nbt.add(entity, -amount);
            }
        }
    }

    /**
     * The total is the points needed to reach the current level plus the rounded product of
     * f_36080_ and m_36323_, which counts the points earned within that level.
     */
    private static int getTotalExperiencePoints(Player player) {
        int level = player.f_36078_;
        int pointsForLevel = getXpForLevel(level);
        int pointsIntoLevel = Math.round(player.f_36080_ * player.m_36323_());
        return pointsForLevel + pointsIntoLevel;
    }

    /**
     * A three-part quadratic for the points needed to reach a level. Level 10 gives 100 + 60 =
     * 160, level 20 gives 1000 - 810 + 360 = 550, and level 32 gives 4608 - 5200 + 2220 = 1628.
     * The int cast cuts off any fraction.
     */
    private static int getXpForLevel(int level) {
        if (level <= 16) return level * level + 6 * level;
        if (level <= 31) return (int) (2.5 * level * level - 40.5 * level + 360);
        return (int) (4.5 * level * level - 162.5 * level + 2220);
    }

    /**
     * Locates a number in an entity's NBT: which root compound to use, a dot-separated path below
     * it, and the tag type used to read and write it.
     */
    private record NbtSpec(Target target, String path, NumberType numberType) {

        static NbtSpec defaultForResource(ResourceLocation resource) {
            // The default uses the full resource id string as the path, so any dots in the id
            // become path separators in resolvePath.
            return new NbtSpec(Target.PERSISTENT_DATA, resource.toString(), NumberType.INT);
        }

        static NbtSpec fromJson(JsonObject obj, ResourceLocation resource) {
            // Missing fields fall back to persistent data, the resource id as the path, and INT.
            // path wins over key, and number_type wins over type, when both are given.
            Target target = Target.PERSISTENT_DATA;
            if (obj.has("target")) {
                target = Target.fromString(obj.get("target").getAsString());
            }

            String path = resource.toString();
            if (obj.has("path")) {
                path = obj.get("path").getAsString();
            } else if (obj.has("key")) {
                path = obj.get("key").getAsString();
            }

            NumberType numberType = NumberType.INT;
            if (obj.has("number_type")) {
                numberType = NumberType.fromString(obj.get("number_type").getAsString());
            } else if (obj.has("type")) {
                numberType = NumberType.fromString(obj.get("type").getAsString());
            }

            return new NbtSpec(target, path, numberType);
        }

        /**
         * Reading never creates tags. A missing compound or a missing final key gives 0.
         */
        double get(LivingEntity entity) {
            CompoundTag root = target.getRoot(entity);
            if (root == null) return 0;

            PathRef ref = resolvePath(root, path, false);
            if (ref == null) return 0;

            CompoundTag parent = ref.parent;
            String leaf = ref.leafKey;
            if (!parent.m_128441_(leaf)) return 0;
            return numberType.get(parent, leaf);
        }

        void add(LivingEntity entity, double delta) {
            CompoundTag root = target.getRoot(entity);
            if (root == null) return;

            PathRef ref = resolvePath(root, path, true);
            if (ref == null) return;

            CompoundTag parent = ref.parent;
            String leaf = ref.leafKey;

            // A missing final key counts as 0, and the result is kept at 0 or above. A balance of
            // 3 with a delta of -5 is stored as 0.
            double current = parent.m_128441_(leaf) ? numberType.get(parent, leaf) : 0.0;
            double next = current + delta;
            if (next < 0) next = 0;
            numberType.set(parent, leaf, next);
        }

        /**
         * Splits the path on dots. Every part but the last names a nested compound, and the last
         * part is the key of the value, so a.b.c means key c inside compound b inside compound a.
         * Empty parts, as in a..b, are skipped.
         */
        private static PathRef resolvePath(CompoundTag root, String path, boolean create) {
            if (path == null || path.isBlank()) return null;
            String[] parts = path.split("\\.");
            CompoundTag current = root;
            for (int i = 0; i < parts.length - 1; i++) {
                String key = parts[i];
                if (key.isEmpty()) continue;
                // 10 is the compound tag type id
                if (!current.m_128425_(key, 10)) {
                    if (!create) return null;
                    // When create is set, a missing entry, or one that is not a compound, is
                    // replaced by a new empty compound.
                    current.m_128365_(key, new CompoundTag());
                }
                current = current.m_128469_(key);
            }

            String leaf = parts[parts.length - 1];
            if (leaf.isEmpty()) return null;

            return new PathRef(current, leaf);
        }
    }

    private record PathRef(CompoundTag parent, String leafKey) {}

    private enum Target {
        PERSISTENT_DATA;

        static Target fromString(String value) {
            // Every input, known alias or not, maps to PERSISTENT_DATA, the only target.
            String v = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
            return switch (v) {
                case "persistent", "persistent_data", "entity_persistent", "player_persistent" -> PERSISTENT_DATA;
                default -> PERSISTENT_DATA;
            };
        }

        CompoundTag getRoot(LivingEntity entity) {
            // The values live in the entity's Forge persistent data compound.
            return entity.getPersistentData();
        }
    }

    private enum NumberType {
        INT,
        LONG,
        FLOAT,
        DOUBLE;

        static NumberType fromString(String value) {
            // A null or unknown name falls back to INT.
            String v = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
            return switch (v) {
                case "long" -> LONG;
                case "float" -> FLOAT;
                case "double" -> DOUBLE;
                default -> INT;
            };
        }

        double get(CompoundTag tag, String key) {
            return switch (this) {
                case INT -> tag.m_128451_(key);
                case LONG -> tag.m_128454_(key);
                case FLOAT -> tag.m_128457_(key);
                case DOUBLE -> tag.m_128459_(key);
            };
        }

        /**
         * Values are narrowed by a cast, so INT and LONG drop the fraction: 2.7 is stored as 2.
         */
        void set(CompoundTag tag, String key, double value) {
            switch (this) {
                case INT -> tag.m_128405_(key, (int) value);
                case LONG -> tag.m_128356_(key, (long) value);
                case FLOAT -> tag.m_128350_(key, (float) value);
                case DOUBLE -> tag.m_128347_(key, value);
            }
        }
    }
}
