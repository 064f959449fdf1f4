// Stand-in for Minecraft's ItemStack (class_1799).
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(new class_1792("air"));

    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /**
     * Only EMPTY is empty here; the game also counts air stacks and counts below one as empty.
     */
    public boolean method_7960() {
        return this == EMPTY;
    }
}
