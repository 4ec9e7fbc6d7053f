/*
 * Base for the app's Robolectric tests, which drive the real activities through their intents.
 * startGallery builds the launcher activity from the package manager's launch intent. follow
 * builds whichever activity the app started next, so a test walks the app screen by screen. Each
 * build and each batch of decodes ends with idle(), so posted main-thread work has run before the
 * test checks anything.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and follows its intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    /** Image decodes wait here until a test runs them. */
    final List<Runnable> decodes = new ArrayList<>();

    @Before
    public void holdDecodes() {
        // The executor only records each task, so no decode runs until runDecodes; a test may
        // reorder the list before that.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
    }

    /** The launcher activity that the manifest names, set going with its start intent. */
    ActivityController<charged> startGallery() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails unless the manifest's launcher is charged; setup() then takes the activity through
        // create, start and resume with that intent.
        assertEquals(charged.class.getName(), launch.getComponent().getClassName());
        ActivityController<charged> controller = Robolectric.buildActivity(charged.class, launch).setup();
        idle();
        return controller;
    }

    /** Builds the activity that the app started last, which must be of that class. */
    <T extends Activity> ActivityController<T> follow(Class<T> activityClass) {
        // getNextStartedActivity removes the oldest start intent still queued, so follow consumes
        // starts in the order the app made them; with none left it returns null and the next line
        // throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        idle();
        return controller;
    }

    void runDecodes() {
        // Copies and clears before running, so decodes submitted by the running tasks wait for the
        // next call instead of joining the list being iterated.
        List<Runnable> queued = new ArrayList<>(decodes);
        decodes.clear();
        queued.forEach(Runnable::run);
        idle();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
    }

    String pref(String key) {
        return prefs().getString(key, null);
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Makes the store app (the "waco" package) handle this URI. */
    void storeHandles(String uri) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        // Both package names come from the "waco" pref, the package that the tests later expect
        // direct store intents to name.
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = pref("waco");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), store);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The colour of a wallpaper named in R.array.related. */
    int wallpaperColor(int position) {
        String name = app.getResources().getStringArray(R.array.related)[position];
        // The resource type given to getIdentifier is whatever the "violence" pref holds.
        int id = app.getResources().getIdentifier(name, pref("violence"), app.getPackageName());
        // The top-left pixel serves as the image's fingerprint, compared with the pixel of a
        // preview or wallpaper bitmap.
        return BitmapFactory.decodeResource(app.getResources(), id).getPixel(0, 0);
    }

    static String today() {
        // java.sql.Date prints the local date as year-month-day with dashes; dropping them gives
        // the day part of the "drafts" counter keys.
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }
}
