// Stand-in for Minecraft's ActionResult (class_1269): PASS lets an action go on, FAIL refuses it.
package net.minecraft;

public enum class_1269 {
    PASS, FAIL;

    public static final class_1269 field_5811 = PASS;
    public static final class_1269 field_5814 = FAIL;
}
