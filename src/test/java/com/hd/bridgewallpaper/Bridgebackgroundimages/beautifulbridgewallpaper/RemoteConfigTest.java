/*
 * Tests how the app syncs its ad config with the Firebase Realtime Database node at PATH. A start
 * with no remote value uploads the local config, but only while a network is active. A remote
 * config with a newer version replaces the cached copy in "cactus" and the version in "heights" at
 * once, while an equal version leaves the cache alone.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;

public class RemoteConfigTest extends AppTest {
    static final String PATH = "configs/bridgewallpaper";

    DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(PATH);
    }

    factors readRemote() {
        // The listener fills the array; idle() delivers the event, and without a value at the node
        // the result stays null.
        factors[] read = new factors[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(factors.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return read[0];
    }

    /** A config that differs from the local one, with ads never on. */
    void storeRemote(long version) {
        factors stored = new factors();
        // funded holds the version that is compared with the local one.
        stored.funded = version;
        stored.rahul = new refundable();
        stored.rahul.anderson = 0;
        stored.rahul.latif = "remote";
        // Show limit 1 with an AdMob id of "remote", which tells this config apart from the local
        // one.
        stored.rahul.ampland11 = "1,1,0,0,1,100,admob,remote";
        remote().setValue(stored);
    }

    @Before
    public void emptyDatabase() {
        // Clears the node, so each test starts with no remote config.
        remote().setValue(null);
    }

    @Test
    public void firstStartUploadsTheLocalConfigOnlyWhenOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network reads as offline: the first start uploads nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startGallery();
        assertNull(readRemote());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        startGallery();
        factors uploaded = readRemote();
        // The upload carries the local version from "logged" and the local ad config.
        assertEquals(Long.parseLong(pref("logged")), uploaded.funded);
        assertEquals(pref("stimulate11"), uploaded.rahul.ampland11);
        assertEquals(Long.parseLong(pref("harder")), uploaded.rahul.anderson);
    }

    @Test
    public void newerRemoteConfigIsDownloadedAndAppliedAtOnce() {
        storeRemote(91);
        startGallery();
        // Version 91 is stored, the remote config is cached, and treasurer.padres turns false with
        // it.
        assertEquals(91, prefs().getLong("heights", 0));
        refundable cached = new Gson().fromJson(pref("cactus"), refundable.class);
        assertEquals("1,1,0,0,1,100,admob,remote", cached.ampland11);
        assertFalse(treasurer.padres);
    }

    @Test
    public void equalRemoteVersionKeepsTheCache() {
        startGallery();
        // The remote version equals the local one, so the second start keeps the local cache and
        // padres stays true.
        storeRemote(Long.parseLong(pref("logged")));
        startGallery();
        refundable cached = new Gson().fromJson(pref("cactus"), refundable.class);
        assertEquals(pref("stimulate11"), cached.ampland11);
        assertTrue(treasurer.padres);
    }
}
