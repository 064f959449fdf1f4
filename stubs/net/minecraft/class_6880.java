// Stand-in for Minecraft's RegistryEntry and its Reference (class_6880).
package net.minecraft;

public interface class_6880<T> {
    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> registryKey;

        public class_6883(class_5321<T> registryKey) {
            this.registryKey = registryKey;
        }

        public class_5321<T> method_40237() {
            return registryKey;
        }
    }
}
