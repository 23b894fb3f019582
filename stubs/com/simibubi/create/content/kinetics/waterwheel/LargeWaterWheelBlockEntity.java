// Stand-in for Create's large water wheel block entity.
package com.simibubi.create.content.kinetics.waterwheel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class LargeWaterWheelBlockEntity extends WaterWheelBlockEntity {

    public LargeWaterWheelBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
