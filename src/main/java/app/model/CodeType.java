/*
 * Pairs each of three code kinds with its string form in value.
 */
package app.model;

public enum CodeType {
    QR("qr"),
    BAR_CODE("barCode"),
    CODE("code");

    public final String value;

    private CodeType(String value) {
        this.value = value;
    }
}
