// Stand-in for Minecraft's entity: a position in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private Level level;
    private double x;
    private double y;
    private double z;
    private boolean removed;

    protected Entity(Level level) { this.level = level; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }

    public ChunkPos chunkPosition() { return new ChunkPos(Mth.floor(x) >> 4, Mth.floor(z) >> 4); }

    /**
     * Every entity here has the standing player's size, 0.6 by 1.8, where Minecraft takes the size
     * from the entity type and pose.
     */
    public float getBbWidth() { return 0.6f; }

    public float getBbHeight() { return 1.8f; }

    public AABB getBoundingBox() { return new AABB(x - getBbWidth() / 2, y, z - getBbWidth() / 2, x + getBbWidth() / 2, y + getBbHeight(), z + getBbWidth() / 2); }

    public void tick() {}

    public void discard() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    public boolean isRemoved() { return removed; }
}
