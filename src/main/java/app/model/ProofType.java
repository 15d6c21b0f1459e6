/*
 * Each constant carries a fixed lowercase string as its key, while name() gives the uppercase
 * constant name instead.
 */
package app.model;

/**
 * The kind of photo a student sends as proof: a selfie or the student card.
 */
public enum ProofType {
    SELFIE("selfie"),
    CARNET("carnet");

    /** The name the screens keep the current type under in their saved state. */
    public final String key;

    ProofType(String key) {
        this.key = key;
    }
}
