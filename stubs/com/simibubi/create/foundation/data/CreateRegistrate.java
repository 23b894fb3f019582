// Stand-in for Create's registrate, which registers nothing for DraviZa.
package com.simibubi.create.foundation.data;

import net.neoforged.bus.api.IEventBus;

public class CreateRegistrate {

    public static CreateRegistrate create(String modid) {
        return new CreateRegistrate();
    }

    public CreateRegistrate registerEventListeners(IEventBus bus) {
        return this;
    }
}
