/*
 * Holds the login response that Gson fills from JSON by the names in the SerializedName
 * annotations, and gives it value-based equality, hashing and a readable string form. All four
 * fields are public, mutable and start null. Because of that, equals, hashCode and toString treat
 * null as an ordinary value instead of failing on it.
 */
package app.auth;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;


import ro.cydabex.student.data.User;

public final class AccessToken {
    @SerializedName("access_token")
    public String accessToken = null;
    @SerializedName("token_type")
    public String tokenType = null;
    @SerializedName("expires_at")
    public String expiresAt = null;
    @SerializedName("userInfo")
    public User userInfo = null;

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise the tokens are equal only when the
        // other object is an AccessToken and all four fields match under Objects.equals, so two
        // tokens with every field null are equal.
        if (this != other) {
            if (other instanceof AccessToken) {
                AccessToken otherToken = (AccessToken) other;
                if (Objects.equals(this.accessToken, otherToken.accessToken) && Objects.equals(this.tokenType, otherToken.tokenType) && Objects.equals(this.expiresAt, otherToken.expiresAt) && Objects.equals(this.userInfo, otherToken.userInfo)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and a null field adds 0. For
        // example, with all fields null each step gives 0 * 31, so the result is 0. Changing any
        // field changes the hash, so a token should not be mutated while it is a key in a hash set
        // or map.
        String accessToken = this.accessToken;
        int accessTokenPart = (accessToken != null ? accessToken.hashCode() : 0) * 31;
        String tokenType = this.tokenType;
        int tokenTypePart = (accessTokenPart + (tokenType != null ? tokenType.hashCode() : 0)) * 31;
        String expiresAt = this.expiresAt;
        int expiresAtPart = (tokenTypePart + (expiresAt != null ? expiresAt.hashCode() : 0)) * 31;
        User userInfo = this.userInfo;
        return expiresAtPart + (userInfo != null ? userInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Null fields print as the text null, because StringBuilder.append writes a null reference
        // that way.
        StringBuilder builder = new StringBuilder("AccessToken(accessToken=");
        builder.append(this.accessToken);
        builder.append(", tokenType=");
        builder.append(this.tokenType);
        builder.append(", expiresAt=");
        builder.append(this.expiresAt);
        builder.append(", userInfo=");
        builder.append(this.userInfo);
        builder.append(")");
        return builder.toString();
    }
}
