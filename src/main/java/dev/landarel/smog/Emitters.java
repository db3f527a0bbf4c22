/*
 * Turns Config's emitter list into a lookup of block ids and block tags, then totals the pollution
 * from a chunk's block entities. parse caches its result and reruns only when invalidate clears it
 * or the config returns a different list object. scan calls parse first, so the cache is filled
 * before any lookup. Each block's rate is scaled by its lit and heat state, then split between the
 * chunk and the flue column above it.
 */
package dev.landarel.smog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;

public final class Emitters {

  private Emitters() {}

  private static Map<ResourceLocation, Float> blocks;
  private static List<Map.Entry<TagKey<Block>, Float>> tags;
  private static List<? extends String> parsedFrom;

  public static void invalidate() {
    blocks = null;
    parsedFrom = null;
  }

  private static void parse() {
    List<? extends String> configured = Config.EMITTERS.get();
    // parsedFrom is compared by reference, so a reloaded config that hands back a new list forces
    // a reparse even without invalidate.
    if (blocks != null && configured == parsedFrom) return;

    Map<ResourceLocation, Float> byId = new HashMap<>();
    List<Map.Entry<TagKey<Block>, Float>> byTag = new ArrayList<>();

    for (String entry : configured) {
      // lastIndexOf splits "#smog:polluting=6" into the key "#smog:polluting" and the rate 6.
      // split is -1 when there is no '=' and 0 when the entry starts with one, and both cases are
      // skipped.
      int split = entry.lastIndexOf('=');
      if (split <= 0) continue;

      String key = entry.substring(0, split).trim();
      float rate;
      try {
        rate = Float.parseFloat(entry.substring(split + 1).trim());
      } catch (NumberFormatException e) {
        CreateSmog.LOG.warn("Bad emitter rate: {}", entry);
        continue;
      }

      boolean tag = key.startsWith("#");
      // Tag entries drop the leading '#' before parsing. tryParse returns null for an invalid id,
      // which is logged and skipped.
      ResourceLocation id = ResourceLocation.tryParse(tag ? key.substring(1) : key);
      if (id == null) {
        CreateSmog.LOG.warn("Bad emitter id: {}", entry);
        continue;
      }

      if (tag) {
        byTag.add(Map.entry(TagKey.create(Registries.BLOCK, id), rate));
      } else {
        // A duplicate id overwrites the earlier entry, so the last listing wins.
        byId.put(id, rate);
      }
    }

    blocks = byId;
    tags = byTag;
    parsedFrom = configured;
  }

  /** Pollution this chunk puts out, split by where it goes. */
  public record Output(float local, float spread) {
    static final Output NONE = new Output(0, 0);
  }

  /** Sum the output of every emitting block entity in a chunk. */
  public static Output scan(LevelChunk chunk) {
    parse();
    // With an empty list this returns early, before autoRate is ever consulted.
    if (blocks.isEmpty() && tags.isEmpty()) return Output.NONE;

    float local = 0;
    float spread = 0;
    float perBlock = Config.FLUE_PER_BLOCK.get().floatValue();
    float maxDivert = Config.FLUE_MAX_DIVERT.get().floatValue();

    for (Map.Entry<BlockPos, BlockEntity> entry : chunk.getBlockEntities().entrySet()) {
      BlockEntity be = entry.getValue();
      BlockState state = be.getBlockState();

      Float rate = blocks.get(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
      // Lookup order is exact id, then the first matching tag in list order, then the lit
      // auto-detect rate.
      if (rate == null) {
        for (Map.Entry<TagKey<Block>, Float> tag : tags) {
          if (state.is(tag.getKey())) {
            rate = tag.getValue();
            break;
          }
        }
      }
      if (rate == null) rate = autoRate(state);
      // An explicit rate of 0 lands here and skips the block, which is how a listed block is kept
      // out of auto-detection.
      if (rate == null || rate <= 0) continue;

      float activity = activity(state);
      if (activity <= 0) continue;

      float emitted = rate * activity;

      // Example: a blaze burner at rate 16 that is seething emits 32. If columnAbove returns 3,
      // diverted = min(0.8, 0.36) = 0.36, so local gains 20.48 and spread gains 11.52.
      float diverted =
          Math.min(maxDivert, FlueBlock.columnAbove(chunk.getLevel(), entry.getKey()) * perBlock);

      local += emitted * (1 - diverted);
      spread += emitted * diverted;
    }

    return new Output(local, spread);
  }

  private static Float autoRate(BlockState state) {
    float rate = Config.AUTO_LIT_RATE.get().floatValue();
    if (rate <= 0) return null;
    for (Property<?> property : state.getProperties()) {
      if (property instanceof BooleanProperty bool && "lit".equals(property.getName())) {
        // The first boolean property named lit decides the result. True gives the configured rate,
        // and false gives null so the block is skipped.
        return state.getValue(bool) ? rate : null;
      }
    }
    return null;
  }

  /** 0 when switched off, otherwise the product of the heat multipliers. */
  private static float activity(BlockState state) {
    float multiplier = 1;
    for (Property<?> property : state.getProperties()) {
      String name = property.getName();

      if (property instanceof BooleanProperty bool && ("lit".equals(name) || "burning".equals(name))) {
        // A lit or burning flag that is false zeroes the output, whatever heat multipliers were
        // applied before it.
        if (!state.getValue(bool)) return 0;
        continue;
      }

      // Blaze heat level scales the output
      if ("blaze".equals(name) || "heat_level".equals(name)) {
        multiplier *= heat(valueName(state, property));
      }
    }
    return multiplier;
  }

  private static float heat(String level) {
    // Unknown level names count as 1. "none" gives 0, which makes activity 0 and skips the block.
    return switch (level) {
      case "none" -> 0;
      case "smouldering", "smoldering" -> 0.35f;
      case "fading" -> 0.6f;
      case "kindled" -> 1;
      case "seething" -> 2;
      default -> 1;
    };
  }

  private static <T extends Comparable<T>> String valueName(BlockState state, Property<?> property) {
    // The cast is needed because Property.getName takes the property's own value type, which a
    // wildcard Property cannot supply.
    @SuppressWarnings("unchecked")
    Property<T> typed = (Property<T>) property;
    return typed.getName(state.getValue(typed)).toLowerCase(Locale.ROOT);
  }
}
