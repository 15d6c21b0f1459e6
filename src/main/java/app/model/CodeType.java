package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Each constant carries a string that differs from its name(): BAR_CODE holds "barCode".
 */
public enum CodeType {
    QR("qr"),
    BAR_CODE("barCode"),
    CODE("code");
    
    public static final Companion Companion = new Companion(null);
    public final String value;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    private CodeType(String value) {
        this.value = value;
    }
}
