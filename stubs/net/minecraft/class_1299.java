// Stand-in for Minecraft's EntityType (class_1299).
package net.minecraft;

public class class_1299<T> {
    private final String id;

    public class_1299(String id) {
        this.id = id;
    }

    /** The translation key, as the game gives it. */
    @Override
    public String toString() {
        return "entity.minecraft." + id;
    }
}
