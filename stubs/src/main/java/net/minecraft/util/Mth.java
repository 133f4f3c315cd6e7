// Host stand-in: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float sin(float value) {
        // Exact Math.sin here; the game reads a lookup table.
        return (float) Math.sin(value);
    }

    public static float frac(float value) {
        return value - (float) Math.floor(value);
    }
}
