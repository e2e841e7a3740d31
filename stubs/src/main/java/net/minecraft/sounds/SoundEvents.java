// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    // The vanilla name behind f_11860_ is not known here; the mod uses it as a soft chime.
    public static final SoundEvent f_11860_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block.note_block.chime"));
    public static final Holder.Reference<SoundEvent> f_12490_ = reference("ui.button.click");
    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.generic.explode"));

    private static Holder.Reference<SoundEvent> reference(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256840_, id), SoundEvent.m_262824_(id));
    }
}
