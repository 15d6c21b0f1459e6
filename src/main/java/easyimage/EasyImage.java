// Part of this project's own small replacement of the EasyImage picker library (not the library
// itself): opens camera, gallery, documents or a chooser and hands back the picked files.
package easyimage;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the camera, the gallery, the documents picker or a chooser of camera and gallery, and
 * turns the activity result into local files in the cache folder, handed to Callbacks. The camera
 * writes its file through the FileProvider of authority "<package>.easyimage.fileprovider" when
 * the manifest declares one (cache-path "EasyImage/"), else its result is saved to that file.
 */
public final class EasyImage {
   /**
    * handleActivityResult reports each request it recognises through one of these methods, tagged
    * with the PickerOption that started it.
    */
   public interface Callbacks {
      void onImagePickerError(Throwable error, PickerOption source);

      void onMediaFilesPicked(MediaFile[] imageFiles, PickerOption source);

      void onCanceled(PickerOption source);
   }

   /**
    * The codes are distinct, so handleActivityResult can map each result back to its PickerOption.
    * Results with any other code are ignored.
    */
   private static final int REQ_CHOOSER = 7459, REQ_CAMERA_IMAGE = 7500, REQ_CAMERA_VIDEO = 7501,
         REQ_GALLERY = 7502, REQ_DOCUMENTS = 7503;

   private final Context context;
   private final boolean allowMultiple;
   private final boolean copyImagesToPublicGalleryFolder;
   /**
    * Set by cameraIntent each time a camera or chooser intent is built, and cleared by every
    * recognised result. It exists only in memory, so a recreated activity has to pass the path
    * back to the six-argument handleActivityResult.
    */
   private MediaFile lastCameraFile;

   private EasyImage(Builder builder) {
      // The application context is kept, so the instance does not hold on to the builder's
      // activity.
      context = builder.context.getApplicationContext();
      allowMultiple = builder.allowMultiple;
      copyImagesToPublicGalleryFolder = builder.copyImagesToPublicGalleryFolder;
   }

   /** The file the camera was asked to write, until its result is handled. */
   public MediaFile getLastCameraFile() {
      return lastCameraFile;
   }

   public boolean canDeviceHandleGallery() {
      // True when at least one installed activity answers an ACTION_PICK for images.
      return !context.getPackageManager().queryIntentActivities(galleryIntent(), 0).isEmpty();
   }

