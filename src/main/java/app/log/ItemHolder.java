/*
 * Holds a list of items on top of LoggedBase, so every construction, with or without a list, also
 * runs LoggedBase's sequence step. The static block unmasks four stored strings through decode and
 * asks log4j for a logger for this class.
 */
package app.log;

import android.support.v4.media.c;

import java.util.List;

import org.apache.log4j.Logger;

public final class ItemHolder extends LoggedBase {
    public List<Object> items;

    static {
        String[] encoded = {"", "", "", ""};
        String[] decoded = new String[4];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        Logger.getLogger(ItemHolder.class);
    }

    public ItemHolder() {
    }

    /**
     * Keeps the given list reference as passed; the no-argument constructor leaves items null.
     */
    public ItemHolder(List<Object> itemList) {
        this.items = itemList;
    }

    // Strings are stored XOR-masked with a rotating five-value key.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // The key position repeats 0 to 4, so for example the character at index 7 uses the
            // value for position 2.
            int position = index % 5;
            chars[index] = (char) (chars[index] ^ (position != 0 ? position != 1 ? position != 2 ? position != 3 ? 81 : 23 : 49 : 86 : 96));
        }
        return c.i(chars);
    }
}
