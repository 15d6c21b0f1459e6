package easyimage;

/**
 * Adds no members of its own to EasyImage.c_2.
 */
public abstract class BasePicker implements EasyImage.c_2 {
}
