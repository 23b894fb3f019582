// Stand-in for Create's registrate.
package com.simibubi.create.foundation.data;

import net.neoforged.bus.api.IEventBus;

public class CreateRegistrate {

    public static CreateRegistrate create(String modid) {
        return new CreateRegistrate();
    }

    /**
     * Does nothing here; Create's registrate adds its listeners to the bus.
     */
    public CreateRegistrate registerEventListeners(IEventBus bus) {
        return this;
    }
}
