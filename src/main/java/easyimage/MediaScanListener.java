/*
 * Receives MediaScannerConnection's scan-complete callback and only logs, at debug level under the
 * class's simple name, the scanned path and its URI. A null path or uri throws before anything is
 * logged.
 */
package easyimage;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
   @Override
   public void onScanCompleted(String path, Uri uri) {
      Intrinsics.checkNotNullParameter(path, "path");
      Intrinsics.checkNotNullParameter(uri, "uri");
      Log.d(MediaScanListener.class.getSimpleName(), "Scanned " + path + ':');
      Log.d(MediaScanListener.class.getSimpleName(), "-> uri=" + uri);
   }
}
