/*
 * Downloads and decodes a WebViewDescription's normal icon url on the calling thread and wraps the
 * result in a single-state drawable. It returns null for a missing url, undecodable data or an I/O
 * failure.
 */
package com.solbetor.finder.util.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import com.solbetor.finder.entities.unsorted.WebViewDescription;
import com.solbetor.finder.util.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads a web view's icon from its url; call it off the main thread.
 */
public class DrawerIconFactory {
    /** Null when the icon can't be loaded. */
    public static StateListDrawable createIcon(WebViewDescription webView, Context context) {
        if (webView.getIconImageUrls() == null || webView.getIconImageUrls().getNormal() == null) return null;
        // try-with-resources closes the stream on every path; a malformed url is an IOException
        // and lands in the catch.
        try (InputStream in = new URL(webView.getIconImageUrls().getNormal()).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null when the bytes are not an image it can read.
            if (bitmap == null) return null;
            StateListDrawable icons = new StateListDrawable();
            // An empty state set makes the bitmap show in every state.
            icons.addState(new int[0], new BitmapDrawable(context.getResources(), bitmap));
            return icons;
        } catch (IOException e) {
            ErrorLogger.log("DrawerIconFactory", e.getMessage(), e);
            return null;
        }
    }
}
