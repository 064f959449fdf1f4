// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, with which permission level, where.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final int level;
    private final Consumer<String> output;

    /** output receives the feedback and errors, as the game's CommandOutput does. */
    public class_2168(MinecraftServer server, class_3218 world, int level, Consumer<String> output) {
        this.server = server;
        this.world = world;
        this.level = level;
        this.output = output;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3218 method_9225() {
        return world;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(feedback.get().getString());
    }

    public void method_9213(class_2561 message) {
        output.accept(message.getString());
    }
}
