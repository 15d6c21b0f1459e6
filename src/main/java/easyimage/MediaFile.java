// Part of this project's own small replacement of the EasyImage picker library (not the library
// itself).
package easyimage;

import android.net.Uri;

import java.io.File;

/**
 * A picked or captured file: the Uri it came from and its local copy.
 */
public final class MediaFile {
   /**
    * For gallery or documents picks, the content Uri the file was copied from; for the camera, a
    * Uri naming this same file.
    */
   private final Uri uri;
   /**
    * The local file that holds the bytes in the app's cache folder.
    */
   private final File file;

   public MediaFile(Uri uri, File file) {
      this.uri = uri;
      this.file = file;
   }

   public Uri getUri() {
      return uri;
   }

   public File getFile() {
      return file;
   }
}
