/*
 * Holds the air scrubber's propeller partial model, which is created when the empty load call
 * first initialises the class.
 */
package dev.landarel.smog.client;

import dev.landarel.smog.CreateSmog;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public final class SmogPartials {
    public static final PartialModel PROPELLER = PartialModel.of(CreateSmog.id("block/air_scrubber_propeller"));

    private SmogPartials() {}

    public static void load() {}
}
