package app.model;

/**
 * The kind of photo a student sends as proof: a selfie or the student card.
 */
public enum ProofType {
    SELFIE,
    CARNET
}
