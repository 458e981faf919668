/*
 * Moves a player into a configured dimension when the ability is chosen or on respawn, but only
 * while its conditions hold. teleportToSpawn resolves the target level and picks a column. If
 * biomes are listed, the column comes from a nearest-biome search around a fixed centre; otherwise
 * it is the player's own position. findSafeSpawn then looks for a standing spot in that column and
 * the columns spiralling out from it. fromJson builds the dimension and biome keys from JSON
 * before conditions are loaded onto the new instance.
 */
package com.pririnex.tribemod.ability.type;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ModifySpawnAbility extends Ability {
    private final ResourceKey<Level> targetDimension;
    private final List<ResourceKey<Biome>> allowedBiomes;

    public ModifySpawnAbility(ResourceLocation id, ResourceKey<Level> targetDimension, List<ResourceKey<Biome>> allowedBiomes) {
        super(id);
        this.targetDimension = targetDimension;
        this.allowedBiomes = allowedBiomes;
    }

    @Override
    public void onChosen(Player player) {
        if (isActive(player)) {
            teleportToSpawn(player);
        }
    }

    @Override
    public void onRespawn(Player player, PlayerEvent.PlayerRespawnEvent event) {
        if (isActive(player)) {
            teleportToSpawn(player);
        }
    }

    private void teleportToSpawn(Player player) {
        // Nothing happens for a player that is not a ServerPlayer, or when the server has no level
        // for the target dimension.
        if (player instanceof ServerPlayer serverPlayer) {
            ServerLevel targetLevel = serverPlayer.f_8924_.m_129880_(targetDimension);

            if (targetLevel != null) {
                BlockPos targetColumn = serverPlayer.m_20183_();

                // Ищем по биомам (если они указаны)
                if (!allowedBiomes.isEmpty()) {
                    Registry<Biome> biomeRegistry = targetLevel.m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256952_);
                    List<Holder<Biome>> biomeHolders = new ArrayList<>();

                    // A biome key the registry cannot resolve is logged and skipped. If none
                    // resolve, the search is skipped and the player's column is used.
                    for (ResourceKey<Biome> biomeKey : allowedBiomes) {
                        try {
                            // Получаем ссылку на биом из реестра
                            biomeHolders.add(biomeRegistry.m_246971_(biomeKey));
                        } catch (Exception e) {
                            System.err.println("[RACESMOD] Биом не найден: " + biomeKey.m_135782_());
                        }
                    }

                    // The search is centred on (0, 64, 0), not on the player, and is given 1500
                    // and step values of 8 and 8. A null result leaves the player's own column in
                    // place.
                    if (!biomeHolders.isEmpty()) {
                        // Собираем HolderSet
                        HolderSet<Biome> biomeHolderSet = HolderSet.m_205800_(biomeHolders);
                        // Центр поиска
                        BlockPos searchCenter = new BlockPos(0, 64, 0);
                        // Поиск ближайшего биома
                        Pair<BlockPos, Holder<Biome>> nearestBiome = targetLevel.m_215069_(
                                biomeHolder -> biomeHolderSet.m_203333_(biomeHolder),
                                searchCenter, 1500, 8, 8);

                        if (nearestBiome != null) {
                            targetColumn = nearestBiome.getFirst();
                        }
                    }
                }

                // Ищем безопасное место в найденной колонне
                BlockPos safePos = findSafeSpawn(targetLevel, targetColumn);

                // Телепортируем игрока в целевой мир
                serverPlayer.m_8999_(targetLevel,
                        safePos.m_123341_() + 0.5,
                        safePos.m_123342_(),
                        safePos.m_123343_() + 0.5,
                        serverPlayer.m_146908_(), serverPlayer.m_146909_());
            }
        }
    }

    /**
     * Each column is scanned from the top down and the first match is returned, so the highest
     * spot in the column wins. Columns are tried in spiral order for up to 200 attempts. If none
     * matches, the start column at y 64 is returned without any check.
     */
    private BlockPos findSafeSpawn(ServerLevel level, BlockPos startPos) {
        int x = startPos.m_123341_();
        int z = startPos.m_123343_();
        int radius = 0;
        int dx = 0, dz = -1;

        // Отступаем на 10 блоков от границ высоты
        int maxY = level.m_6042_().f_63865_() - 10;
        int minY = level.m_6042_().f_156647_() + 10;

        // Спиральный поиск подходящего пола (до 200 колонн)
        for (int attempt = 0; attempt < 200; attempt++) {
            int currentX = x + dx;
            int currentZ = z + dz;

            for (int y = maxY; y >= minY; y--) {
                BlockPos feetPos = new BlockPos(currentX, y, currentZ);
                BlockPos headPos = feetPos.m_7494_();
                BlockPos floorPos = feetPos.m_7495_();

                // Место подходит, если для ног и головы пусто, а под ногами твёрдая опора, кроме двух исключённых блоков
                if (level.m_46859_(feetPos) && level.m_46859_(headPos)) {
                    BlockState floorState = level.m_8055_(floorPos);
                    if (floorState.m_60804_(level, floorPos)
                            && !level.m_8055_(floorPos).m_60713_(Blocks.f_50450_)
                            && !level.m_8055_(floorPos).m_60713_(Blocks.f_50083_)) {
                        return feetPos;
                    }
                }
            }

            // Смещаем спираль наружу
            if (dx == radius && dz == radius) { radius++; dx = -radius; dz = -radius; }
            else if (dx == radius && dz != radius) { dz++; }
            else if (dx != radius && dz == -radius) { dx++; }
            else if (dx == -radius && dz != -radius) { dz--; }
            else { dx--; }
        }
        return new BlockPos(x, 64, z); // Фолбэк, если вообще ничего не нашли
    }

    /**
     * "dimension" must be present as a string. "search_biomes" is optional, and each of its
     * elements must be a string biome id.
     */
    public static ModifySpawnAbility fromJson(ResourceLocation id, JsonObject json) {
        String dimString = json.get("dimension").getAsString();
        // Ключ измерения
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimString));
        List<ResourceKey<Biome>> biomes = new ArrayList<>();

        if (json.has("search_biomes") && json.get("search_biomes").isJsonArray()) {
            JsonArray biomesArray = json.getAsJsonArray("search_biomes");
            for (JsonElement element : biomesArray) {
                // Ключ биома
                ResourceLocation biomeId = new ResourceLocation(element.getAsString());
                biomes.add(ResourceKey.m_135785_(Registries.f_256952_, biomeId));
            }
        }


        ModifySpawnAbility ability = new ModifySpawnAbility(id, dimKey, biomes);
        // Conditions are loaded after construction because the constructor only takes the
        // dimension and biome list.
        ability.loadConditions(json);
        return ability;

    }

    @Override
    public void forceRemoveEffects(LivingEntity entity) {
        forceRemove(entity);
    }

    private void forceRemove(LivingEntity entity) {

    }

}
