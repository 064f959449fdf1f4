// Stand-in for Minecraft's BlockItem (class_1747): the item that places a block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(String id) {
        super(id);
        block = class_2246.get(id);
    }

    public class_2248 getBlock() {
        return block;
    }
}
