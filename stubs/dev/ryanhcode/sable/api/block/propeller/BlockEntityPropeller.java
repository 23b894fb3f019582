// Stand-in for Sable's propeller interface.
package dev.ryanhcode.sable.api.block.propeller;

import net.minecraft.core.Direction;

public interface BlockEntityPropeller {
    Direction getBlockDirection();

    double getThrust();

    double getAirflow();

    double getScaledThrust();

    boolean isActive();
}
