/*
 * Mod entry point that, when constructed, registers the server config, attaches the shared
 * registrate to the mod event bus, and logs whether Create's small and large water wheel block
 * entities carry Sable's two propeller interfaces. The mixins in this mod add those interfaces to
 * both classes, so a false in the log means a mixin did not apply.
 */
package com.draviza;

import com.draviza.config.DraviZaConfig;
import com.simibubi.create.content.kinetics.waterwheel.LargeWaterWheelBlockEntity;
import com.simibubi.create.content.kinetics.waterwheel.WaterWheelBlockEntity;
import com.simibubi.create.foundation.data.CreateRegistrate;

import dev.ryanhcode.sable.api.block.propeller.BlockEntityPropeller;
import dev.ryanhcode.sable.api.block.propeller.BlockEntitySubLevelPropellerActor;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("draviza")
public class DraviZaMod {
    public static final String MOD_ID = "draviza";
    public static final Logger LOGGER = LoggerFactory.getLogger(DraviZaMod.class);
    /**
     * The registrate only takes part in registration after the constructor attaches its listeners
     * to the mod bus.
     */
    public static final CreateRegistrate REGISTRATE = CreateRegistrate.create(MOD_ID);

    public DraviZaMod(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("DraviZa initializing");
        // SERVER_SPEC is built in DraviZaConfig's static block, so touching it here also creates
        // the value holders that the wheel mixins read.
        modContainer.registerConfig(ModConfig.Type.SERVER, DraviZaConfig.SERVER_SPEC);
        REGISTRATE.registerEventListeners(modEventBus);
        LOGGER.info("[DraviZa] WaterWheelBlockEntity implements BlockEntitySubLevelPropellerActor: {}",
                BlockEntitySubLevelPropellerActor.class.isAssignableFrom(WaterWheelBlockEntity.class));
        LOGGER.info("[DraviZa] WaterWheelBlockEntity implements BlockEntityPropeller: {}",
                BlockEntityPropeller.class.isAssignableFrom(WaterWheelBlockEntity.class));
        LOGGER.info("[DraviZa] LargeWaterWheelBlockEntity implements BlockEntitySubLevelPropellerActor: {}",
                BlockEntitySubLevelPropellerActor.class.isAssignableFrom(LargeWaterWheelBlockEntity.class));
        LOGGER.info("[DraviZa] LargeWaterWheelBlockEntity implements BlockEntityPropeller: {}",
                BlockEntityPropeller.class.isAssignableFrom(LargeWaterWheelBlockEntity.class));
    }
}
