/*
 * Tests treasurer, which picks interstitials from up to three placement groups, each given as an
 * eight-field config string that grove parses. Per-day counters live in prefs under a prefix,
 * today() and the placement: "drafts" counts shows and "parody" clicks, and 9999 marks a placement
 * as used up. Private checks are reached by reflection; failNextLoad on an ad class makes its next
 * load fail with the given code.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Gallery;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

public class MediationTest extends AppTest {

    long shows(String placement) {
        // Today's show count for a placement; 0 when none is stored.
        return prefs().getLong("drafts" + today() + placement, 0);
    }

    @Test
    public void groveParsesEightFieldsAndEmptiesShortOrNonNumericInput() {
        // Traced: spaces are trimmed, the type is lower-cased, spaces inside the id are removed
        // ("x y" gives "xy"), and an interval of 0 becomes 1.
        grove group = new grove("1, 2, 3, 4, 0, 6, AB, x y");
        assertEquals(1, group.showLimit);
        assertEquals(2, group.clickLimit);
        assertEquals(3, group.third);
        assertEquals(4, group.skipRequests);
        assertEquals(1, group.interval);
        assertEquals(6, group.chance);
        assertEquals("ab", group.type);
        assertEquals("xy", group.adId);

        // Seven fields, a non-numeric number field, or a blank interval each leave the group
        // empty: no id and a show limit of 0.
        for (String bad : new String[]{"1,2,3,4,5,6,admob", "1,x,3,4,5,6,admob,id", "1,2,3,4, ,6,admob,id",
                "1,2,3,x,5,6,admob,id", "1,2,3,4,5,six,admob,id"}) {
            group = new grove(bad);
            assertEquals(bad, "", group.adId);
            assertEquals(bad, 0, group.showLimit);
        }
    }

    @Test
    public void canShowPassesEveryIntervalAfterTheStartWhenTheRollIsUnderTheCap() throws Exception {
        Activity gallery = startGallery().get();
        // Arguments after the placement: requests to skip, interval and cap. A false result means
        // the ad may show.
        Method canShow = treasurer.class.getDeclaredMethod("canShow", Activity.class, String.class, Long.class, Long.class, Long.class);
        canShow.setAccessible(true);
        // Stored under "wires" plus the placement: 50 passes a cap of 51 but is blocked by a cap
        // of 50.
        prefs().edit().putLong("wiresplace", 50).apply();
        // After 2 requests, every 3rd one passes: requests 3 and 6 (false means show).
        boolean[] passes = {false, false, true, false, false, true};
        for (boolean pass : passes)
            assertEquals(pass, !(Boolean) canShow.invoke(null, gallery, "place", 2L, 3L, 51L));
        // "cabin" plus the placement counts every request, shown or not.
        assertEquals(6, prefs().getLong("cabinplace", 0));
        assertTrue((Boolean) canShow.invoke(null, gallery, "place", 2L, 1L, 50L));
    }

    @Test
    public void galleryStartReturnAndThumbnailsLoadAndShowItsGroups() {
        ActivityController<charged> controller = startGallery();
        assertNotNull(treasurer.adMobAd);
        controller.pause().resume();
        idle();
        assertNotNull(treasurer.adMobAd);
        // The start loads an ad but shows none.
        assertEquals(0, shows(pref("nostalgia")));

        Gallery thumbnails = controller.get().findViewById(R.id.siddhartha);
        // 33 view requests over positions 0 to 2 reach the first threshold: the "nostalgia" group
        // shows once, its "asst" counter counts one, and "bacterial" takes the "spires" value.
        for (int view = 0; view < 33; view++)
            thumbnails.getAdapter().getView(view % 3, null, thumbnails);
        idle();
        assertEquals(pref("nostalgia"), treasurer.kathith());
        assertEquals(1, shows(pref("nostalgia")));
        assertEquals(1, shows(pref("asst")));
        assertEquals(pref("spires"), pref("bacterial"));
        // The shown AdMob ad is used up.
        assertNull(treasurer.adMobAd);

        // With the first two groups used up, the next threshold (26 views) shows the third.
        prefs().edit().putLong("drafts" + today() + pref("nostalgia"), 9999)
                .putLong("drafts" + today() + pref("kulbhushan"), 9999).apply();
        for (int view = 0; view < 26; view++)
            thumbnails.getAdapter().getView(view % 3, null, thumbnails);
        idle();
        assertEquals(pref("chaaruhaas"), treasurer.kathith());
        assertTrue(shows(pref("chaaruhaas")) > 0);
    }

    @Test
    public void spurTakesTheFirstGroupWithAnIdAndRoomUnderBothCaps() {
        Activity gallery = startGallery().get();
        // The first group may show twice and be clicked three times a day.
        String first = "2,3,0,0,1,100,admob,ca-app-pub-1/1", noId = "2,3,0,0,1,100,admob, ";
        String second = "9,9,0,0,1,100,facebook,1_2";
        String[][] cases = {    // case, first group, counter, its count today, chosen
                {"1", noId, "drafts", "0", "b1"},
                {"2", first, "drafts", "2", "b2"},
                {"3", first, "parody", "3", "b3"},
                {"4", first, "parody", "2", "a4"}};
        for (String[] c : cases) {
            prefs().edit().putLong(c[2] + today() + "a" + c[0], Long.parseLong(c[3])).apply();
            // Arguments are three pairs of placement and config, then a flag. Case 1 skips a group
            // with a blank id, case 2 one at its show limit of 2, case 3 one at its click limit of
            // 3; case 4 is under both limits, so the first group wins.
            assertTrue(treasurer.spur(gallery, "a" + c[0], c[1], "b" + c[0], second, "c", "", true));
            idle();
            assertEquals(c[4], treasurer.kathith());
            assertEquals(1, shows(c[4]));
        }

        prefs().edit().putLong("drafts" + today() + "b5", 9).apply();
        // No group qualifies: the first has no id, the second is at its limit of 9, and the third
        // has an empty config, so spur returns false.
        assertFalse(treasurer.spur(gallery, "a5", noId, "b5", second, "c", "", true));
    }

    @Test
    public void unityShowCountsOnceAndTheUsedAdIsLoadedAgain() throws Exception {
        Activity gallery = startGallery().get();
        Method isAdReady = treasurer.class.getDeclaredMethod("isAdReady", Activity.class, String.class, String.class);
        isAdReady.setAccessible(true);
        // Type from the "mixes" pref; the id carries a game part and a placement part split by
        // '#'.
        String unity = "9,9,0,0,1,100," + pref("mixes") + ",game#place";
        for (int show = 1; show <= 2; show++) {
            assertTrue(treasurer.sanyog(gallery, "u", unity, "v", "", "w", ""));
            idle();
            assertEquals(show, shows("u"));
            // Each show raises today's count by exactly one, and afterwards the used ad no longer
            // reports ready.
            assertFalse((Boolean) isAdReady.invoke(null, gallery, pref("mixes"), "game#place"));
        }
    }

    @Test
    public void noFillUsesUpThePlacementAndMovesToTheNextGroup() {
        // Set before the start, because the start itself loads the first group.
        InterstitialAd.failNextLoad(AdRequest.ERROR_CODE_NO_FILL);
        Activity gallery = startGallery().get();
        // A no-fill at start marks the placement as used up for the day.
        assertEquals(9999, shows(pref("nostalgia")));

        com.facebook.ads.InterstitialAd.failNextLoad(1001);
        treasurer.spur(gallery, pref("nostalgia"), pref("stimulate11"), pref("kulbhushan"), pref("stimulate12"),
                pref("chaaruhaas"), pref("stimulate13"), true);
        idle();
        assertEquals(9999, shows(pref("kulbhushan")));
        assertEquals(pref("chaaruhaas"), treasurer.kathith());

        // A failure code other than no-fill moves nothing and uses up nothing.
        InterstitialAd.failNextLoad(0);
        treasurer.spur(gallery, "x", pref("stimulate11"), "y", "", "z", "", true);
        idle();
        assertEquals(0, shows("x"));
    }
}
