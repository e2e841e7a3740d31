// Stand-in for Minecraft's Registry: a type for registry keys (the stand-in's registries are Forge's) and the data-driven lookup and listing.
package net.minecraft.core;

import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface Registry<T> {
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
    Stream<Holder.Reference<T>> m_203611_();
}
