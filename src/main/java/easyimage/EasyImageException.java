package easyimage;

import kotlin.jvm.internal.Intrinsics;

/**
 * Extends Throwable, not Exception, so catch (Exception) blocks miss it.
 */
public final class EasyImageException extends Throwable {
   public EasyImageException(String message, Throwable cause) {
      super(message, cause);
      Intrinsics.checkNotNullParameter(message, "message");
   }
}
