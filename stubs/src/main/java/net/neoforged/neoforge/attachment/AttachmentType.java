// Stand-in for NeoForge's data attachment type, created by a factory and saved through INBTSerializable.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    private final Supplier<T> factory;

    private AttachmentType(Supplier<T> factory) { this.factory = factory; }

    public static <S extends INBTSerializable<CompoundTag>> Builder<S> serializable(Supplier<S> factory) { return new Builder<>(factory); }

    public T create() { return factory.get(); }

    @SuppressWarnings("unchecked")
    public CompoundTag write(Object value, HolderLookup.Provider registries) { return ((INBTSerializable<CompoundTag>) value).serializeNBT(registries); }

    @SuppressWarnings("unchecked")
    public T read(CompoundTag tag, HolderLookup.Provider registries) {
        T value = factory.get();
        ((INBTSerializable<CompoundTag>) value).deserializeNBT(registries, tag);
        return value;
    }

    public static final class Builder<T> {
        private final Supplier<T> factory;

        private Builder(Supplier<T> factory) { this.factory = factory; }

        public AttachmentType<T> build() { return new AttachmentType<>(factory); }
    }
}
