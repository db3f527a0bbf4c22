// Stand-in for DataFixerUpper's Codec: reads and writes a value under a key of an NBT compound.
package com.mojang.serialization;

import net.minecraft.nbt.CompoundTag;

public interface Codec<T> {
    Codec<Integer> INT = new Codec<>() {
        public void write(CompoundTag tag, String key, Integer value) { tag.putInt(key, value); }

        public Integer read(CompoundTag tag, String key) { return tag.getInt(key); }
    };

    void write(CompoundTag tag, String key, T value);

    T read(CompoundTag tag, String key);
}
