package org.dorlanor.stextras.utils;

import java.util.Locale;

/**
 * Text helpers for the screens and tooltips.
 */
public final class TextUtil {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";

    /** Letters of either case become small capitals; other characters are kept. */
    public static String toSmallCaps(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toLowerCase(Locale.ROOT).toCharArray()) {
            int i = LETTERS.indexOf(c);
            out.append(i < 0 ? c : SMALL_CAPS.charAt(i));
        }
        return out.toString();
    }

    /** With comma thousands separators, e.g. 1234567 gives "1,234,567". */
    public static String formatNumber(long value) {
        return String.format(Locale.ROOT, "%,d", value);
    }

    private TextUtil() {
    }
}
