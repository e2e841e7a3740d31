// Stand-in for Goety's ModSounds: Goety's sound events, registered under goety:<name>.
package com.Polarice3.Goety.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    public static final RegistryObject<SoundEvent> CAST_SPELL = sound("cast_spell");
    public static final RegistryObject<SoundEvent> SUMMON_SPELL = sound("summon_spell");

    private ModSounds() {
    }

    private static RegistryObject<SoundEvent> sound(String name) {
        ResourceLocation id = new ResourceLocation("goety", name);
        ForgeRegistries.SOUND_EVENTS.register(id, SoundEvent.m_262824_(id));
        return RegistryObject.create(id, ForgeRegistries.SOUND_EVENTS);
    }
}
