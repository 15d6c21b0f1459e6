package app.auth;

import java.util.List;

import app.model.Faq;

/**
 * Subclassing with a concrete type argument keeps List<? extends Faq> available through
 * getGenericSuperclass at run time.
 */
public final class UserListTypeToken extends com.google.gson.reflect.TypeToken<List<? extends Faq>> {
}
