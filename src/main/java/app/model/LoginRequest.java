package app.model;

public final class LoginRequest {
    public String email;
    public String password;

    public LoginRequest(String email, String password, String firstExtra, String secondExtra) {
        this.email = email;
        this.password = password;
    }

    // Bit 2 of the mask replaces the password with its default, null
    public LoginRequest(String email, String password, String firstExtra, String secondExtra, int defaultsMask) {
        // A mask of 2 or 3 sends null as the password. A mask of 0 or 1 keeps it.
        this(email, (defaultsMask & 2) != 0 ? null : password, null, null);
    }
}
