// Stand-in for Minecraft's ServerWorld (class_3218): a world with its persistent state kept in a folder.
package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, Path folder) {
        super(server);
        persistentStateManager = new class_26(folder.resolve("data"));
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }
}
