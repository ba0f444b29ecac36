/*
 * Copies text to the system clipboard, replacing its primary clip; the single item holds the text
 * under the label "text".
 */
package com.beltetec.gamesdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtil {

    private ClipboardUtil() {
    }

    /**
     * Puts the text on the clipboard as a plain-text clip.
     */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
