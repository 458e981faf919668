package com.pririnex.tribemod.ability.action;

import com.google.gson.JsonObject;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Teleports the player 'distance' blocks forward in the direction they are looking.
 * It performs a simple air-check for the destination block.
 */
public class TeleportAction implements Action {

    /**
     * "distance" defaults to 8. A negative value moves the player against the direction vector.
     */
    private final double distance;
    private final boolean requireEmptySpace;

    public TeleportAction(JsonObject json) {
        // Load teleport distance, defaulting to 8.0 blocks
        this.distance = json.has("distance") ? json.get("distance").getAsDouble() : 8;

        // Load requirement: default to requiring the block space to be empty
        this.requireEmptySpace = !json.has("require_empty_space") || json.get("require_empty_space").getAsBoolean();
    }

    @Override
    public void execute(ServerPlayer player) {
        // Teleportation must happen on the Server side
        if (!(player.m_9236_() instanceof ServerLevel)) {
            return;
        }

        // 1. Calculate the Vector: look vector * distance
        // This gives us the world-space offset in the direction of the player's view.
        Vec3 look = player.m_20154_().m_82541_();
        // Example: a unit direction of (1, 0, 0) with distance 8 gives an offset of (8, 0, 0).
        Vec3 targetPos = player.m_20182_().m_82549_(look.m_82490_(distance));

        // 2. Perform Collision/Space Check
        if (this.requireEmptySpace) {
            // Math.floor runs before the cast so negative coordinates round down. -0.5 becomes
            // block -1, while a plain (int) cast would give 0.
            BlockPos targetBlockPos = new BlockPos((int)Math.floor(targetPos.f_82479_), (int)Math.floor(targetPos.f_82480_), (int)Math.floor(targetPos.f_82481_));
            BlockState blockState = player.m_9236_().m_8055_(targetBlockPos);
            // Two blocks are tested, the target block and the one returned for the position above
            // it. Either block having a shape cancels the teleport.
            BlockState blockAbove = player.m_9236_().m_8055_(targetBlockPos.m_7494_());

            // Check that the block and the block above it have no collision shape (i.e., can be passed through)
            if (!blockState.m_60812_(player.m_9236_(), targetBlockPos).m_83281_() ||
            !blockAbove.m_60812_(player.m_9236_(), targetBlockPos.m_7494_()).m_83281_()) {
                // Destination is inside a block, abort teleport
                return;
            }
        }

        // 3. Perform Teleport
        // This sets the player's position on the server side.
        player.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
    }
}
