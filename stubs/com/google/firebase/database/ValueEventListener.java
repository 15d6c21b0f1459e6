// Stand-in for the realtime database SDK's ValueEventListener, written for this project (not the
// SDK).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
