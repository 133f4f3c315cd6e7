// Host stand-in: a thing with a position in a level.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final Set<String> tags = new HashSet<>();
    private double x;
    private double y;
    private double z;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Set<String> entityTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        // No cap here; the game refuses new tags once an entity holds 1024.
        return tags.add(tag);
    }
}