   public void openCameraForImage(Activity activity) {
      // cameraIntent creates the target file and records it in lastCameraFile before the camera
      // starts.
      activity.startActivityForResult(cameraIntent(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg"), REQ_CAMERA_IMAGE);
   }

   public void openCameraForVideo(Activity activity) {
      activity.startActivityForResult(cameraIntent(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4"), REQ_CAMERA_VIDEO);
   }

   public void openGallery(Activity activity) {
      activity.startActivityForResult(galleryIntent(), REQ_GALLERY);
   }

   public void openDocuments(Activity activity) {
      Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
      // With allowMultiple the documents picker may return several Uris in ClipData; copyPicked
      // reads both forms.
      activity.startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple), REQ_DOCUMENTS);
   }

   public void openChooser(Activity activity) {
      Intent chooser = Intent.createChooser(galleryIntent(), null);
      // The camera intent is built here too, so lastCameraFile is set even when the user then
      // chooses the gallery; handleActivityResult deletes that unused file.
      chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg")});
      activity.startActivityForResult(chooser, REQ_CHOOSER);
   }

   public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
      // With a null path, only the in-memory camera file can be used.
      handleActivityResult(requestCode, resultCode, data, activity, callbacks, null);
   }

   /**
    * As the five-argument form; when this instance has no camera file (it was made again after
    * the activity was recreated), lastCameraFilePath names the file the camera was given.
    */
   public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                    Callbacks callbacks, String lastCameraFilePath) {
      PickerOption source;
      switch (requestCode) {
         case REQ_CHOOSER: source = PickerOption.CHOOSER; break;
         case REQ_CAMERA_IMAGE: source = PickerOption.CAMERA_IMAGE; break;
         case REQ_CAMERA_VIDEO: source = PickerOption.CAMERA_VIDEO; break;
         case REQ_GALLERY: source = PickerOption.GALLERY; break;
         case REQ_DOCUMENTS: source = PickerOption.DOCUMENTS; break;
         // An unknown request code returns before lastCameraFile is touched, so an unrelated
         // result does not drop a pending camera file.
         default: return;
      }
      MediaFile cameraFile = lastCameraFile;
      // The in-memory file comes first; the path is used only when this instance never started the
      // camera.
      if (cameraFile == null && lastCameraFilePath != null) {
         File file = new File(lastCameraFilePath);
         cameraFile = new MediaFile(Uri.fromFile(file), file);
      }
      // Cleared before any callback runs, so each camera file is handled by one result only.
      lastCameraFile = null;
      // A pick comes back either as a single data Uri or as ClipData.
      boolean picked = data != null && (data.getData() != null || data.getClipData() != null);
      // A non-empty file means the camera wrote through EXTRA_OUTPUT. For example, in the chooser
      // a 2 MB capture gives cameraWrote true, and the camera branch wins even if the intent also
      // carries a Uri.
      boolean cameraWrote = cameraFile != null && cameraFile.getFile().length() > 0;
      try {
         if (resultCode != Activity.RESULT_OK) {
            // An empty file from a cancelled capture is deleted; a file that already holds data is
            // left as it is.
            if (cameraFile != null && !cameraWrote) cameraFile.getFile().delete();
            callbacks.onCanceled(source);
         } else if (source == PickerOption.GALLERY || source == PickerOption.DOCUMENTS
               || (source == PickerOption.CHOOSER && picked && !cameraWrote)) {
            // Gallery, documents, or a chooser answered from the gallery: the prepared camera file
            // is not needed, so it is deleted before the picks are copied.
            if (cameraFile != null) cameraFile.getFile().delete();
            callbacks.onMediaFilesPicked(copyPicked(data), source);
         } else if (cameraFile != null && (cameraWrote || fillFromResult(cameraFile.getFile(), data))) {
            if (copyImagesToPublicGalleryFolder) copyToPublicGallery(cameraFile.getFile());
            callbacks.onMediaFilesPicked(new MediaFile[]{cameraFile}, source);
         } else {
            // Reached on RESULT_OK when there is no camera file at all, or when neither the file
            // nor the result intent gave any bytes.
            callbacks.onImagePickerError(new EasyImageException("The camera gave no file", null), source);
         }
      } catch (IOException | RuntimeException e) {
         // IOExceptions from copying, and runtime failures such as an unreadable Uri, reach the
         // caller as picker errors instead of being thrown.
         callbacks.onImagePickerError(new EasyImageException("Could not read the picked file", e), source);
      }
   }

