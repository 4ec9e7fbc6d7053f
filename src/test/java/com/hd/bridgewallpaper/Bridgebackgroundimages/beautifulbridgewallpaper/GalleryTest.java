/*
 * Tests the gallery screen charged through a real start: the settings it stores, the thumbnail
 * strip and preview, and its save, share and set buttons. Because decodes are held, each test
 * decides when, and in which order, images load. Save and set both end by starting heather, which
 * the tests follow so that later checks see a clean intent queue.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryTest extends AppTest {
    /**
     * Both storage permissions, granted together and reported together to Dexter's activity.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Reads the top-left pixel of the preview's bitmap, to compare with wallpaperColor.
     */
    int previewColor(charged gallery) {
        ImageView preview = gallery.findViewById(R.id.donation);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void launcherStartsGalleryWithSettingsAdsAndFirstImage() {
        charged gallery = startGallery().get();

        List<String> keys = new ArrayList<>(List.of(("abramoff aggregator alarms antarctic ashutosh asst aura australian"
                + " blinds capacities chaaruhaas clinics clones compliance connects curricular cynthia disks dolphins"
                + " dover dramatic eaten este esteem factories fights firm galactic glibc grow hahn harder indo"
                + " indrasuta inevitably jay judicial kinda kindness kulbhushan kunjabihari logged lukesh maui metals"
                + " minister mixes needle nerd nostalgia obsolete paced passes plated prisoners propane qayyam quarry"
                + " riviera roberto rotation saatatya shipping someday spires stations stems stranger tough trial"
                + " typekey unable veronica vineyard violence waco whatsoever wrongful").split(" ")));
        // The step is 5 after a units digit of 6, so group runs 11 to 16, 21 to 26 and 31 to 36:
        // eighteen keys, stimulate11 through stimulate36.
        for (int group = 11; group <= 36; group += group % 10 == 6 ? 5 : 1)
            keys.add("stimulate" + group);
        for (String key : keys)
            assertFalse(key, pref(key).isEmpty());

        // "cactus" holds the ad config as JSON; its fields must agree with the separate prefs for
        // the same values.
        refundable config = new Gson().fromJson(pref("cactus"), refundable.class);
        assertEquals(pref("stimulate11"), config.ampland11);
        assertEquals(Long.parseLong(pref("harder")), config.anderson);
        assertEquals(Long.parseLong(pref("logged")), prefs().getLong("heights", 0));
        assertTrue(gallery.findViewById(R.id.jahan) instanceof AdView);

        Gallery thumbnails = gallery.findViewById(R.id.siddhartha);
        assertEquals(app.getResources().getStringArray(R.array.pages).length, thumbnails.getAdapter().getCount());
        // The preview stays empty until the start's decode runs.
        runDecodes();
        assertEquals(wallpaperColor(0), previewColor(gallery));
    }

    @Test
    public void selectingThumbnailCancelsTheDecodeStillRunning() {
        charged gallery = startGallery().get();
        // Runs the start's decode first, so that the queue then holds only what the two selections
        // add.
        runDecodes();
        Gallery thumbnails = gallery.findViewById(R.id.siddhartha);
        thumbnails.setSelection(1);
        idle();
        thumbnails.setSelection(2);
        idle();

        // The earlier decodes finish last: being cancelled, they must not replace the newer image.
        Collections.reverse(decodes);
        runDecodes();
        assertEquals(wallpaperColor(2), previewColor(gallery));
    }

    @Test
    public void saveAsksPermissionThenWritesJpegToDownloadsAndOpensPrompt() throws Exception {
        charged gallery = startGallery().get();
        gallery.findViewById(R.id.acalapati).performClick();
        // The expected file name: the "passes" pref without spaces, then "disks", the first
        // related image's name and "jay".
        String name = pref("passes").replace(" ", "") + pref("disks")
                + app.getResources().getStringArray(R.array.related)[0] + pref("jay");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertFalse(saved.exists());

        // The click starts Dexter's permission screen; the result is then delivered by hand with
        // request code 1 and both permissions granted.
        DexterActivity dexter = follow(DexterActivity.class).get();
        shadowOf(app).grantPermissions(STORAGE);
        dexter.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        assertTrue(saved.length() > 0);
        // "successor" records the "indo" prefix followed by the file name.
        assertEquals(pref("indo") + name, pref("successor"));
        follow(heather.class);

        // A save that cannot write its file (a folder holds the name here) records nothing and stays.
        assertTrue(saved.delete() && new File(saved, "inside").mkdirs());
        // A marker value, so any write to "successor" would show.
        prefs().edit().putString("successor", "before").apply();
        shadowOf(app).clearNextStartedActivities();
        gallery.findViewById(R.id.acalapati).performClick();
        idle();
        assertEquals("before", pref("successor"));
        assertNull(nextStarted());
    }

    @Test
    public void shareInsertsIntoMediaStoreAndOpensChooser() throws Exception {
        charged gallery = startGallery().get();
        // Granted before the click, so no Dexter screen comes first and the chooser is the next
        // start.
        shadowOf(app).grantPermissions(STORAGE);
        gallery.findViewById(R.id.front).performClick();

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A readable, non-empty stream shows the JPEG bytes were written to the inserted
        // MediaStore row.
        assertTrue(app.getContentResolver().openInputStream(image).available() > 0);
        assertTrue(image.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void setButtonDialogSetsHomeLockOrBothAndCountsThem() {
        charged gallery = startGallery().get();
        Gallery thumbnails = gallery.findViewById(R.id.siddhartha);
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Rows run in order and their results build up: row one sets home to image 0, row two sets
        // lock to image 1 while home keeps image 0, and row three sets both to image 2.
        int[][] choices = {
                {R.id.cycle, 0, 1, 0},      // button, image, home set, lock set
                {R.id.limited, 1, 0, 1},
                {R.id.descending, 2, 1, 1}};
        // Expected home and lock pixels; 0 until set, matching pixel() for a wallpaper that has no
        // bitmap.
        int[] shown = new int[2];
        for (int i = 0; i < choices.length; i++) {
            int[] choice = choices[i];
            thumbnails.setSelection(choice[1]);
            idle();
            gallery.findViewById(R.id.richmond).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(choice[0]).performClick();
            idle();

            assertFalse(dialog.isShowing());
            if (choice[2] == 1) shown[0] = wallpaperColor(choice[1]);
            if (choice[3] == 1) shown[1] = wallpaperColor(choice[1]);
            assertEquals(shown[0], pixel(wallpapers, WallpaperManager.FLAG_SYSTEM));
            assertEquals(shown[1], pixel(wallpapers, WallpaperManager.FLAG_LOCK));
            // Both counters rise by one with each set, whatever the target.
            assertEquals(i + 1, prefs().getLong("tucker", 0));
            assertEquals(i + 1, prefs().getLong("cube", 0));
            assertEquals(pref("connects"), pref("successor"));
            follow(heather.class);
        }

        // The cancel button closes the dialog without setting, counting or starting the prompt, so
        // "tucker" stays at 3.
        gallery.findViewById(R.id.richmond).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.jelsoft).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
        assertEquals(3, prefs().getLong("tucker", 0));
    }

    static int pixel(WallpaperManager wallpapers, int which) {
        // Gives 0 when the shadow holds no bitmap for that flag.
        return shadowOf(wallpapers).getBitmap(which) == null ? 0 : shadowOf(wallpapers).getBitmap(which).getPixel(0, 0);
    }
}
