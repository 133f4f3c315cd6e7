// Host stand-in: a literal or translated text.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public String getString() {
        String pattern = args == null ? null : Language.get(text);
        if (pattern == null) {
            return text;
        }
        Object[] values = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        // String.format accepts more specifiers than the game's translation parser, which handles
        // only %s, %n$s and %%.
        return String.format(Locale.ROOT, pattern, values);
    }
}
