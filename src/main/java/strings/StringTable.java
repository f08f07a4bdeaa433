package strings;

/**
 * The string pool of the app's obfuscator. Its texts are not restored here: each entry is a
 * visible placeholder, "#" and its index.
 */
public final class StringTable {
    public static final String[] texts = new String[60];

    static {
        for (int i = 0; i < texts.length; i++) {
            texts[i] = "#" + i;
        }
    }
}
