/*
 * Captures the generic type List<? extends Faq> as a Guava TypeToken subclass.
 */
package app.auth;

import com.google.common.reflect.TypeToken;

import java.util.List;

import app.model.Faq;

public final class FaqListTypeToken extends TypeToken<List<? extends Faq>> {
}
