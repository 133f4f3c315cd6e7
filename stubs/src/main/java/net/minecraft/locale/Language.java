// Host stand-in: the loaded translations.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    static {
        load("minecraft");
    }

    private Language() {
    }

    public static String get(String key) {
        // A missing key gives null in this stub, while the game's Language.getOrDefault falls back
        // to the key itself.
        return TRANSLATIONS.get(key);
    }

    public static void load(String namespace) {
        try {
            Enumeration<URL> urls = Thread.currentThread().getContextClassLoader()
                    .getResources("assets/" + namespace + "/lang/en_us.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    TRANSLATIONS.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
