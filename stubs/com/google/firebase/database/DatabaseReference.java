// Stand-in for the realtime database SDK's DatabaseReference, written for this project (not the
// SDK): a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = String.join("/", split(path));
    }

    private static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) if (!part.isEmpty()) parts.add(part);
        return parts;
    }

    List<String> parts() {
        return split(path);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String pathString) {
        // No path is checked here, where the SDK throws DatabaseException for a path with ".",
        // "#", "$", "[" or "]".
        return new DatabaseReference(path + "/" + pathString);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.listen(this, listener);
        FirebaseDatabase.deliver(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.deliver(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        // This drops the listener at every path it was added on, not only at this reference.
        FirebaseDatabase.unlisten(listener);
    }
}
