/*
 * A success callback that writes a User into the home header views, found through the activity's
 * view cache by ViewIds ids. HomeUserObserver builds it with itself, and the activity comes from
 * observer.activity. Glide.with(activity) ties the avatar request to that activity's lifecycle.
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
import com.bumptech.glide.Glide;
import ro.cydabex.student.data.User;

/**
 * Fills the home header from a loaded User: name, college and avatar. It serves HomeUserObserver;
 * UserInfoBinder does the same for HomeActivity.UserObserver.
 */
public final class HomeUserBinder extends Lambda implements Function1 {

  @Override
  public final Object invoke(Object value) {
    User user = (User) value;

    // The label is looked up twice with the same id, once as a View to show it and once as a text
    // view to set its text.
    View universityTextView = observer.activity
        .findViewCached(ViewIds.universityTextView);
    // The university label becomes visible here, only once user data arrives.
    universityTextView.setVisibility(View.VISIBLE);

    TextView userNameTextView = (TextView) observer.activity
        .findViewCached(ViewIds.userNameTextView);
    // Texts come from the User getters as returned, so a null name shows no text.
    userNameTextView.setText(user.getName());

    TextView universityTextView1 = (AppCompatTextView) observer.activity
        .findViewCached(ViewIds.universityTextView);
    universityTextView1.setText(user.getCollege());

    // The default avatar shows while loading and replaces a failed load. The image is cropped to a
    // circle.
    Glide.with(observer.activity)
        .load(user.getAvatarImgUrl())
        .placeholder(ro.cydabex.R.drawable.default_avatar)
        .error(ro.cydabex.R.drawable.default_avatar)
        .circleCrop()
        .into((AppCompatImageView) observer.activity.findViewCached(ViewIds.userImageView));
    return Unit.INSTANCE;
  }

  public HomeUserBinder(HomeUserObserver homeUserObserver) {
    super(1);
    this.observer = homeUserObserver;
  }

  public final HomeUserObserver observer;
}
