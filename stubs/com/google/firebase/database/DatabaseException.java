// Stand-in for the realtime database SDK's DatabaseException, written for this project (not the
// SDK).
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
