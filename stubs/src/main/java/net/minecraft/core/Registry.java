// Stand-in for Minecraft's Registry: a type for registry keys (the stand-in's registries are Forge's) and the data-driven lookup.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
