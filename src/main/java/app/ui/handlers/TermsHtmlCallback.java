/*
 * Kotlin one-argument callback that renders an HTML string into TermsActivity's content TextView
 * and returns Unit.
 */
package app.ui.handlers;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

import app.auth.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.TermsActivity;

public final class TermsHtmlCallback extends Lambda<Unit> implements Function1<String, Unit> {

    public final @NotNull TermsActivity activity;

    @Override
    public Unit invoke(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        TextView textView = (TextView) activity.findViewCached(ViewIds.content);
        Intrinsics.checkNotNullExpressionValue(textView, "content");
        // From API 24 the flag-taking fromHtml is called with 0, the legacy mode. Older versions
        // use the single-argument overload, which is the only one they have.
        Spanned fromHtml = Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(data, 0) : Html.fromHtml(data);
        textView.setText(fromHtml);
        return Unit.INSTANCE;
    }

    public TermsHtmlCallback(TermsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
