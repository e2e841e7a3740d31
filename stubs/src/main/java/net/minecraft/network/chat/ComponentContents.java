// Stand-in for Minecraft's ComponentContents: the own text of a component (without siblings).
package net.minecraft.network.chat;

public interface ComponentContents {
    // Stand-in: the resolved text of this payload (literal text, or the translation).
    String text();
}