   /**
    * Without EXTRA_OUTPUT (no FileProvider declared) the camera returns a content Uri or, for a
    * photo, a small bitmap in the "data" extra; either is written to the camera file.
    */
   private boolean fillFromResult(File file, Intent data) throws IOException {
      // The "data" extra is where a camera without EXTRA_OUTPUT puts its small photo bitmap.
      Object bitmap = data == null ? null : data.getParcelableExtra("data");
      // A content Uri takes precedence over the bitmap.
      if (data != null && data.getData() != null) {
         InputStream in = context.getContentResolver().openInputStream(data.getData());
         // A null stream leaves the file empty, so the method returns false.
         if (in != null) copy(in, file);
      } else if (bitmap instanceof Bitmap) {
         // The bitmap is encoded as JPEG at quality 90, and the stream is closed even if encoding
         // throws.
         try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out);
         }
      }
      // Success is judged by file size alone, so an empty copy counts as a failure.
      return file.length() > 0;
   }

   private Intent galleryIntent() {
      Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
      // The same allowMultiple flag applies to the gallery and to the chooser built on it.
      return intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
   }

   private Intent cameraIntent(String action, String extension) {
      File file = newCacheFile(extension);
      Intent intent = new Intent(action);
      try {
         // FileProvider throws when no provider has this authority or when the cache path is not
         // in its roots; the catch then falls back to a file Uri.
         Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".easyimage.fileprovider", file);
         // The write and read grants let the camera app write into this app's cache through the
         // content Uri.
         intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
               .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
         lastCameraFile = new MediaFile(uri, file);
      } catch (RuntimeException noProvider) {
         // No EXTRA_OUTPUT is added here, so the camera returns its result in the intent, and
         // fillFromResult writes it to this file.
         lastCameraFile = new MediaFile(Uri.fromFile(file), file);
      }
      return intent;
   }

   private File newCacheFile(String extension) {
      File folder = new File(context.getCacheDir(), "EasyImage");
      // Creates the folder on first use; when the folder already exists, this does nothing.
      folder.mkdirs();
      // nanoTime keeps names apart between calls, giving names such as "ei_" followed by the
      // nanoTime value and ".jpg".
      return new File(folder, "ei_" + System.nanoTime() + extension);
   }

   /** Copies each picked content Uri to a cache file. */
   private MediaFile[] copyPicked(Intent data) throws IOException {
      List<Uri> uris = new ArrayList<>();
      ClipData clip = data == null ? null : data.getClipData();
      // ClipData is read first because it holds every item of a multiple pick; the single data Uri
      // is used only without it.
      if (clip != null) {
         for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
      } else if (data != null && data.getData() != null) {
         uris.add(data.getData());
      }
      // An empty pick becomes an IOException, which handleActivityResult reports through
      // onImagePickerError.
      if (uris.isEmpty()) throw new IOException("No file was picked");
      MediaFile[] files = new MediaFile[uris.size()];
      for (int i = 0; i < files.length; i++) {
         // The extension comes from the Uri's MIME type, for example image/png gives png. An
         // unknown or null type gives a null extension, and "jpg" is used instead.
         String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uris.get(i)));
         File file = newCacheFile("." + (extension != null ? extension : "jpg"));
         InputStream in = context.getContentResolver().openInputStream(uris.get(i));
         if (in == null) throw new IOException("Cannot open " + uris.get(i));
         copy(in, file);
         // The source Uri is kept with its local copy, so the caller has both.
         files[i] = new MediaFile(uris.get(i), file);
      }
      return files;
   }

   private void copyToPublicGallery(File file) throws IOException {
      // The app's label becomes the folder name under the public Pictures directory.
      String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
      File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
      folder.mkdirs();
      // The copy keeps the cache file's name, such as ei_…jpg.
      File copy = new File(folder, file.getName());
      copy(new FileInputStream(file), copy);
      // Scanning adds the copy to the media store, so gallery apps list it.
      MediaScannerConnection.scanFile(context, new String[]{copy.getPath()}, null, new MediaScanListener());
   }

   private static void copy(InputStream in, File target) throws IOException {
      // try-with-resources closes the passed-in stream and the output, even when a read or write
      // throws.
      try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
         byte[] buffer = new byte[8192];
         // Copies in 8 KB chunks until read reports no more bytes.
         for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
      }
   }

   /**
    * Both options are false until they are set, so a bare build() gives single picks and no
    * gallery copy.
    */
   public static final class Builder {
      private final Context context;
      private boolean allowMultiple;
      private boolean copyImagesToPublicGalleryFolder;

      public Builder(Context context) {
         this.context = context;
      }

      public Builder allowMultiple(boolean allowMultiple) {
         this.allowMultiple = allowMultiple;
         return this;
      }

      public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
         copyImagesToPublicGalleryFolder = copy;
         return this;
      }

      public EasyImage build() {
         return new EasyImage(this);
      }
   }
}
