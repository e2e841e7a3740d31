// Stand-in for Minecraft's ResourceProvider: finds assets/<namespace>/<path> (the classpath one is CLASSPATH).
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    ResourceProvider CLASSPATH = loc -> {
        URL url = ResourceProvider.class.getClassLoader().getResource("assets/" + loc.m_135827_() + "/" + loc.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    };

    Optional<Resource> m_213713_(ResourceLocation location);
}
