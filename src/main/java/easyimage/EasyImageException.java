/*
 * Checked throwable carrying a message and the cause it wraps.
 */
package easyimage;

public final class EasyImageException extends Throwable {
   public EasyImageException(String message, Throwable cause) {
      super(message, cause);
   }
}
