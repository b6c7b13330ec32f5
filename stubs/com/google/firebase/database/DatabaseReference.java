package com.google.firebase.database;

/**
 * Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): one
 * path of the JSON tree kept by {@link FirebaseDatabase}.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * The listener gets the stored value now and again after each change, until it is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.valueListeners.put(listener, path);
        database.dispatch(path, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.dispatch(path, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        // Removes the listener from every path, not only this one, since listeners are keyed by
        // listener alone.
        database.valueListeners.remove(listener);
    }

    public void setValue(Object value) {
        database.setValue(path, value);
    }
}
