// Part of the in-memory replacement of the Firebase Realtime Database (see FirebaseDatabase).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** The stored value converted into the class, or null where nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null)
            return null;
        // Gson reads private fields too, which Firebase's mapper skips.
        return new Gson().fromJson(value, valueType);
    }
}
