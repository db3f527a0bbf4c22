// Stand-in for Pollution of the Realms' per-chunk pollutant store.
package com.endertech.minecraft.mods.adpother.pollution;

public class ChunkPollution extends Pollution {
}
