/*
 * Shows a single prompt screen whose mode (rate, link or list) is chosen in onCreate from a saved
 * launch count, a saved rating count and values from treasurer, with every text read from the
 * shared preferences file. The main button acts on the chosen mode: it opens a URL built from
 * stored prefixes, starts urgent, or starts an in-app review with said as the fallback. A shared
 * string under "bacterial" is written by onCreate, the button handlers, onDestroy and urgent, and
 * onResume reads it to close this screen once the user returns from one of those actions. onCreate
 * and every later onResume pass the JSON config stored under "cactus", parsed into refundable, to
 * treasurer.spur.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public class heather extends AppCompatActivity {

    /**
     * All are read once in onCreate; prisonersState, spiresState and robertoState are the markers
     * onResume compares against, and currentState is the marker this screen writes for itself.
     */
    String paced, adKeyA, adKeyB, prisonersState, spiresState, robertoState, currentState, assetKey;
    /**
     * Set by the rate action; from then on the skip button only closes the screen.
     */
    boolean rateDone = false;
    Activity activity;
    /**
     * launchCount is saved under set_or_save_count and drives the mode choice; rateCount is the
     * count saved under violate, read once and not refreshed when the rate button raises the
     * stored value; resumeCount belongs to this instance and is reset in onCreate.
     */
    long launchCount, rateCount, resumeCount;
    SharedPreferences prefs;
    /**
     * After selection in onCreate exactly one of these is true, and it picks both the body text
     * and what the main button does.
     */
    boolean linkMode, rateMode, listMode;

    @Override
    protected void onDestroy() {
        // Writes currentState back as the shared marker, replacing any marker an action or urgent
        // left there.
        getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE).edit().putString("bacterial", currentState).apply();

        super.onDestroy();
    }

    /**
     * Puts one of two stored prefixes in front of input: digits-only input takes the prefix under
     * alarms, anything else the one under inevitably, so input "12345" becomes the alarms prefix
     * followed by "12345".
     */
    private void openUrlFromPrefs(String input) {
        SharedPreferences prefs = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);

        String result;
        if (TextUtils.isDigitsOnly(input)) {
            String httpPrefix = prefs.getString("alarms", "");
            result = httpPrefix + input;
        } else {
            String googlePrefix = prefs.getString("inevitably", "");
            result = googlePrefix + input;
        }

        // When no app handles the URI, the error is shown instead.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests a ReviewInfo asynchronously; on success it launches the review flow, whose
     * completion is ignored, and on failure it shows the error message and falls back to said with
     * the same package name.
     */
    private void requestReview(String packageName) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> task = manager.requestReviewFlow();
        task.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {

                });
            } else {
                Toast.makeText(activity, Objects.requireNonNull(Objects.requireNonNull(task1.getException())).getMessage(), Toast.LENGTH_SHORT).show();
                said(activity, packageName);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumeCount = resumeCount + 1;

        // The first resume follows onCreate directly, so the marker check only runs from the
        // second resume on, that is after coming back from another screen.
        if (resumeCount > 1) {
            boolean allowed = true;
            SharedPreferences pref = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);

            String state = pref.getString("bacterial", "");

            // A marker matching any of the three stored values means an action ran while this
            // screen was open, so the screen closes instead of calling spur again.
            if (state.equals(prisonersState) || state.equals(spiresState) || state.equals(robertoState)) {
                allowed = false;
            } else {
                Gson gson = new Gson();
                refundable adConfig = gson.fromJson(pref.getString("cactus", ""), refundable.class);
                treasurer.spur(activity, adKeyA, adConfig.ampland21, adKeyB, adConfig.ampland22, paced, adConfig.ampland23, false);
            }

            if (!allowed) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        resumeCount = 0;

        prefs = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        prisonersState = prefs.getString("prisoners", "");
        paced = prefs.getString("paced", "");
        assetKey = prefs.getString("asst", "");
        spiresState = prefs.getString("spires", "");
        robertoState = prefs.getString("roberto", "");
        rateCount = prefs.getLong("violate", 0L);
        adKeyA = prefs.getString("australian", "");
        launchCount = prefs.getLong("set_or_save_count", 0L);
        adKeyB = prefs.getString("cynthia", "");
        currentState = prefs.getString("stations", "");
        // The count is raised and saved before any mode logic, so the first launch counts as 1.
        launchCount++;
        prefs.edit().putLong("set_or_save_count", launchCount).apply();
        // Resets the shared marker to this screen's own value so a marker left by an earlier
        // action does not make onResume close the screen.
        getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE).edit().putString("bacterial", currentState).apply();
        setContentView(R.layout.debt);

        Button buttonSkip = findViewById(R.id.moment);

        RatingBar ratingBar = findViewById(R.id.accent);
        ratingBar.setVisibility(View.GONE);

        TextView textTop = findViewById(R.id.peeyush);
        String eaten = prefs.getString("eaten", "");
        textTop.setText(eaten);
        TextView textBottom = findViewById(R.id.cassette);

        String successor = prefs.getString("successor", "");
        textBottom.setText(successor);

        linkMode = false;
        listMode = false;
        rateMode = false;

        // Pick the mode from the launch count
        if ((treasurer.sarup(this, assetKey) < 4 && rateCount == 0L)) {

            // With the counter at 1 or 3 rate mode is chosen, at 2 link mode, at 4 list mode, and
            // at 5 the cycle starts again.
            if (launchCount % 4 == 1) {
                rateMode = true;
            }
            if (launchCount % 4 == 2) {
                linkMode = true;
            }
            if (launchCount % 4 == 3) {
                rateMode = true;
            }
            if (launchCount % 4 == 0) {
                listMode = true;
            }

        } else {
            // Alternate between link and list mode
            if (launchCount % 2 == 1) {
                // Launch 7 gives link mode, launch 8 list mode.
                linkMode = true;
            } else {
                listMode = true;
            }

        }

        // Fall back to rate mode while nothing has been rated yet
        if (!treasurer.padres && rateCount == 0L) {
            // This override wins over the count-based choice and also hides skip, so while no
            // rating is recorded the rate prompt has no skip button.
            rateMode = true;
            listMode = false;
            linkMode = false;
            buttonSkip.setVisibility(View.GONE);
        }

        if (rateMode) {
            ratingBar.setVisibility(View.VISIBLE);

            // From the fifth launch on, the rate prompt also has no skip button.
            if (launchCount > 4) {
                buttonSkip.setVisibility(View.GONE);
            }
        }

        TextView body = findViewById(R.id.champion);

        if (linkMode) {

            String minister = prefs.getString("minister", "");
            body.setText(minister);
        }
        if (listMode) {
            String kindness = prefs.getString("kindness", "");
            body.setText(kindness);
        }
        if (rateMode) {

            String maui = prefs.getString("maui", "");
            body.setText(maui);
        }

        Gson gson2 = new Gson();

        // Parsed again from prefs; its ampland21, ampland22 and ampland23 fields are passed along
        // with the stored keys.
        refundable adConfig = gson2.fromJson(prefs.getString("cactus", ""), refundable.class);
        treasurer.spur(activity, adKeyA, adConfig.ampland21, adKeyB, adConfig.ampland22, paced, adConfig.ampland23, false);

        Button closeButton = findViewById(R.id.brasil);
        closeButton.setOnClickListener(v -> activity.finish());

        buttonSkip.setText(prefs.getString("qayyam", ""));
        // Before the rate action, skip hands off to treasurer.sanyog and closes the screen only
        // when that returns false; after it, skip just closes.
        buttonSkip.setOnClickListener(v -> {

            if (rateDone) {
                activity.finish();
            } else {
                SharedPreferences pref = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                refundable adConfig12 = gson.fromJson(pref.getString("cactus", ""), refundable.class);
                boolean success = treasurer.sanyog(activity, adKeyA, adConfig12.ampland21, adKeyB, adConfig12.ampland22, paced, adConfig12.ampland23);
                if (!success) {
                    activity.finish();
                }
            }
        });

        Button buttonSign = findViewById(R.id.face);
        String glibc = prefs.getString("glibc", "");
        buttonSign.setText(glibc);
        buttonSign.setOnClickListener(v -> {

            if (linkMode) {
                // Sets the marker before opening the URL so onResume closes this screen on return.
                getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE).edit().putString("bacterial", robertoState).apply();
                String dash = prefs.getString("propane", "");
                openUrlFromPrefs(dash);
            }

            if (listMode) {
                // urgent writes its own marker, which onResume then matches.
                Intent myIntent = new Intent(activity, urgent.class);
                activity.startActivity(myIntent);
            }
            if (rateMode) {
                getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE).edit().putString("bacterial", robertoState).apply();
                // Only the stored count grows; the rateCount field keeps its old value until the
                // next onCreate reads it, after which rateCount is no longer 0 and rate mode is no
                // longer forced.
                getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE).edit().putLong("violate", rateCount + 1).apply();
                String packageName = getPackageName();
                // Lollipop and later use the in-app review; older versions go straight to the
                // store link in said.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    requestReview(packageName);
                } else {
                    said(activity, packageName);

                }
                // Puts the screen into a done state: skip becomes a visible BACK button that
                // closes, and the rating bar, body and main button are hidden.
                rateDone = true;
                buttonSkip.setVisibility(View.VISIBLE);
                buttonSkip.setText("BACK");
                buttonSkip.setBackgroundResource(R.drawable.complied);

                ratingBar.setVisibility(View.GONE);
                body.setVisibility(View.GONE);
                buttonSign.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Searches the activities that can view httpPrefix + appId for one in the package stored under
     * waco; if found, that activity is targeted explicitly in a new task, otherwise clinics +
     * appId is opened, with a toast if nothing handles it.
     */
    public void said(Context context, String appId) {

        SharedPreferences prefs = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);

        String preferredApp = prefs.getString("waco", "");

        String market = prefs.getString("clinics", "");

        String httpPrefix = prefs.getString("dolphins", "");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(httpPrefix + appId));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        boolean opened = false;
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(preferredApp)) {
                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                opened = true;
                break;
            }
        }

        if (!opened) {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(market + appId));
            try {
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
