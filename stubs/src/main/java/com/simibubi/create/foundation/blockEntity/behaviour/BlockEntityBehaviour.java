// Stand-in for Create's block entity behaviour; the stand-in host attaches none.
package com.simibubi.create.foundation.blockEntity.behaviour;

public class BlockEntityBehaviour {}
