// Stand-in for Minecraft's Hand (class_1268): only the main hand is modelled.
package net.minecraft;

public enum class_1268 {
    MAIN_HAND
}
