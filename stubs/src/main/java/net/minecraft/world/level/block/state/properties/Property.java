// Stand-in for Minecraft's block state property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() { return name; }

    public List<T> getPossibleValues() { return values; }

    public abstract String getName(T value);

    public Optional<T> getValue(String valueName) { return values.stream().filter(v -> getName(v).equals(valueName)).findFirst(); }

    /**
     * Gives only the name, where Minecraft's text also lists the value class and possible values.
     */
    @Override
    public String toString() { return name; }
}
