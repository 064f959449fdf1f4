// Stand-in for Minecraft's Block (class_2248): known by its id in the minecraft namespace.
package net.minecraft;

public class class_2248 {
    private final class_6880.class_6883<class_2248> registryEntry;

    public class_2248(String id) {
        registryEntry = new class_6880.class_6883<>(new class_5321<>(class_2960.method_60655("minecraft", id)));
    }

    public class_6880.class_6883<class_2248> method_40142() {
        return registryEntry;
    }
}
