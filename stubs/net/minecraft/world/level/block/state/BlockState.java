// Stand-in for Minecraft's BlockState, with one property.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.BlockStateProperties.Property;

public record BlockState(Property<?> property, Comparable<?> value) {

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        // An absent property gives null here, while Minecraft throws IllegalArgumentException.
        return property == this.property ? (T) value : null;
    }
}
