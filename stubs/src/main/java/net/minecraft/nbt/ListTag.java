// Stand-in for Minecraft's NBT list, holding compounds.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> items = new ArrayList<>();

    /**
     * Accepts any tag; the game's list rejects mixed element types.
     */
    public boolean add(Tag tag) { return items.add(tag); }

    public int size() { return items.size(); }

    public CompoundTag getCompound(int i) { return items.get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag t : items) copy.add(t instanceof CompoundTag c ? c.copy() : t instanceof ListTag l ? l.copy() : t);
        return copy;
    }

    @Override
    public String toString() { return items.toString(); }
}
