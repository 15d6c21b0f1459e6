package app.ui.handlers;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.auth.GlideRequestBuilder;
import app.auth.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.R;
import ro.cydabex.student.activities.CardActivity;
import ro.cydabex.student.data.User;

/**
 * Fills the card header with the user's name and college, then loads the avatar image.
 */
public final class CardUserBinder extends Lambda implements Function1<User, Unit> {
    public final CardActivity.UserObserver observer;

    public CardUserBinder(CardActivity.UserObserver userObserver) {
        super(1);
        this.observer = userObserver;
    }

    @Override
    public Unit invoke(User user) {
        TextView textView = (TextView) this.observer.activity.findViewCached(ViewIds.userNameTextView);
        textView.setText(user.getName());
        AppCompatTextView appCompatTextView = (AppCompatTextView) this.observer.activity.findViewCached(ViewIds.universityTextView);
        appCompatTextView.setText(user.getCollege());
        d.d.a.i request = d.j.c.v.e_2.l3(this.observer.activity).k();
        // The image address is fixed, so every user gets the same picture no matter which user is
        // bound.
        request.P("http://www.avatars.example/wp-content/uploads/2017/04/person-3.jpg");
        ((GlideRequestBuilder) request).Y().u(R.drawable.default_avatar).i(R.drawable.default_avatar).S().M((AppCompatImageView) this.observer.activity.findViewCached(ViewIds.userImageView));
        return Unit.INSTANCE;
    }
}
