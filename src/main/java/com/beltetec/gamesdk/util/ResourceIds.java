/*
 * Turns resource names into ids at run time through Resources.getIdentifier, looking under the
 * app's own package name, so the SDK's layouts, ids and drawables must be merged into the host
 * app.
 */
package com.beltetec.gamesdk.util;

import android.content.Context;

/**
 * Looks resources up by name in the context's package, so the SDK's code needs no R class of its
 * own.
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static int getLayoutId(String name, Context context) {
        return getIdentifier(name, "layout", context);
    }

    public static int getId(String name, Context context) {
        return getIdentifier(name, "id", context);
    }

    public static int getDrawableId(String name, Context context) {
        return getIdentifier(name, "drawable", context);
    }

    /**
     * getIdentifier returns 0 for a name that does not exist.
     */
    private static int getIdentifier(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
