// Stand-in for Minecraft's server: places the wheels given and prints what Sable reads of each.
package net.minecraft.server;

import com.simibubi.create.content.kinetics.waterwheel.LargeWaterWheelBlockEntity;
import com.simibubi.create.content.kinetics.waterwheel.WaterWheelBlockEntity;

import dev.ryanhcode.sable.api.block.propeller.BlockEntitySubLevelPropellerActor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class Main {

    /**
     * Minecraft's Main starts a server, but here each argument is kind:value:speed, with an Axis
     * name for large wheels and a Direction name otherwise.
     */
    public static void main(String[] args) {
        for (String arg : args) {
            String[] wheelArgs = arg.split(":");
            BlockPos pos = new BlockPos(0, 64, 0);
            WaterWheelBlockEntity wheel = wheelArgs[0].equals("large")
                    ? new LargeWaterWheelBlockEntity(pos, new BlockState(BlockStateProperties.AXIS, Direction.Axis.valueOf(wheelArgs[1])))
                    : new WaterWheelBlockEntity(pos, new BlockState(BlockStateProperties.FACING, Direction.valueOf(wheelArgs[1])));
            wheel.setSpeed(Float.parseFloat(wheelArgs[2]));
            var propeller = ((BlockEntitySubLevelPropellerActor) wheel).getPropeller();
            System.out.println(arg + " direction=" + propeller.getBlockDirection() + " thrust=" + propeller.getThrust() + " airflow="
                    + propeller.getAirflow() + " scaledThrust=" + propeller.getScaledThrust() + " active=" + propeller.isActive());
        }
    }
}
