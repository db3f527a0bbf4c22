// Stand-in for Pollution of the Realms' (EnderCore's) inclusive integer range.
package com.endertech.common;

public final class IntBounds {
    private final int min;
    private final int max;

    public IntBounds(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public int getMin() { return min; }

    public int getMax() { return max; }
}
