/*
 * Fills the home screen header from a User. It makes the university label visible, sets the name
 * and college text, and loads the avatar URL as a circle-cropped image. It is a one-argument
 * Kotlin function bound to a HomeActivity.UserObserver, whose activity provides the cached views.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.auth.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ro.cydabex.R;
import ro.cydabex.student.activities.HomeActivity;
import ro.cydabex.student.data.User;

public final class UserInfoBinder
        extends Lambda<Unit>
        implements Function1<User, Unit> {

    public final HomeActivity.UserObserver owner;

    public UserInfoBinder(HomeActivity.UserObserver owner) {
        // The arity of 1 for the Lambda base matches the single User that invoke takes.
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(User user) {
        AppCompatTextView universityTextView = (AppCompatTextView) this.owner.activity.findViewCached(ViewIds.universityTextView);
        // The university label is made visible for every user passed in, whatever the college
        // value is.
        universityTextView.setVisibility(View.VISIBLE);

        TextView userNameTextView = (TextView) this.owner.activity.findViewCached(ViewIds.userNameTextView);
        // The name and college go straight to setText, so a null value leaves the view empty.
        userNameTextView.setText(user.getName());

        universityTextView = (AppCompatTextView) this.owner.activity.findViewCached(ViewIds.universityTextView);
        universityTextView.setText(user.getCollege());

        // The avatar URL is loaded into the user image view, with default_avatar as placeholder and
        // error image.
        com.bumptech.glide.Glide.with(this.owner.activity)
                .load(user.getAvatarImgUrl())
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .circleCrop()
                .into((AppCompatImageView) this.owner.activity.findViewCached(ViewIds.userImageView));
        // Unit is returned because the Kotlin callback expects no result.
        return Unit.INSTANCE;
    }
}
