/*
 * Tests the prompt screen heather, shown after a save or set. Its mode comes from the launch count
 * kept in "set_or_save_count" and the "violate" rating flag: unrated launches cycle rate, link,
 * rate, list. The main button acts on the mode, and after it acts the screen closes when the user
 * comes back. The skip button tries the next interstitial and closes at once when none can start.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PromptTest extends AppTest {

    @Before
    public void startApp() {
        startGallery();
    }

    /**
     * Each build counts as one more launch, which moves the mode on.
     */
    ActivityController<heather> launchPrompt() {
        ActivityController<heather> prompt = Robolectric.buildActivity(heather.class).setup();
        idle();
        return prompt;
    }

    String body(heather prompt) {
        return ((TextView) prompt.findViewById(R.id.champion)).getText().toString();
    }

    void click(heather prompt, int id) {
        prompt.findViewById(id).performClick();
        idle();
    }

    /** Leaves the screen and comes back to it. */
    static boolean closesOnReturn(ActivityController<heather> prompt) {
        // Pausing and resuming plays the user's return from the page the prompt opened.
        prompt.pause().resume();
        return prompt.get().isFinishing();
    }

    @Test
    public void modeFollowsLaunchCountRatingsAndPadres() {
        String rate = pref("maui"), link = pref("minister"), list = pref("kindness");
        // The modes of the first four unrated launches, in order.
        String[] unrated = {rate, link, rate, list};
        for (String mode : unrated) {
            heather prompt = launchPrompt().get();
            assertEquals(mode, body(prompt));
            // The accent view shows only in rate mode.
            assertEquals(mode.equals(rate) ? View.VISIBLE : View.GONE, prompt.findViewById(R.id.accent).getVisibility());
            assertEquals(pref("eaten"), ((TextView) prompt.findViewById(R.id.peeyush)).getText().toString());
        }
        assertEquals(4, prefs().getLong("set_or_save_count", 0));

        // Once rated, launches five and six skip rate: link, then list.
        prefs().edit().putLong("violate", 1).apply();
        assertEquals(link, body(launchPrompt().get()));
        assertEquals(list, body(launchPrompt().get()));

        prefs().edit().putLong("violate", 0).apply();
        // With "violate" back to 0 and treasurer.padres false, the seventh launch shows rate and
        // hides the skip button.
        treasurer.padres = false;
        heather forced = launchPrompt().get();
        assertEquals(rate, body(forced));
        assertEquals(View.GONE, forced.findViewById(R.id.moment).getVisibility());
    }

    @Test
    public void rateCountsAsksReviewOpensStorePageAndTurnsToBack() {
        ActivityController<heather> controller = launchPrompt();
        heather prompt = controller.get();
        click(prompt, R.id.face);

        // The rate click stores the rating, opens the app's store page and starts nothing else.
        assertEquals(1, prefs().getLong("violate", 0));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(pref("clinics") + app.getPackageName(), store.getDataString());
        assertNull(nextStarted());
        Button back = prompt.findViewById(R.id.moment);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Skip becomes a visible BACK button and the rate button is hidden.
        assertEquals("BACK", back.getText().toString());
        assertEquals(View.GONE, prompt.findViewById(R.id.face).getVisibility());
        assertTrue(closesOnReturn(controller));

        storeHandles(pref("dolphins") + "some.app");
        // said opens the store package directly once it handles the URI.
        prompt.said(prompt, "some.app");
        Intent direct = nextStarted();
        assertEquals(pref("waco"), direct.getComponent().getPackageName());
        assertEquals(pref("dolphins") + "some.app", direct.getDataString());

        // With no store app at all, the error is shown instead of a crash.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(app).checkActivities(true);
        prompt.said(prompt, "other.app");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void linkOpensPropaneBehindDigitsOrOtherPrefix() {
        launchPrompt();
        ActivityController<heather> controller = launchPrompt();
        heather prompt = controller.get();
        assertEquals(pref("minister"), body(prompt));

        click(prompt, R.id.face);
        // The link opens "propane" behind the "inevitably" prefix; when "propane" is all digits,
        // the "alarms" prefix is used instead.
        assertEquals(pref("inevitably") + pref("propane"), nextStarted().getDataString());
        prefs().edit().putString("propane", "12345").apply();
        click(prompt, R.id.face);
        assertEquals(pref("alarms") + "12345", nextStarted().getDataString());
        shadowOf(app).checkActivities(true);
        // An unresolvable link gives a toast instead of a crash.
        click(prompt, R.id.face);
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(closesOnReturn(controller));
    }

    @Test
    public void listOpensMoreAppsAndClosesOnReturn() {
        // Three launches first, so the fourth is in list mode.
        for (int launch = 1; launch < 4; launch++)
            launchPrompt();
        ActivityController<heather> controller = launchPrompt();
        assertEquals(pref("kindness"), body(controller.get()));

        click(controller.get(), R.id.face);
        follow(urgent.class);
        assertTrue(closesOnReturn(controller));
    }

    @Test
    public void skipShowsAnInterstitialOrClosesWhenNoneStarts() {
        ActivityController<heather> controller = launchPrompt();
        // Skip shows the "australian" interstitial and counts it; the prompt stays open until the
        // user returns.
        click(controller.get(), R.id.moment);
        assertFalse(controller.get().isFinishing());
        assertEquals(pref("australian"), treasurer.kathith());
        assertEquals(1, prefs().getLong("drafts" + today() + pref("australian"), 0));
        assertTrue(closesOnReturn(controller));

        for (String placement : new String[]{"australian", "cynthia", "paced"})
            prefs().edit().putLong("drafts" + today() + pref(placement), 9999).apply();
        heather prompt = launchPrompt().get();
        click(prompt, R.id.moment);
        assertTrue(prompt.isFinishing());

        prompt = launchPrompt().get();
        // The brasil button closes the prompt too.
        click(prompt, R.id.brasil);
        assertTrue(prompt.isFinishing());
    }
}
