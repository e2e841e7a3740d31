// Stand-in for Minecraft's SimpleSoundInstance: a plain sound at a place, or a UI sound with none.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private final SoundSource source;
    private final float volume, pitch;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch,
                               double x, double y, double z, boolean relative) {
        // Position and relativity are not kept: the stand-in does not place sounds.
        this.sound = sound;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
    }

    public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) { return m_119755_(sound.m_203334_(), pitch, 0.25F); }
    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) { return new SimpleSoundInstance(sound, SoundSource.MASTER, volume, pitch, 0.0, 0.0, 0.0, true); }
}
