// Stand-in for Minecraft's BlockStateProperties and their Property type.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final Property<Direction.Axis> AXIS = new Property<>();
    public static final Property<Direction> FACING = new Property<>();

    public static class Property<T extends Comparable<T>> {
    }
}
