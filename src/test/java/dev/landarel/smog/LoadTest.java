/*
 * Checks that starting the host registers the mod: its blocks, the flue block entity, the chunk
 * pollution attachment, the wear component and the creative tab with its items in order. It also
 * checks that the command and the simulation handlers respond.
 */
package dev.landarel.smog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest extends TestHost {
    @Test
    void theHostConstructsTheModAndFillsItsRegistries() {
        // Lookups by id must return the mod's own block classes.
        assertInstanceOf(ScrubberBlock.class, BuiltInRegistries.BLOCK.get(CreateSmog.id("air_scrubber")));
        assertInstanceOf(FlueBlock.class, BuiltInRegistries.BLOCK.get(CreateSmog.id("flue")));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(CreateSmog.id("flue")));
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(CreateSmog.id("chunk_pollution")));
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(CreateSmog.id("wear")));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(CreateSmog.id("main"));
        // Maps the tab's items to their registry paths so the order can be compared as strings.
        List<String> items = tab.getDisplayItems().stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        assertEquals(List.of("air_scrubber", "filter_cartridge", "brass_filter_cartridge", "precision_filter_cartridge",
                "clogged_filter_cartridge", "clogged_brass_filter_cartridge", "clogged_precision_filter_cartridge", "soot",
                "soot_block", "filter_medium", "graphite", "aerometer", "respirator", "flue"), items);
        assertEquals("Create Smog", tab.getDisplayName().getString());
        // the subscriber classes are attached: the command answers, the simulation steps
        assertTrue(run("smog").startsWith("Chunk [0, 0]: 0 Clean [built-in]"), run("smog"));
        // A lit furnace should raise chunk (0, 0) within one 20-tick step.
        place(3, 4, 3, "minecraft:furnace[lit=true]");
        HOST.tick(20);
        assertTrue(pollution(0, 0) > 0);
    }
}
