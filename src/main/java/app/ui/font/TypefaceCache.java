/*
 * Static typeface map shared across the process; Hashtable locks each call and rejects null keys
 * and values.
 */
package app.ui.font;

import android.graphics.Typeface;

import java.util.Hashtable;

// Cache of loaded typefaces.
public class TypefaceCache {
   public static final Hashtable<String, Typeface> cache = new Hashtable<>();
}
