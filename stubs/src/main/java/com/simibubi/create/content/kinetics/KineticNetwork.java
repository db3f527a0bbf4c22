// Stand-in for Create's kinetic network: members with their stress impact against one capacity.
package com.simibubi.create.content.kinetics;

import java.util.LinkedHashMap;
import java.util.Map;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

public class KineticNetwork {
    public final Map<KineticBlockEntity, Float> members = new LinkedHashMap<>();
    /**
     * Capacity is fixed here; Create sums it from the network's generators.
     */
    public float capacity = 16384;

    public void updateStressFor(KineticBlockEntity be, float impact) { members.put(be, impact); }

    public float calculateStress() {
        float stress = 0;
        for (Map.Entry<KineticBlockEntity, Float> e : members.entrySet()) stress += e.getValue() * Math.abs(e.getKey().getSpeed());
        return stress;
    }

    public boolean isOverStressed() { return calculateStress() > capacity; }
}
