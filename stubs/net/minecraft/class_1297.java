// Stand-in for Minecraft's Entity (class_1297): a type, a block position and a facing in a world.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    protected UUID uuid = UUID.randomUUID();
    protected class_2350 facing = class_2350.NORTH;
    private final class_1299<?> type;
    private final class_1937 world;
    private final class_2338 pos;
    private boolean removed;

    public class_1297(class_1299<?> type, class_1937 world, class_2338 pos) {
        this.type = type;
        this.world = world;
        this.pos = pos;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_2338 method_24515() {
        return pos;
    }

    public class_2350 getFacing() {
        return facing;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(type.toString());
    }

    public String method_5845() {
        return uuid.toString();
    }

    public void method_31472() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Walks block by block from the eye (one above the feet) along the facing and returns the first block that is
     * not air, with the side that faces back; on a miss, the last position walked, with the side the ray runs to.
     */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_2338 at = pos.method_10093(class_2350.UP);
        for (int step = 1; step <= maxDistance; step++) {
            at = at.method_10093(facing);
            if (world.method_8320(at).method_26204() != class_2246.field_10124) return new class_3965(at, facing.getOpposite());
        }
        return new class_3965(at, facing);
    }
}
