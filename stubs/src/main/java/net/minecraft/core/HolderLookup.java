// Stand-in for Minecraft's registry lookup handed to serializers.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() {};
    }
}
