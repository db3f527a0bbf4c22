// Stand-in for Minecraft's loaded advancement: its id, criteria and display title key.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record AdvancementHolder(ResourceLocation id, Set<String> criteria, String title) {}
