/*
 * Fills the card screen's user header from a User: the name and college go into two text views,
 * and Glide loads the avatar URL into the image view. Every call overwrites all three views, so
 * the latest user shown is the last one passed in.
 */
package app.ui.handlers;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.auth.GlideApp;
import app.auth.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.R;
import ro.cydabex.student.activities.CardActivity;
import ro.cydabex.student.data.User;

public final class CardUserBinder extends Lambda<Unit> implements Function1<User, Unit> {
    public final CardActivity activity;

    public CardUserBinder(CardActivity cardActivity) {
        super(1);
        this.activity = cardActivity;
    }

    @Override
    public Unit invoke(User user) {
        TextView userNameTextView = (TextView) this.activity.findViewCached(ViewIds.userNameTextView);
        userNameTextView.setText(user.getName());
        AppCompatTextView universityTextView = (AppCompatTextView) this.activity.findViewCached(ViewIds.universityTextView);
        universityTextView.setText(user.getCollege());
        // Centre crop and then circle crop give a round avatar, and default_avatar shows while the
        // image loads and also if loading fails.
        GlideApp.with(this.activity).asDrawable()
            .load(user.getAvatarImgUrl())
            .centerCrop().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).circleCrop().into((AppCompatImageView) this.activity.findViewCached(ViewIds.userImageView));
        return Unit.INSTANCE;
    }
}
