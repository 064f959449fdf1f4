// Stand-in for Minecraft's PersistentStateManager (class_26): one state per id, read from and saved to <world>/data/<id>.dat.
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private static final class_7225.class_7874 REGISTRIES = new class_7225.class_7874() {
    };

    private final Map<String, class_18> states = new HashMap<>();
    private final Path folder;

    public class_26(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, key -> {
            Path file = folder.resolve(key + ".dat");
            if (!Files.exists(file)) return type.constructor().get();
            // Files hold Java-serialized compounds here, not the game's gzip NBT, so neither can
            // read the other's files.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return type.deserializer().apply((class_2487) in.readObject(), REGISTRIES);
            } catch (IOException | ClassNotFoundException e) {
                // A read failure throws here; the game logs it and creates a fresh state.
                throw new IllegalStateException("Cannot read " + file, e);
            }
        });
    }

    /** Writes every dirty state to its file, as the game does when it saves the world. */
    public void save() throws IOException {
        Files.createDirectories(folder);
        for (Map.Entry<String, class_18> entry : states.entrySet()) {
            if (!entry.getValue().dirty) continue;
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                out.writeObject(entry.getValue().method_75(new class_2487(), REGISTRIES));
            }
            entry.getValue().dirty = false;
        }
    }
}
