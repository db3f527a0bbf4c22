// Stand-in for Pollution of the Realms' pollutant quantities held by one chunk or entity.
package com.endertech.minecraft.mods.adpother.pollution;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.endertech.minecraft.mods.adpother.blocks.Pollutant;

public abstract class Pollution {
    private final Map<Pollutant<?>, PollutionInfo> infos = new LinkedHashMap<>();

    public Stream<PollutionInfo> getInfos() { return infos.values().stream(); }

    public PollutionInfo getOrCreateInfoFor(Pollutant<?> pollutant) { return infos.computeIfAbsent(pollutant, PollutionInfo::new); }
}
