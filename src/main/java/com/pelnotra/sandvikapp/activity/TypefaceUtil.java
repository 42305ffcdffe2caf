package com.pelnotra.sandvikapp.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Replaces a font family of the system font map with a font from the app's assets.
 */
public class TypefaceUtil {

    /**
     * Text whose font family is defaultFontNameToOverride draws with the asset font afterwards.
     * Where the font or the map can't be had, it logs and leaves the fonts as they were.
     */
    @SuppressWarnings("unchecked")
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            Field systemFontMap = Typeface.class.getDeclaredField("sSystemFontMap");
            systemFontMap.setAccessible(true);
            ((Map<String, Typeface>) systemFontMap.get(null)).put(defaultFontNameToOverride, customFontTypeface);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, e);
        }
    }
}
