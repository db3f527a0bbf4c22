// Stand-in for Pollution of the Realms' drifting gas cloud entity.
package com.endertech.minecraft.mods.adpother.entities;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class GasEntity extends Entity {
    public GasEntity(Level level) { super(level); }
}
