// Stand-in for Create's water wheel block entity.
package com.simibubi.create.content.kinetics.waterwheel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Extends nothing here; Create's class descends from Minecraft's BlockEntity.
 */
public class WaterWheelBlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    private float speed;

    public WaterWheelBlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public BlockState getBlockState() {
        return state;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
