// Stand-in for Pollution of the Realms' per-entity store of breathed pollutants.
package com.endertech.minecraft.mods.adpother.pollution;

public class EntityPollution extends Pollution {
}
