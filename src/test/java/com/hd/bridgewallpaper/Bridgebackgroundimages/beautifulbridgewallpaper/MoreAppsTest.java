/*
 * Tests the more-apps screen urgent, whose texts come from the prefs a gallery start stores and
 * whose eight tiles each open one app's store page. By default the store link is an implicit view
 * intent; once a store package handles the direct URI, the tile targets that package instead.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoreAppsTest extends AppTest {
    /**
     * TILES pairs by index with APP_IDS, and TITLES with TITLE_KEYS; there are only seven titles,
     * so the last tile's title is not checked.
     */
    static final int[] TILES = {R.id.sumeetsumit, R.id.breakfasts, R.id.graphical, R.id.latency,
            R.id.ripudaman, R.id.ability, R.id.years, R.id.diego};
    static final String[] APP_IDS = {"aura", "este", "dover", "galactic", "needle", "metals", "lukesh", "riviera"};
    static final int[] TITLES = {R.id.blue, R.id.harilal, R.id.prac, R.id.baja, R.id.garry, R.id.toolbar, R.id.tune};
    static final String[] TITLE_KEYS = {"firm", "vineyard", "stems", "fights", "curricular", "blinds", "judicial"};

    urgent moreApps;

    @Before
    public void open() {
        // The gallery start fills the prefs that urgent reads.
        startGallery();
        moreApps = Robolectric.buildActivity(urgent.class).setup().get();
    }

    String text(int id) {
        return ((TextView) moreApps.findViewById(id)).getText().toString();
    }

    @Test
    public void textsComeFromPrefsAndEachTileOpensItsAppInTheStore() {
        assertEquals(pref("obsolete"), text(R.id.malarvendan));
        assertEquals(pref("someday"), text(R.id.systems));
        assertEquals(pref("abramoff"), text(R.id.invasion));

        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(pref(TITLE_KEYS[i]), text(TITLES[i]));
            // A tile's image and its title and message share one row.
            assertSame(moreApps.findViewById(TILES[i]).getParent(), moreApps.findViewById(TITLES[i]).getParent().getParent());
        }
        for (int i = 0; i < TILES.length; i++) {
            moreApps.findViewById(TILES[i]).performClick();
            Intent store = nextStarted();
            // No component means an implicit view intent built from the "clinics" prefix and the
            // app id.
            assertNull(store.getComponent());
            assertEquals(pref("clinics") + pref(APP_IDS[i]), store.getDataString());
        }

        storeHandles(pref("dolphins") + pref("aura"));
        moreApps.findViewById(R.id.sumeetsumit).performClick();
        Intent direct = nextStarted();
        assertEquals(pref("waco"), direct.getComponent().getPackageName());
        assertEquals(pref("dolphins") + pref("aura"), direct.getDataString());
        // The direct intent names the store package and carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((direct.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // With no store app at all, the error is shown instead of a crash.
        shadowOf(app).checkActivities(true);
        moreApps.findViewById(R.id.diego).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void skipAndCancelClose() {
        moreApps.findViewById(R.id.joyce).performClick();
        assertTrue(moreApps.isFinishing());

        // A fresh activity, since the first is already finishing.
        moreApps = Robolectric.buildActivity(urgent.class).setup().get();
        moreApps.findViewById(R.id.assembler).performClick();
        assertTrue(moreApps.isFinishing());
    }
}
