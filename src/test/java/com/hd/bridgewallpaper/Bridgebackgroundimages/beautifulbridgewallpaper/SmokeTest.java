package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void start() throws Exception {
        PausedExecutorService ex = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(ex);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launch=" + launch);
        Activity a = Robolectric.buildActivity(charged.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("prefs=" + app.getSharedPreferences("abhayanandaletter", 0).getAll().size());
        System.out.println("cactus=" + app.getSharedPreferences("abhayanandaletter", 0).getString("cactus", null));
        Gallery g = a.findViewById(R.id.siddhartha);
        System.out.println("count=" + g.getAdapter().getCount() + " children=" + g.getChildCount() + " sel=" + g.getSelectedItemPosition());
        System.out.println("queued=" + ex.hasQueuedTasks());
        ex.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView p = a.findViewById(R.id.donation);
        System.out.println("preview=" + p.getDrawable());
        if (p.getDrawable() instanceof BitmapDrawable) System.out.println(Integer.toHexString(((BitmapDrawable) p.getDrawable()).getBitmap().getPixel(1,1)));
        g.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("queued2=" + ex.hasQueuedTasks());
        ex.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        if (p.getDrawable() instanceof BitmapDrawable) System.out.println(Integer.toHexString(((BitmapDrawable) p.getDrawable()).getBitmap().getPixel(1,1)));
        System.out.println("online=" + treasurer.padres);
    }
}
