// Stand-in for Minecraft's World (class_1937): blocks by position, air where nothing was set.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    private final MinecraftServer server;
    private final Map<class_2338, class_2248> blocks = new HashMap<>();

    protected class_1937(MinecraftServer server) {
        this.server = server;
        field_9236 = false; // only server worlds are modelled
    }

    public boolean method_8608() {
        return field_9236;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(blocks.getOrDefault(pos, class_2246.field_10124));
    }

    public void setBlock(class_2338 pos, class_2248 block) {
        blocks.put(pos, block);
    }

    /** Turns the block into air; returns whether there was a block. */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        boolean wasBlock = method_8320(pos).method_26204() != class_2246.field_10124;
        setBlock(pos, class_2246.field_10124);
        return wasBlock;
    }
}
