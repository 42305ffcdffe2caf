/*
 * Adds to PicnicUtils a helper that starts an activity of a given class from a context.
 */
package com.pelnotra.sandvikapp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnotra.picniclibrary.utils.PicnicUtils;

public class SandvikUtils extends PicnicUtils {

    /**
     * The context must be an Activity: it is cast before startActivity is called, and any other
     * context throws ClassCastException.
     */
    public static void launchActivity(Context context, Class<?> className) {
        ((Activity) context).startActivity(new Intent(context, className));
    }

}
