// Part of the in-memory replacement of the Firebase Realtime Database (see FirebaseDatabase).
// Reads from memory are never cancelled, so nothing makes one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
