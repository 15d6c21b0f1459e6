/*
 * Enumerates picking modes: gallery, documents, camera photo, camera video, chooser.
 */
package easyimage;

public enum PickerOption {
   GALLERY,
   DOCUMENTS,
   CAMERA_IMAGE,
   CAMERA_VIDEO,
   CHOOSER;
}
