// Stand-in for Minecraft's NbtElement (class_2520), kept with Java serialization in this stand-in.
package net.minecraft;

public interface class_2520 extends java.io.Serializable {
}
