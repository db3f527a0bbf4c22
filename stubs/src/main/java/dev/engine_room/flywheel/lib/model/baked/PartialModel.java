// Stand-in for Flywheel's partial model: a model location, with every created one kept for the host.
package dev.engine_room.flywheel.lib.model.baked;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class PartialModel {
    private static final Map<ResourceLocation, PartialModel> ALL = new LinkedHashMap<>();
    private final ResourceLocation modelLocation;

    private PartialModel(ResourceLocation modelLocation) { this.modelLocation = modelLocation; }

    public static synchronized PartialModel of(ResourceLocation modelLocation) { return ALL.computeIfAbsent(modelLocation, PartialModel::new); }

    public static synchronized List<PartialModel> all() { return new ArrayList<>(ALL.values()); }

    public ResourceLocation modelLocation() { return modelLocation; }
}
