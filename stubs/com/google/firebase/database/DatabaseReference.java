// Part of the in-memory replacement of the Firebase Realtime Database (see FirebaseDatabase).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // No key check here, unlike Firebase, which throws on '.', '#', '$', '[' or ']' in a path.
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** Stores the object's fields as the tree at this path; null removes what is there. */
    public void setValue(Object value) {
        // Returns nothing and writes at once, unlike Firebase, whose setValue returns a Task
        // completed after the server accepts.
        String[] keys = keys();
        synchronized (database) {
            JsonObject node = database.root;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = node.get(keys[i]);
                if (!(next instanceof JsonObject)) {
                    next = new JsonObject();
                    node.add(keys[i], next);
                }
                node = (JsonObject) next;
            }
            if (value == null)
                node.remove(keys[keys.length - 1]);
            else
                node.add(keys[keys.length - 1], new Gson().toJsonTree(value));
        }
    }

    /** The listener gets, on the main thread after this returns, what is stored here now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement value = database.root;
        synchronized (database) {
            for (String key : keys()) {
                value = value instanceof JsonObject ? ((JsonObject) value).get(key) : null;
            }
            value = value == null ? null : value.deepCopy();
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    private String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }
}
