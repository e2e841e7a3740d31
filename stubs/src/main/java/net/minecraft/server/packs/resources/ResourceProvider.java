// Stand-in for Minecraft's ResourceProvider: finds assets/<namespace>/<path> (the classpath one is CLASSPATH).
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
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

    default Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
    }

    default InputStream m_215595_(ResourceLocation location) throws IOException { return m_215593_(location).m_215507_(); }

    default BufferedReader m_215597_(ResourceLocation location) throws IOException { return m_215593_(location).m_215508_(); }
}
