package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

/** Stand-in for Minecraft's I18n: the loaded en_us lang files, formatted with String.format. */
public class I18n {
    private static final Map<String, String> LANG = new HashMap<>();

    /** The client loads each mod's lang file here at start. */
    public static void load(Map<String, String> entries) {
        LANG.putAll(entries);
    }

    public static String m_118938_(String key, Object... args) {
        String pattern = LANG.getOrDefault(key, key);
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }

    private I18n() {
    }
}
