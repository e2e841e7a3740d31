// Stand-in for Minecraft's SoundInstance: a sound to play, with its category, volume and pitch.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
