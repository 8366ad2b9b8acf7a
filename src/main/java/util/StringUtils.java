package util;

/**
 * Text checks that the bindings use.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** True when the text holds at least one character that is not whitespace. */
    public static boolean hasText(CharSequence text) {
        // "" and "   " give false; " a " gives true. trim also removes control characters, so text
        // made only of them counts as empty.
        return text != null && text.toString().trim().length() > 0;
    }
}
