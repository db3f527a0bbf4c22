// Stand-in for Minecraft's advancement table, read from data/<namespace>/advancement/<path>.json on the class path.
package net.minecraft.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> loaded = new HashMap<>();

    public AdvancementHolder get(ResourceLocation id) { return loaded.computeIfAbsent(id, ServerAdvancementManager::read); }

    /**
     * Files are read lazily on first request, not all at data load as in Minecraft. A missing file
     * gives null, which computeIfAbsent does not store, so it is read again next time.
     */
    private static AdvancementHolder read(ResourceLocation id) {
        String file = "data/" + id.getNamespace() + "/advancement/" + id.getPath() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file)) {
            if (in == null) return null;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject display = json.getAsJsonObject("display");
            String title = display == null ? id.toString() : display.getAsJsonObject("title").get("translate").getAsString();
            return new AdvancementHolder(id, json.getAsJsonObject("criteria").keySet(), title);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
