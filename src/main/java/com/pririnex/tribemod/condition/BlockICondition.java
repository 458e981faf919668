/*
 * Tests the block at an entity's position against one block or one block tag. In ON_BLOCK mode the
 * position comes from m_20097_, and in IN_BLOCK mode it comes from m_20183_. The two public
 * factories share one parser and differ only in the mode they pass.
 */
package com.pririnex.tribemod.condition;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockICondition extends Condition {
    public enum Mode { IN_BLOCK, ON_BLOCK }

    private final Mode mode;
    private final Block block;
    private final TagKey<Block> blockTag;

    public BlockICondition(Mode mode, Block block, TagKey<Block> blockTag) {
        this.mode = mode;
        this.block = block;
        this.blockTag = blockTag;
    }

    @Override
    public boolean test(LivingEntity entity) {
        Level level = entity.m_9236_();
        if (level == null) return false;

        BlockPos pos;
        if (mode == Mode.ON_BLOCK) {
            pos = entity.m_20097_();
        } else {
            pos = entity.m_20183_();
        }

        BlockState state = level.m_8055_(pos);

        // A specific block takes priority over a tag; if both are null the condition never passes.
        if (block != null) {
            return state.m_60713_(block);
        }
        if (blockTag != null) {
            return state.m_204336_(blockTag);
        }
        return false;
    }

    public static BlockICondition inBlockFromJson(JsonObject json) {
        return fromJson(json, Mode.IN_BLOCK);
    }

    public static BlockICondition onBlockFromJson(JsonObject json) {
        return fromJson(json, Mode.ON_BLOCK);
    }

    private static BlockICondition fromJson(JsonObject json, Mode mode) {
        Block block = null;
        TagKey<Block> tag = null;

        // "block" wins over "block_tag", and a tag given alongside a block is ignored. JSON with
        // neither key builds a condition that is always false.
        if (json.has("block")) {
            ResourceLocation id = new ResourceLocation(json.get("block").getAsString());
            block = ForgeRegistries.BLOCKS.getValue(id);
        } else if (json.has("block_tag")) {
            ResourceLocation id = new ResourceLocation(json.get("block_tag").getAsString());
            tag = TagKey.m_203882_(Registries.f_256747_, id);
        }

        return new BlockICondition(mode, block, tag);
    }
}
