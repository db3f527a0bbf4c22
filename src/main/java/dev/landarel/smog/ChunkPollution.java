/*
 * Holds one non-negative float of pollution per chunk and saves it to NBT under the key "v". set
 * clamps negatives to zero, while deserializeNBT stores the read value as is, and a missing key
 * reads back as 0.
 */
package dev.landarel.smog;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public class ChunkPollution implements INBTSerializable<CompoundTag> {
  private float value;

  public float get() {
    return value;
  }

  public void set(float value) {
    this.value = Math.max(0, value);
  }

  @Override
  public CompoundTag serializeNBT(HolderLookup.Provider registries) {
    CompoundTag tag = new CompoundTag();
    tag.putFloat("v", value);
    return tag;
  }

  @Override
  public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
    value = tag.getFloat("v");
  }
}
