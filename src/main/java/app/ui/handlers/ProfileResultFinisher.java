/*
 * On invoke, ignores its argument and ends the profile screen with RESULT_OK.
 */
package app.ui.handlers;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ro.cydabex.student.activities.ProfileActivity;

public final class ProfileResultFinisher extends Lambda<Unit> implements Function1<Object, Unit> {

  public final Unit invoke(Object object) {
    // The activity's own launching intent is handed back as the result data.
    owner.setResult(Activity.RESULT_OK, owner.getIntent());
    owner.finish();
    return Unit.INSTANCE;
  }

  public ProfileResultFinisher(ProfileActivity activity) {
    super(1);
    this.owner = activity;
  }

  public final ProfileActivity owner;
}
