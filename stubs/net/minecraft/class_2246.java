// Stand-in for Minecraft's Blocks (class_2246): one block per id, made on first use.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2246 {
    private static final Map<String, class_2248> BLOCKS = new HashMap<>();

    public static final class_2248 field_10124 = get("air");
    public static final class_2248 field_10375 = get("tnt");
    public static final class_2248 field_23152 = get("respawn_anchor");

    /** Any *_bed is a class_2244; the minecraft: prefix may be left off. */
    public static class_2248 get(String id) {
        return BLOCKS.computeIfAbsent(id.replaceFirst("^minecraft:", ""),
                path -> path.endsWith("_bed") ? new class_2244(path) : new class_2248(path));
    }
}
