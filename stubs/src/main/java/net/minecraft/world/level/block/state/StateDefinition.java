// Stand-in for Minecraft's set of a block's state properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
    private final Map<String, Property<?>> properties;
    private final BlockState any;

    private StateDefinition(Block block, Map<String, Property<?>> properties) {
        this.properties = properties;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties.values()) values.put(p, p.getPossibleValues().get(0));
        any = new BlockState(block, values);
    }

    public Property<?> getProperty(String name) { return properties.get(name); }

    public BlockState any() { return any; }

    public static final class Builder {
        private final Block block;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(Block block) { this.block = block; }

        public Builder add(Property<?>... added) {
            // A repeated name replaces the earlier property here, where Minecraft's builder throws
            // IllegalArgumentException for a duplicate.
            for (Property<?> p : added) properties.put(p.getName(), p);
            return this;
        }

        public StateDefinition create() { return new StateDefinition(block, properties); }
    }
}
