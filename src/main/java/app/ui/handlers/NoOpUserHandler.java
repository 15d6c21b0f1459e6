/*
 * Shared one-argument callback that ignores its argument and returns Unit, passed where a result
 * handler is required but a successful value needs no handling.
 */
package app.ui.handlers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpUserHandler extends Lambda implements Function1 {

  public static final NoOpUserHandler INSTANCE;

  public final Object invoke(Object object) {
    return Unit.INSTANCE;
  }

  public NoOpUserHandler() {
    super(1);
  }

  static
  {
    INSTANCE = new NoOpUserHandler();
  }
}
