// Stand-in for Minecraft's Item (class_1792): known by its id.
package net.minecraft;

public class class_1792 {
    private final String id;

    public class_1792(String id) {
        this.id = id;
    }

    public class_2561 method_63680() {
        return class_2561.method_43470(id);
    }

    /** The id's path, as the game gives it. */
    @Override
    public String toString() {
        return id;
    }
}
