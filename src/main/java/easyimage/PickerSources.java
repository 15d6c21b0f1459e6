/*
 * Two source pairings: camera with gallery, or camera with documents.
 */
package easyimage;

public enum PickerSources {
   CAMERA_AND_GALLERY,
   CAMERA_AND_DOCUMENTS;
}
