// Stand-in for Ponder's scene building helpers.
package net.createmod.ponder.api.scene;

public interface SceneBuildingUtil {
    default SelectionUtil select() { return new SelectionUtil() {}; }

    default VectorUtil vector() { return new VectorUtil() {}; }

    default PositionUtil grid() { return new PositionUtil() {}; }
}
