// Stand-in for Minecraft's block tags: the vanilla ones the mod reads are filled here, any other is read
// from data/<namespace>/tags/block/<path>.json on the class path.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    public static final TagKey<Block> LEAVES = create("leaves");
    public static final TagKey<Block> LOGS = create("logs");
    public static final TagKey<Block> FLOWERS = create("flowers");
    public static final TagKey<Block> REPLACEABLE_BY_TREES = create("replaceable_by_trees");
    private static final Map<TagKey<Block>, Set<Block>> CONTENTS = new HashMap<>();

    private BlockTags() {}

    private static TagKey<Block> create(String name) { return TagKey.create(Registries.BLOCK, ResourceLocation.parse(name)); }

    public static boolean contains(TagKey<Block> tag, Block block) { return contents(tag).contains(block); }

    private static Set<Block> contents(TagKey<Block> tag) {
        Set<Block> known = CONTENTS.get(tag);
        if (known != null) return known;
        Set<Block> blocks = new HashSet<>();
        // These vanilla tags hold only the blocks listed here, far fewer than Minecraft's.
        if (tag.equals(LEAVES)) blocks.add(Blocks.OAK_LEAVES);
        else if (tag.equals(LOGS)) blocks.add(Blocks.OAK_LOG);
        else if (tag.equals(FLOWERS)) blocks.add(Blocks.POPPY);
        else if (tag.equals(REPLACEABLE_BY_TREES)) blocks.addAll(Set.of(Blocks.SHORT_GRASS, Blocks.FERN, Blocks.TALL_GRASS, Blocks.LARGE_FERN));
        else read(tag.location(), blocks);
        CONTENTS.put(tag, blocks);
        return blocks;
    }

    private static void read(ResourceLocation id, Set<Block> into) {
        String file = "data/" + id.getNamespace() + "/tags/block/" + id.getPath() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file)) {
            // A missing file yields an empty tag and unknown block ids are skipped; the replace
            // flag is not read.
            if (in == null) return;
            for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
                String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                if (entry.startsWith("#")) into.addAll(contents(TagKey.create(Registries.BLOCK, ResourceLocation.parse(entry.substring(1)))));
                else if (BuiltInRegistries.BLOCK.containsKey(ResourceLocation.parse(entry))) into.add(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(entry)));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
