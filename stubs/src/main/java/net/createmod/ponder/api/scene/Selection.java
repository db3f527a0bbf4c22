// Stand-in for Ponder's selection of scene blocks; the stand-in host keeps no positions.
package net.createmod.ponder.api.scene;

public interface Selection {}
