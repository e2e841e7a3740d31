// Stand-in for Minecraft's Difficulty: peaceful to hard.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL("peaceful"), EASY("easy"), NORMAL("normal"), HARD("hard");

    private final String key;

    Difficulty(String key) { this.key = key; }

    public int m_19028_() { return ordinal(); }
}
