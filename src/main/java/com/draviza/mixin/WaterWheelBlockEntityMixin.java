/*
 * Mixin that makes Create's small water wheel both a Sable propeller and the actor that supplies
 * it, with thrust scaled by wheel speed. It declares the interfaces directly, unlike the large
 * wheel mixin, so its methods override by plain name and getPropeller returns this without a cast.
 * Every call reads the small-wheel base thrust and the reference RPM afresh from DraviZaConfig.
 */
package com.draviza.mixin;

import com.draviza.config.DraviZaConfig;
import com.simibubi.create.content.kinetics.waterwheel.WaterWheelBlockEntity;

import dev.ryanhcode.sable.api.block.propeller.BlockEntityPropeller;
import dev.ryanhcode.sable.api.block.propeller.BlockEntitySubLevelPropellerActor;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(WaterWheelBlockEntity.class)
public abstract class WaterWheelBlockEntityMixin implements BlockEntityPropeller, BlockEntitySubLevelPropellerActor {

    private static final Logger LOG = LoggerFactory.getLogger("DraviZa");

    private WaterWheelBlockEntity self() {
        return (WaterWheelBlockEntity) (Object) this;
    }

    // ── BlockEntityPropeller ─────────────────────────────────────────────────

    @Override
    public Direction getBlockDirection() {
        // Thrust direction is perpendicular to the axis of the wheel's facing
        Direction facing = self().getBlockState().getValue(BlockStateProperties.FACING);
        // The small wheel stores a full FACING rather than an axis, so its axis is taken first.
        // Facing UP or DOWN lands in the Y case.
        return switch (facing.getAxis()) {
            case X -> Direction.SOUTH; // wheel axis along X
            case Z -> Direction.EAST;  // wheel axis along Z
            case Y -> Direction.SOUTH; // horizontal wheel, default south
        };
    }

    @Override
    public double getThrust() {
        return DraviZaConfig.getSmallWheelThrust();
    }

    @Override
    public double getAirflow() {
        float speed = self().getSpeed();
        double ref = DraviZaConfig.getWaterflowReference();
        if (ref == 0.0) return 0.0;
        // With the default reference of 16 RPM, a speed of 4 RPM gives 0.25, and -24 RPM clamps to
        // -1.
        return Math.max(-1.0, Math.min(1.0, speed / ref));
    }

    // ── BlockEntityPropeller (scaled thrust) ─────────────────────────────────

    public double getScaledThrust() {
        float speed = self().getSpeed();
        // A stopped wheel returns zero before either config value is read.
        if (speed == 0.0f) return 0.0;
        double baseThrust = DraviZaConfig.getSmallWheelThrust();
        double refSpeed = DraviZaConfig.getWaterflowReference();
        // With the defaults of 30 and 16, a speed of 4 RPM gives 7.5 and 16 RPM or more gives the
        // full 30. Negative speeds give negative thrust, down to -30.
        double scaled = refSpeed > 0.0 ? baseThrust * Math.max(-1.0, Math.min(1.0, speed / refSpeed))
                                       : baseThrust * Math.signum(speed);
        LOG.debug("[DraviZa] small wheel speed={} RPM, scaledThrust={}", speed, scaled);
        return scaled;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    // ── BlockEntitySubLevelPropellerActor ────────────────────────────────────

    @Override
    public BlockEntityPropeller getPropeller() {
        LOG.debug("[DraviZa] small getPropeller called at {}", self().getBlockPos());
        return this;
    }
}
