// Stand-in for Minecraft's EndCrystalEntity (class_1511).
package net.minecraft;

public class class_1511 extends class_1297 {
    public class_1511(class_1937 world, class_2338 pos) {
        super(new class_1299<>("end_crystal"), world, pos);
    }
}
