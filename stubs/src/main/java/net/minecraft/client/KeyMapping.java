// Stand-in for Minecraft's KeyMapping: a named key with a down state and a count of clicks not yet consumed.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final String category;
    private final int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    // Stand-in input: a press sets the key down and queues one click.
    public void press() {
        down = true;
        clickCount++;
    }

    public String m_90860_() { return name; }
}
