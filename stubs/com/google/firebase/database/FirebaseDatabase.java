// Stand-in for the realtime database SDK's FirebaseDatabase, written for this project (not the
// SDK): one in-memory tree of Maps, lists and plain values, empty until a test or run sets it
// with setTree; value listeners get the data at their path on the main looper, and again after
// each setTree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static Object root;
    private static final List<DatabaseReference> listenedRefs = new ArrayList<>();
    private static final List<ValueEventListener> listeners = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** Test/run hook: the whole tree (null for an empty database); value listeners are told again. */
    public static void setTree(Map<String, Object> tree) {
        List<DatabaseReference> refs;
        List<ValueEventListener> ls;
        synchronized (FirebaseDatabase.class) {
            root = tree;
            refs = new ArrayList<>(listenedRefs);
            ls = new ArrayList<>(listeners);
        }
        // Every listener is called again, even when the data at its own path has not changed,
        // unlike the SDK, which calls it only on a change there.
        for (int i = 0; i < refs.size(); i++) deliver(refs.get(i), ls.get(i), true);
    }

    /** Test hook: empties the tree and drops every listener (state outlives one test). */
    public static synchronized void resetForTest() {
        root = null;
        listenedRefs.clear();
        listeners.clear();
    }

    static synchronized void listen(DatabaseReference ref, ValueEventListener listener) {
        listenedRefs.add(ref);
        listeners.add(listener);
    }

    static synchronized void unlisten(ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                listenedRefs.remove(i);
            }
        }
    }

    static synchronized boolean isListening(ValueEventListener listener) {
        return listeners.contains(listener);
    }

    /** Posts the data at ref's path to the listener; a value listener only if still registered then. */
    static void deliver(DatabaseReference ref, ValueEventListener listener, boolean whileListening) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (whileListening && !isListening(listener)) return;
            Object value;
            synchronized (FirebaseDatabase.class) {
                value = root;
                // Only Maps are walked, so a path into a List gives null, where the SDK reads
                // array items by their index as the key.
                for (String part : ref.parts()) value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
            }
            listener.onDataChange(new DataSnapshot(ref.getKey(), value));
        });
    }
}
