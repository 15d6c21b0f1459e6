// Stand-in for the social login SDK's FacebookException, written for this project (not the SDK).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
