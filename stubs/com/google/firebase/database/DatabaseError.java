// Stand-in for the realtime database SDK's DatabaseError, written for this project (not the SDK):
// nothing here fails, so only a test's own fromCode call makes one.
package com.google.firebase.database;

public class DatabaseError {
    private final int code;

    private DatabaseError(int code) {
        this.code = code;
    }

    public static DatabaseError fromCode(int code) {
        return new DatabaseError(code);
    }

    public String getMessage() {
        // The message is only the code here, where the SDK gives a description for each code.
        return "Database error " + code;
    }

    public DatabaseException toException() {
        return new DatabaseException(getMessage());
    }
}
