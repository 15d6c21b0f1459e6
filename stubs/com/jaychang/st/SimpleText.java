// A small replacement of the SimpleText library, written for this project: a spannable text whose
// matched part (first occurrence of a string) gets a text colour from a colour resource. Not the
// library itself; only the members the app calls.
package com.jaychang.st;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class SimpleText extends SpannableStringBuilder {
    private int start = -1, end = -1;

    private SimpleText(CharSequence text) {
        super(text);
    }

    public static SimpleText from(CharSequence text) {
        return new SimpleText(text);
    }

    /** Matches the first occurrence of target; nothing is matched when it is absent. */
    public SimpleText first(String target) {
        start = toString().indexOf(target);
        end = start < 0 ? -1 : start + target.length();
        return this;
    }

    public SimpleText textColor(@ColorRes int colorRes) {
        if (start >= 0) {
            setSpan(new ForegroundColorSpan(ContextCompat.getColor(application(), colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** from() takes no context, so colour resources are read from the running application's. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application to read colours from", e);
        }
    }
}
