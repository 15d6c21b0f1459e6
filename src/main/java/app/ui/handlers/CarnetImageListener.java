/*
 * Glide request listener that shows a loaded bitmap as the icon of the carnet button on the second
 * registration screen. It clears the icon tint first so the image keeps its own colours.
 */
package app.ui.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.button.MaterialButton;

import app.auth.ViewIds;

import ro.cydabex.student.activities.Register2Activity;

public final class CarnetImageListener
        implements RequestListener<Bitmap> {

    public final Register2Activity activity;

    public CarnetImageListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves the failure to Glide's normal handling, which includes calling
        // the target's onLoadFailed.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // A null or recycled bitmap cannot be drawn, so the button is left as it is.
        if (bitmap != null && !bitmap.isRecycled()) {
            MaterialButton carnetButton = (MaterialButton) this.activity.findViewCached(ViewIds.carnetButton);
            carnetButton.setIconTint(null);

            carnetButton = (MaterialButton) this.activity.findViewCached(ViewIds.carnetButton);
            carnetButton.setIcon(new BitmapDrawable(this.activity.getResources(), bitmap));
        }

        // Returning false lets Glide still deliver the resource to the target.
        return false;
    }
}
