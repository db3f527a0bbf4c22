// Stand-in for Minecraft's name of an enum value in block states.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
