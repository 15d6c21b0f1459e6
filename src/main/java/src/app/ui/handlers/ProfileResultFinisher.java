package app.ui.handlers;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.ProfileActivity$SaveObserver;

public final class ProfileResultFinisher extends Lambda implements Function1 {

  /**
   * Ends the profile screen with RESULT_OK and its own intent. setResult must come before finish
   * for the result to reach the caller.
   */
  public final Object invoke(Object object) {
    owner.this$0.setResult(Activity.RESULT_OK, owner.this$0.getIntent());
    owner.this$0.finish();
    return Unit.INSTANCE;
  }

  public ProfileResultFinisher(ProfileActivity$SaveObserver profileSignOutListener) {
    super(1);
    this.owner = profileSignOutListener;
  }

  public final ProfileActivity$SaveObserver owner;
}
