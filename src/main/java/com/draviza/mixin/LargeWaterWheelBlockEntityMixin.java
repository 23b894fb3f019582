/*
 * Mixin that makes Create's large water wheel act as a Sable propeller and as the actor supplying
 * it, with thrust following the wheel's rotation speed. Methods with the propeller$ or actor$
 * prefix are matched by Mixin, with the prefix removed, against the methods of the interface named
 * for that prefix. Base thrust and reference speed are read from DraviZaConfig on each call.
 */
package com.draviza.mixin;

import com.draviza.config.DraviZaConfig;
import com.simibubi.create.content.kinetics.waterwheel.LargeWaterWheelBlockEntity;

import dev.ryanhcode.sable.api.block.propeller.BlockEntityPropeller;
import dev.ryanhcode.sable.api.block.propeller.BlockEntitySubLevelPropellerActor;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Implements;
import org.spongepowered.asm.mixin.Interface;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(LargeWaterWheelBlockEntity.class)
@Implements({
    @Interface(iface = BlockEntityPropeller.class,                  prefix = "propeller$"),
    @Interface(iface = BlockEntitySubLevelPropellerActor.class,      prefix = "actor$")
})
public abstract class LargeWaterWheelBlockEntityMixin {

    private static final Logger LOG = LoggerFactory.getLogger("DraviZa");

    // The cast goes through Object because the mixin class is not itself a subtype of the target;
    // at runtime, this is the block entity.
    private LargeWaterWheelBlockEntity self() {
        return (LargeWaterWheelBlockEntity) (Object) this;
    }

    // ── BlockEntityPropeller ─────────────────────────────────────────────────

    public Direction propeller$getBlockDirection() {
        // Large water wheel has an axis orientation; thrust is perpendicular
        Direction.Axis axis = self().getBlockState().getValue(BlockStateProperties.AXIS);
        // Axis X gives SOUTH and axis Z gives EAST, a horizontal direction across the wheel's
        // axis; a vertical axis also maps to SOUTH.
        return switch (axis) {
            case X -> Direction.SOUTH;
            case Z -> Direction.EAST;
            case Y -> Direction.SOUTH;
        };
    }

    public double propeller$getThrust() {
        return DraviZaConfig.getLargeWheelThrust();
    }

    public double propeller$getAirflow() {
        float speed = self().getSpeed();
        double ref = DraviZaConfig.getWaterflowReference();
        if (ref == 0.0) return 0.0;
        // Speed over the reference, clamped to -1..1 and keeping its sign. With the default of 16,
        // a speed of 8 RPM gives 0.5, and -40 RPM gives -1.
        return Math.max(-1.0, Math.min(1.0, speed / ref));
    }

    // ── BlockEntityPropeller (scaled thrust) ─────────────────────────────────

    public double propeller$getScaledThrust() {
        float speed = self().getSpeed();
        if (speed == 0.0f) return 0.0;
        double baseThrust = DraviZaConfig.getLargeWheelThrust();
        double refSpeed   = DraviZaConfig.getWaterflowReference();
        // Base thrust times the same clamped ratio. With the defaults of 90 and 16, a speed of 8
        // RPM gives 45 and 32 RPM caps at 90. If the reference is not positive, only the sign of
        // the speed scales the base.
        double scaled = refSpeed > 0.0 ? baseThrust * Math.max(-1.0, Math.min(1.0, speed / refSpeed))
                                       : baseThrust * Math.signum(speed);
        LOG.debug("[DraviZa] large wheel speed={} RPM, scaledThrust={}", speed, scaled);
        return scaled;
    }

    public boolean propeller$isActive() {
        return true;
    }

    // ── BlockEntitySubLevelPropellerActor ────────────────────────────────────

    public BlockEntityPropeller actor$getPropeller() {
        LOG.debug("[DraviZa] large getPropeller called at {}", self().getBlockPos());
        // The cast holds at runtime because @Implements adds BlockEntityPropeller to the target
        // class, so the actor hands back this same block entity.
        return (BlockEntityPropeller) this;
    }
}
