package easyimage;

/**
 * Adds no members of its own to EasyImage.Callbacks.
 */
public abstract class BasePicker implements EasyImage.Callbacks {
}
