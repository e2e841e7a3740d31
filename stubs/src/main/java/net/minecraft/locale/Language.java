// Stand-in for Minecraft's Language: en_us translations from every assets/<ns>/lang/en_us.json in classpath directories.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language m_128107_() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        try {
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                File[] namespaces = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
                for (File ns : namespaces == null ? new File[0] : namespaces) {
                    File lang = new File(ns, "lang/en_us.json");
                    if (!lang.isFile()) continue;
                    try (Reader r = Files.newBufferedReader(lang.toPath(), StandardCharsets.UTF_8)) {
                        // Values are kept as written, while Minecraft rewrites %d and %f style
                        // specifiers to %s when loading.
                        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r).getAsJsonObject().entrySet())
                            table.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read language files", e);
        }
    }

    public String m_6834_(String key) { return table.getOrDefault(key, key); }
}
