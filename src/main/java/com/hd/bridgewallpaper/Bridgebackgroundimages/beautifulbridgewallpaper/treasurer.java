/*
 * Manages interstitial ads from AdMob, Audience Network and Unity Ads through one static helper
 * whose settings all live in one private preferences file. At start-up, taken calls growing to
 * initialise the ad libraries and per-placement random numbers. It then caches a configuration,
 * applies it through applyRemoteConfig, and, when online, compares a version number stored in
 * Firebase with the local one so it can pull or push the configuration. spur and sanyog each
 * choose the first of three ad groups still under its daily show and click limits. loadAd loads
 * that group's ad, and canShow and showAd decide on and record each display. The state is shared
 * in static fields, so loadAd must run before isAdReady or showAd can find an ad, and the loading
 * and adShowing flags keep loads and shows from overlapping.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Holds only static state and methods. Every ad, callback and counter is shared by the whole
 * process, and only one ad, from one network, is held at a time.
 */
public class treasurer {


    // Mediation Types

    private static String adMobType;
    /**
     * The type strings below are read from preferences in growing and compared with a grove's type
     * to pick the network; until growing runs they are null.
     */
    private static String facebookType;
    private static String unityType;

    /**
     * Appended to error log messages; read from the "rotation" preference in growing.
     */
    private static String logSuffix;
    // Mediation Variables

    private static boolean debugMode;
    /**
     * Filled by splitting a Unity ad id of the form "gameId#placementId" in loadAd; showAd reuses
     * the placement part when it calls UnityAds.show.
     */
    private static String unityGameId = "";
    private static String unityPlacementId = "";
    /**
     * Non-null only after a Unity load has been started with a two-part id; isAdReady treats null
     * as not ready.
     */
    private static IUnityAdsShowListener unityShowListener;


    /**
     * Cleared at the start of each loadAd and after errors, clicks and dismissal, so a null value
     * means no Audience Network ad can be shown.
     */
    private static InterstitialAd facebookAd;

    /**
     * Set in onAdLoaded and cleared once the ad is shown, because an AdMob interstitial object can
     * be shown only once.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd adMobAd;
    private static AdRequest adRequest;


    // Other App Variables

    private static SharedPreferences prefs;

    /**
     * The group chosen by the last spur call, or null when none of the three groups qualified.
     */
    private static grove selectedGroup;
    /**
     * The activity whose preferences the ad callbacks use to record clicks and failures; each
     * public entry point overwrites it.
     */
    private static Activity currentActivity;

    /**
     * Set by showAd and used as the key suffix when a click is counted; it can differ from
     * placementKey when sanyog shows an ad that another call loaded.
     */
    private static String currentPlacement;

    /**
     * Blocks a second showAd while one ad is on screen; the network callbacks reset it on show,
     * click, failure or dismissal.
     */
    private static boolean adShowing;


    /**
     * Number of loadAd calls since growing reset it to zero; isAdReady reports nothing ready while
     * it is zero.
     */
    private static int requestCount;
    /**
     * These flags record a finished load for AdMob and Unity, which have no loaded-state query
     * here; Audience Network is asked directly through isAdLoaded.
     */
    private static boolean adMobLoaded;
    private static boolean unityLoaded;

    /**
     * The activity passed to the last loadAd; the network load calls use it as their context.
     */
    private static Activity loadActivity;
    private static Context appContext;
    /**
     * Toasts shown from sanyog and showAd use this application context, which sanyog sets just
     * before it calls showAd.
     */
    private static Context toastContext;


    /**
     * Returns true only when the ad held now was loaded for exactly this network type and ad id
     * and has finished loading. Any exception counts as not ready.
     */
    private static boolean isAdReady(Activity activity, String mediationType, String mediationAdId) {
        // Recorded before any check, so later callbacks use this activity even when the method
        // returns false.
        currentActivity = activity;

        // adType is null before the first load and after spur found no usable group.
        if (adType == null)
            return false;
        if (!adType.equals(mediationType))
            return false;
        // A loaded ad belongs to one ad id; a request for another id of the same network must load
        // again.
        if (!adId.equals(mediationAdId))
            return false;

        // loadActivity is set only inside loadAd, so null here means no load has ever been
        // started.
        if (loadActivity == null)
            return false;
        if (activity == null)
            return false;

        // requestCount is zero after growing until the first loadAd, so anything held from an
        // earlier start-up is ignored.
        try {
            if (requestCount == 0)
                return false;

            // AdMob
            if (mediationType.equals(adMobType)) {

                // adMobAd is cleared once shown, so a shown AdMob ad is reported as not ready even
                // though adMobLoaded may still be true.
                if (adMobAd == null) {
                    return false;
                }
                return adMobLoaded;

            // Facebook
            } else if (mediationType.equals(facebookType)) {
                // Asks the Audience Network object itself whether it has finished loading.
                if (facebookAd == null) {
                    return false;
                }
                if (!facebookAd.isAdLoaded()) {
                    return false;
                }
                return true;
            }
            else if (mediationType.equals(unityType)) {
                // The Unity listener exists only when the ad id split into exactly two parts, so a
                // malformed id never counts as ready.
                if (unityShowListener == null) {
                    return false;
                }
                // unityLoaded is set by the load callback and cleared when a show starts, so each
                // Unity ad counts as ready only once.
                if (!unityLoaded) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            Log.e("ramana", e.getMessage() + logSuffix);
            if (debugMode)
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        // Reached when the type matches none of the three configured network types.
        return false;
    }


    /**
     * Set to "" in growing and used everywhere as the default for missing preferences, so it is
     * null until growing runs.
     */
    private static String emptyString;
    /**
     * Master switch for showing ads in this run: spur and sanyog do nothing while it is false.
     * applyRemoteConfig sets it by a random draw.
     */
    public static boolean padres;
    /**
     * The activity given to taken; the Firebase callbacks use it because they may fire after the
     * calling method has returned.
     */
    private static Activity launchActivity;
    /**
     * The three key and id pairs from the last spur call; the load-failure callbacks pass them
     * back to spur so the next group can be tried.
     */
    private static String firstKey;
    private static String secondKey;
    private static String firstAdId;
    private static String thirdKey;
    private static String thirdAdId;
    private static String secondAdId;

    /**
     * Decodes the cached configuration JSON and applies it. It decides whether ads run this time,
     * sets debug mode and then starts a load through spur for three fixed placements.
     */
    private static void applyRemoteConfig(Activity activity) {

        // Every method here uses this same preferences file, so values written by one method are
        // read by the others.
        SharedPreferences prefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        // "cactus" holds the JSON written by cacheConfig or syncFromFirebase; taken makes sure it
        // exists before this runs.
        String cactus = prefs.getString("cactus", emptyString);

        Gson gson = new Gson();
        // If the stored text were empty, Gson would return null and the field reads below would
        // throw NullPointerException.
        refundable pantry = gson.fromJson(cactus, refundable.class);

        Random r = new Random();
        // Draws a number from 1 to 100 inclusive, since nextInt(100) returns 0 to 99.
        int num = r.nextInt(100) + 1;

        // anderson acts as a percentage of runs with ads enabled: with anderson 70, the draws 1 to
        // 70 set padres true and 71 to 100 set it false. A value of 0 disables ads and 100 or more
        // always enables them.
        if (num > pantry.anderson) {
            padres = false;
        }
        else {
            padres = true;
        }

        // Debug mode, which adds error toasts, turns on only when this stored value equals the
        // configuration's latif string.
        String statsString = prefs.getString("capacities", emptyString);
        String statsKey = pantry.latif;
        if (statsKey.equals(statsString))
            debugMode = true;
        else
            debugMode = false;

        // These preferences name the second and third placements; the first comes from "nostalgia"
        // in the call below.
        String kulbhushanKey = prefs.getString("kulbhushan", emptyString);
        String chaaruhaasKey = prefs.getString("chaaruhaas", emptyString);

        // Pairs each placement key with an ad id from the configuration: nostalgia with ampland11,
        // kulbhushan with ampland12 and chaaruhaas with ampland13. showOnLaunch decides whether
        // the ad appears as soon as it loads.
        spur(activity, prefs.getString("nostalgia", emptyString), pantry.ampland11, kulbhushanKey, pantry.ampland12, chaaruhaasKey, pantry.ampland13, showOnLaunch);

    }


    // Placement key of the last shown ad
    public static String kathith() {
        // Null until showAd has run at least once.
        return currentPlacement;
    }

    /**
     * The ad id of the last loadAd; spur clears it when no group qualifies.
     */
    private static String adId;

    /**
     * True only when the platform reports an active network that is connected; a null network
     * info, as when there is no network, gives false.
     */
    private static boolean isOnline(Activity context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * The configuration version read from Firebase; taken resets it to null before each read.
     */
    private static Long remoteFunded;
    /**
     * The local configuration version, taken from the "heights" preference or from logged when
     * nothing was cached.
     */
    private static Long lastFunded;
    /**
     * The group of the last loadAd; the load callbacks read its skipRequests, interval and chance
     * when deciding to show on load.
     */
    private static grove currentGroup;

    /**
     * Reads the whole configuration node from Firebase once and, if present, replaces the cached
     * JSON and local version before applying it again. Only taken calls it, after finding a newer
     * remote version.
     */
    private static void syncFromFirebase(Activity activity) {

        final SharedPreferences prefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);

        // The database path is these two preference strings joined, and pushToFirebase builds the
        // same path, so reads and writes hit the same node.
        String nerd = prefs.getString("nerd", emptyString);
        String antarctic = prefs.getString("antarctic", emptyString);

        nerd += antarctic;

        // database is set in taken before this is called; called earlier it would throw
        // NullPointerException.
        DatabaseReference ref = database.getReference(nerd);
        // A single-value listener fires once and then detaches, so later remote changes are picked
        // up only on the next start-up.
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Firebase maps the node onto the factors class; a missing node gives null and
                // nothing changes.
                factors remoteConfig = snapshot.getValue(factors.class);
                if (remoteConfig != null) {

                    // Uses launchActivity rather than the parameter, because the callback runs
                    // later on the main thread.
                    SharedPreferences prefs = launchActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // Only the inner configuration object is stored as JSON; applyRemoteConfig
                    // reads it back into a refundable.
                    editor.putString("cactus", new Gson().toJson(remoteConfig.rahul));
                    // Stores the remote version so the next start-up's comparison in taken does
                    // not fetch the same data again.
                    editor.putLong("heights", remoteConfig.funded);
                    editor.apply();

                    // Re-applying starts a new padres draw and a new spur call with the fresh ad
                    // ids.
                    applyRemoteConfig(launchActivity);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Unlike the other failure handlers, this toast is shown whether or not debug mode
                // is on.
                Toast.makeText(launchActivity, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a default configuration from the individual preference values, stores it as JSON
     * under "cactus" and sets the local version to logged. taken and growing call it when no
     * version has been cached.
     */
    private static void cacheConfig(Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);

        // The field order does not matter, since each value comes from its own preference key.
        refundable pantry = new refundable();

        // Ad id strings default to "" when missing; an empty id keeps that group from being chosen
        // in spur.
        pantry.ampland36 = prefs.getString("stimulate36","");
        pantry.ampland22 = prefs.getString("stimulate22","");
        pantry.ampland13 = prefs.getString("stimulate13","");
        pantry.ampland33 = prefs.getString("stimulate33","");
        pantry.ampland34 = prefs.getString("stimulate34","");
        pantry.ampland24 = prefs.getString("stimulate24","");
        pantry.ampland15 = prefs.getString("stimulate15","");
        pantry.ampland25 = prefs.getString("stimulate25","");
        pantry.prenatal = prefs.getString("propane",emptyString);
        pantry.ampland16 = prefs.getString("stimulate16","");
        pantry.ampland12 = prefs.getString("stimulate12","");
        // Long.parseLong throws NumberFormatException on an empty or non-numeric value, so
        // "harder", "plated", "quarry" and "stranger" must hold numbers before this runs.
        pantry.anderson = Long.parseLong(prefs.getString("harder",emptyString));
        pantry.macau = Long.parseLong(prefs.getString("plated",emptyString));
        pantry.latif = prefs.getString("whatsoever",emptyString);
        pantry.ampland21 = prefs.getString("stimulate21","");
        pantry.ampland35 = prefs.getString("stimulate35","");
        pantry.launch = prefs.getString("kinda",emptyString);
        // semester is always stored as zero here.
        pantry.semester = 0L;
        pantry.ampland23 = prefs.getString("stimulate23","");
        pantry.fewer = prefs.getString("grow",emptyString);
        pantry.cyril = Long.parseLong(prefs.getString("quarry",emptyString));
        pantry.ampland32 = prefs.getString("stimulate32","");
        pantry.ampland26 = prefs.getString("stimulate26","");
        pantry.ampland31 = prefs.getString("stimulate31","");
        pantry.ampland14 = prefs.getString("stimulate14","");
        pantry.ampland11 = prefs.getString("stimulate11","");
        pantry.dispersed = Long.parseLong(prefs.getString("stranger",emptyString));

        // Gson turns the whole object into JSON, which applyRemoteConfig reads back with
        // gson.fromJson.
        String cactus = new Gson().toJson(pantry);

        SharedPreferences.Editor editor = prefs.edit();
        // Records logged as the version of this default configuration, the same value taken
        // compares against Firebase.
        editor.putLong("heights", logged);
        editor.putString("cactus", cactus);
        editor.apply();
    }

    // Number of ads shown today for the placement
    public static long sarup(Activity activity, String placement) {
        // Reads the count that showAd increments, so the limit check in spur and sanyog sees every
        // show made today.
        SharedPreferences prefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        // java.sql.Date.toString gives the date as yyyy-mm-dd, and removing the dashes leaves an
        // eight-digit yyyymmdd string.
        String cDate = new Date(System.currentTimeMillis()).toString();
        if (cDate == null)
            cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        // Because the date is part of the key, each day starts from a fresh counter and no reset
        // step is needed.
        cDate = cDate.replace("-", "");
        // Example: placement "home" gives the key "drafts" followed by the eight date digits and
        // "home"; a key never written reads as 0.
        String key = "drafts";
        key += cDate + placement;
        return prefs.getLong(key, 0);
    }

    /**
     * Shows an already loaded ad for the first qualifying group, or starts a load that shows it on
     * arrival. Returns true when it showed or began loading, and false when ads are off, no group
     * qualifies, canShow says wait or showing throws. It does not update the keys saved by spur.
     */
    public static boolean sanyog(Activity defaultActivity, String firstKey, String firstAdId, String secondKey, String secondAdId, String thirdKey, String thirdAdId) {
        // Stored so ad callbacks created by a load started here record against this activity.
        currentActivity = defaultActivity;

        // A null id is turned into an empty string so the equals test below can run and reject the
        // group.
        if (firstAdId == null)
            firstAdId = "";
        // grove derives type, id and the limit values from the id string; only those fields are
        // used here.
        grove firstGroup = new grove(firstAdId);

        if (secondAdId == null)
            secondAdId = "";
        grove secondGroup = new grove(secondAdId);

        if (thirdAdId == null)
            thirdAdId = "";
        grove thirdGroup = new grove(thirdAdId);

        // While padres is false, no counter is read and nothing is loaded.
        if (padres) {
            // The second and third groups' counters are read only when an earlier group fails, so
            // each call touches as few keys as needed.
            long firstDrafts = sarup(defaultActivity, firstKey);
            long firstParody = parodyCount(defaultActivity, firstKey);
            // lastGroup is cleared first so a choice from an earlier call cannot leak into this
            // one.
            lastGroup = null;
            // A placeholder key; it is used only when a group is found, and then it is replaced.
            String chosenKey = " ";

            // A group qualifies when its id is non-empty and today's shows and clicks are both
            // below its limits. Example: showLimit 5 with 5 shows today skips to the second group.
            if (!firstGroup.adId.equals("") && firstDrafts < firstGroup.showLimit && firstParody < firstGroup.clickLimit) {
                lastGroup = firstGroup;
                chosenKey = firstKey;
            } else {
                long secondDrafts = sarup(defaultActivity, secondKey);
                long secondParody = parodyCount(defaultActivity, secondKey);

                if (!secondGroup.adId.equals("") && secondDrafts < secondGroup.showLimit && secondParody < secondGroup.clickLimit) {
                    lastGroup = secondGroup;
                    chosenKey = secondKey;
                } else {
                    long thirdDrafts = sarup(defaultActivity, thirdKey);
                    long thirdParody = parodyCount(defaultActivity, thirdKey);

                    if (!thirdGroup.adId.equals("") && thirdDrafts < thirdGroup.showLimit && thirdParody < thirdGroup.clickLimit) {
                        lastGroup = thirdGroup;
                        chosenKey = thirdKey;
                    }

                }
            }

            // lastGroup stays null when all three groups are empty or over their limits, and the
            // method then returns false.
            if (lastGroup != null) {

                // Not ready covers both no ad and an ad loaded for a different network or id.
                if (!isAdReady(defaultActivity, lastGroup.type, lastGroup.adId)) {
                    // showOnLoad is true, so the load callback runs canShow and displays the ad
                    // once it arrives; loadAd does nothing if a load is already running.
                    loadAd(lastGroup, defaultActivity, chosenKey, true);
                    // true here means a load was requested, not that an ad appeared.
                    return true;
                } else {
                    // Each call counts as a request in canShow, even when it leads to no show.
                    boolean canShow = canShow(defaultActivity, chosenKey, lastGroup.skipRequests, lastGroup.interval,lastGroup.chance);
                    // canShow returns false when the ad may be shown, so the negation means show.
                    if (!canShow) {
                        try {
                            // showAd's error toasts need a context, and this one outlives the
                            // activity.
                            toastContext = defaultActivity.getApplicationContext();
                            // showAd records the show under placementKey, which is the placement
                            // of the last loadAd, not necessarily chosenKey.
                            showAd(defaultActivity, lastGroup.type, chosenKey);
                            return true;
                        } catch (Exception e) {
                            Log.e("ramana", e.getMessage() + logSuffix);
                            if (debugMode)
                                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    } else {
                        // The ad stays loaded and can be shown by a later call that passes
                        // canShow.
                        return false;
                    }
                }
            }
        } else {
            // padres false: ads are disabled for this run.
            return false;
        }
        return false;
    }

    /**
     * Loads key and value pairs from a raw resource into preferences. The resource is hex text
     * that xorDecode turns back into lines of quoted pairs; growing and the rest of the class read
     * these preferences.
     */
    public static void amitbikram(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        BufferedReader bufferedReader = null;

        try {
            // openRawResource throws Resources.NotFoundException, which is not an IOException, if
            // the resource is missing.
            InputStream inputStream = activity.getResources().openRawResource(R.raw.wolfe);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            // The buffer is sized from available(), which for a raw resource stream is normally
            // the whole length. Chars decoded can be fewer than bytes, so unused slots stay zero
            // chars.
            char[] buffer = new char[inputStream.available()];
            // A single read fills the buffer; the stream is closed at once, and the finally block
            // closes it again, which BufferedReader allows.
            bufferedReader.read(buffer);
            bufferedReader.close();


            // The decode key is the hex string that xorHex builds from this text and the second
            // fixed string below.
            String keySource = "com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpapergoogle";

            String stringValue = new String(buffer);

            // xorHex returns hex digits, so the key xorDecode uses is made of hex characters
            // rather than the original text.
            String finalValue = xorDecode(stringValue, xorHex(keySource, "repapllawegdirblufituaeb.segamidnuorgkcabegdirB.repapllawegdirb.dh.moc"));

            // Each line holds a quoted key and a quoted value
            String[] lines = finalValue.split("\n");
            // Lines without at least two quoted strings are skipped, so blank and comment lines do
            // no harm.
            for (int i = 0; i < lines.length; i++) {
                // Splitting on the quote character puts the first quoted text at index 1 and the
                // second at index 3. For example, "a" : "b" gives ["", "a", " : ", "b"] and stores
                // a as b.
                String[] tempArray = lines[i].split("\"");

                if (tempArray.length > 3) {
                    // A key seen twice keeps its last value, since both puts go to the same
                    // editor.
                    editor.putString(tempArray[1], tempArray[3]);
                }
            }
            // apply writes asynchronously, but the in-memory preferences change at once, so
            // growing can read the values right after this returns.
            editor.apply();

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            // Runs after both success and IOException; a second close of an already closed reader
            // does nothing.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
            }
        }
    }

    // Number of ad clicks today for the key
    private static long parodyCount(Activity activity, String key) {
        // Reads the count that the click callbacks in loadAd increment; keys work as in sarup,
        // with the prefix "parody".
        SharedPreferences prefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);

        // Same yyyy-mm-dd text as in sarup, so both counters share the day boundary.
        String cDate = new Date(System.currentTimeMillis()).toString();
        if (cDate == null)
            cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        cDate = cDate.replace("-", "");

        // The key parameter is reassigned here, which leaves the caller's string unchanged.
        key = "parody" + cDate + key;
        return prefs.getLong(key, 0);
    }

    /**
     * The group chosen by the last spur or sanyog call; spur also copies its own choice here
     * before loading.
     */
    private static grove lastGroup;

    /**
     * Starts loading one ad for the given group and wires callbacks that record clicks, exhaust
     * failing placements and, if showOnLoad is set, show the ad once loaded. Any ad held before is
     * dropped first, so only the newest request can ever be shown.
     */
    private static void loadAd(grove adGroup, Activity activity, String placement, boolean showOnLoad) {
        // Only one load runs at a time; a call during a load is dropped rather than queued.
        if (loading)
            return;

        // The success, failure and init-failure callbacks reset this flag, so a load that never
        // reports back keeps further loads blocked.
        loading = true;

        // Stored in a static field that this method uses as the shared preferences handle.
        prefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        // isAdReady compares against adType and adId, so they are set before the load starts.
        adType = adGroup.type;
        // Counts load attempts; isAdReady reports nothing ready until this is above zero.
        requestCount++;
        loadActivity = activity;
        appContext = activity.getApplicationContext();
        placementKey = placement;
        currentGroup = adGroup;
        adId = adGroup.adId;
        // The callbacks read these statics rather than the parameters, so a newer loadAd call
        // changes what an older callback uses.
        displayOnLoad = showOnLoad;

        currentActivity = activity;

        try {
            // Dropping every held ad keeps isAdReady from reporting an ad from the previous group.
            adMobAd = null;
            unityLoaded = false;
            unityShowListener = null;

            facebookAd = null;

            adMobLoaded = false;


            // AdMob
            if (adType.equals(adMobType)) {

                // Registers a list of test device ids for all later AdMob requests.
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("your device id should go here")).build();
                MobileAds.setRequestConfiguration(configuration);

                // A plain request with no extra targeting.
                adRequest = new AdRequest.Builder().build();

                // Tracks display events; attached to the ad only after it has loaded.
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing both flags on dismissal lets the next load and show go ahead.
                        loading = false;
                        adShowing = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Cleared as soon as it is on screen because AdMob interstitials cannot be
                        // shown twice; isAdReady then reports not ready.
                        adMobAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        loading = false;
                        adShowing = false;
                    }

                    @Override
                    public void onAdClicked() {
                        // currentActivity is read when the click happens, so it is the activity of
                        // the latest entry-point call.
                        SharedPreferences prefs = currentActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        String cDate = new Date(System.currentTimeMillis()).toString();
                        if (cDate == null)
                            cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());

                        cDate = cDate.replace("-", "");

                        // Counts the click under the placement last passed to showAd, which
                        // parodyCount then compares against the group's clickLimit.
                        String key = "parody";
                        // This callback appends the day's digits to the key prefix, the same way
                        // sarup and parodyCount do.
                        key += cDate + currentPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        key = "parody";
                        // A second counter under the placement stored in the "asst" preference,
                        // kept alongside the per-placement one.
                        key += cDate + prefs.getString("asst",emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        editor.apply();

                        adShowing = false;
                    }
                };

                // Load results arrive on the main thread after load has returned.
                InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("crossover", loadAdError.getMessage());
                        loading = false;
                        adMobAd = null;
                        // Only no fill and invalid request exhaust the placement; other errors
                        // just end the load, so the same group may be tried again later.
                        if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL || loadAdError.getCode() == AdRequest.ERROR_CODE_INVALID_REQUEST) {


                            // The count written below is read back by sarup through the same key
                            // layout.
                            SharedPreferences prefs = currentActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            String cDate = new Date(System.currentTimeMillis()).toString();
                            if (cDate == null)
                                cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            cDate = cDate.replace("-", "");
                            String key = "drafts";
                            key += cDate + placementKey;
                            // Marks this placement as used up for today (9999 shows). The spur
                            // call below then skips it and moves on to the next group. Retries
                            // stop once all three groups are exhausted, as long as their showLimit
                            // values are at most 9999.
                            editor.putLong(key, 9999);

                            editor.apply();

                            // Retries through spur with the saved keys. The placement just marked
                            // at 9999 fails its show limit, so the next group is loaded; when none
                            // qualify, spur clears adType and stops.
                            spur(currentActivity, firstKey, firstAdId, secondKey, secondAdId, thirdKey, thirdAdId, displayOnLoad);
                        }
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // Set before any show so isAdReady agrees with the ad object assigned just
                        // below.
                        adMobLoaded = true;
                        loading = false;
                        adMobAd = interstitialAd;
                        // The callback must be attached before show for dismissal and click
                        // tracking to work.
                        adMobAd.setFullScreenContentCallback(fullScreenContentCallback);
                        // displayOnLoad is true for calls from sanyog and for spur calls with
                        // successLoad true, including the launch call when taken received true.
                        if (displayOnLoad) {
                            // Counts this request for the placement; an ad shown here is still
                            // subject to skipRequests, interval and chance.
                            boolean canShow = canShow(currentActivity, placementKey, currentGroup.skipRequests, currentGroup.interval,currentGroup.chance);
                            if (!canShow)
                                showAd(currentActivity, currentGroup.type, placementKey);
                        }
                    }
                };

                // Loads asynchronously; the result arrives in adLoadCallback.
                com.google.android.gms.ads.interstitial.InterstitialAd.load(loadActivity, adGroup.adId, adRequest, adLoadCallback);

                // Facebook
            } else if (adType.equals(facebookType)) {
                // Created with the group's ad id; isAdReady later asks this object whether it has
                // loaded.
                facebookAd = new InterstitialAd(loadActivity, adGroup.adId);
                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        // After an error this object cannot be shown, so it is dropped at once.
                        facebookAd = null;
                        adShowing = false;
                        loading = false;
                        System.out.println(adError.getErrorMessage());
                        if (debugMode)
                            Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // Only the listed error codes exhaust the placement for today and move on
                        // to the next group; other errors just end the load.
                        if (adError.getErrorCode() == 1001 || adError.getErrorCode() == 1002 || adError.getErrorCode() == 1011 || adError.getErrorCode() == 1012 || adError.getErrorCode() == 1203) {
                            SharedPreferences prefs = currentActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            String cDate = new Date(System.currentTimeMillis()).toString();
                            if (cDate == null)
                                cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            cDate = cDate.replace("-", "");
                            String key = "drafts";
                            key += cDate + placementKey;
                            editor.putLong(key, 9999);
                            editor.apply();
                            // Same fallback as the AdMob failure path: the 9999 count makes spur
                            // skip this placement.
                            spur(currentActivity, firstKey, firstAdId, secondKey, secondAdId, thirdKey, thirdAdId, displayOnLoad);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        loading = false;
                        // The same show-on-load decision as for AdMob.
                        if (displayOnLoad) {
                            boolean canShow = canShow(currentActivity, placementKey, currentGroup.skipRequests, currentGroup.interval,currentGroup.chance);
                            if (!canShow)
                                showAd(currentActivity, currentGroup.type, placementKey);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        // Ad clicked callback
                        SharedPreferences prefs = currentActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();

                        String cDate = new Date(System.currentTimeMillis()).toString();
                        if (cDate == null)
                            cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());

                        cDate = cDate.replace("-", "");

                        // Clicks are counted the same way as for AdMob: under currentPlacement and
                        // under the "asst" placement.
                        String key = "parody";
                        key += cDate + currentPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        key = "parody";
                        key += cDate + prefs.getString("asst",emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        editor.apply();
                        // Dropped after a click, so isAdReady reports not ready and the next
                        // request loads a new ad.
                        facebookAd = null;
                        adShowing = false;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        adShowing = false;
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                        adShowing = false;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        adShowing = false;
                        // Dropped on dismissal, so the next request loads a fresh ad.
                        facebookAd = null;
                    }
                };

                // load the ad
                facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(listener).build());
            }
            else if (adType.equals(unityType)) {
                // Unity ad id is "gameId#placementId"
                String[] adIds = adId.split("#");
                // Cleared first so a malformed id cannot reuse the previous Unity ids.
                unityGameId = "";
                unityPlacementId = "";
                // Only an id with exactly one '#' loads anything; otherwise no listener is created
                // and isAdReady stays false.
                if (adIds.length == 2) {
                    unityGameId = adIds[0];
                    unityPlacementId = adIds[1];


                    // Created before loading because showAd passes this listener to UnityAds.show.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            adShowing = false;
                        }
                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            // adShowing is cleared as soon as display starts, not when it ends.
                            adShowing = false;
                            // A Unity ad can be shown only once, so the next request loads a new one.
                            unityLoaded = false;
                        }
                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            // Clicks are counted the same way as for the other two networks.
                            adShowing = false;
                            SharedPreferences prefs = currentActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();

                            String cDate = new Date(System.currentTimeMillis()).toString();
                            if (cDate == null)
                                cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());

                            cDate = cDate.replace("-", "");

                            // The key again takes the date digits and currentPlacement, matching
                            // what parodyCount reads.
                            String key = "parody";
                            key += cDate + currentPlacement;
                            editor.putLong(key, prefs.getLong(key, 0) + 1);

                            key = "parody";
                            key += cDate + prefs.getString("asst",emptyString);
                            editor.putLong(key, prefs.getLong(key, 0) + 1);

                            editor.apply();
                        }
                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            adShowing = false;
                        }
                    };

                    // Runs after initialisation completes; loading stays true until it reports.
                    IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {

                            // isAdReady needs both this flag and unityShowListener.
                            unityLoaded = true;
                            loading = false;
                            // Same canShow gate as the other networks before a show on load.
                            if (displayOnLoad) {
                                // The canShow call counts this request for placementKey.
                                boolean canShow = canShow(currentActivity, placementKey, currentGroup.skipRequests, currentGroup.interval,currentGroup.chance);
                                if (!canShow) {
                                    // showAd counts the show.
                                    showAd(currentActivity, currentGroup.type, placementKey);

                                }
                            }
                        }
                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // Unlike the other networks, a Unity load failure does not exhaust the
                            // placement or try the next group.
                            loading = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] "+ message);
                        }
                    };

                    // Unity must finish initialising with the game id before the placement can
                    // load.
                    IUnityAdsInitializationListener unityAdsListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // Reads the static unityPlacementId, so a newer loadAd before this
                            // fires would load the newer placement.
                            UnityAds.load(unityPlacementId, unityAdsLoadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            // Clears the flag so later loads are not blocked after a failed init.
                            loading = false;

                        }
                    };

                    // The false argument turns off Unity test mode.
                    UnityAds.initialize(loadActivity, unityGameId,false, unityAdsListener);

                }

            }
            else {
                // A type matching no network loads nothing; in debug mode the "typekey" preference
                // text is shown as a toast.
                if (debugMode)
                    Toast.makeText(appContext, appContext.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE).getString("typekey",emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any exception during setup is logged, and loading stays true.
            System.out.println(e.getMessage());
            Log.e("ramana", e.getMessage() + logSuffix);
            if (debugMode)
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    // XORs each character with the repeated key and returns the result as hex
    private static String xorHex(String stringVal, String key) {
        // The key is doubled until it is at least as long as the input, so each character has a
        // key character. Example: a 3-character key for 7 characters grows to 6 and then 12.
        while (key.length() < stringVal.length())
            key = key + key;

        // An empty input returns "".
        String result = "";
        for (int i = 0; i < stringVal.length(); i++) {
            int stringVal1 = stringVal.charAt(i);
            int key1 = key.charAt(i);
            // XOR works on UTF-16 char values; a result above 0xFF gives more than two hex digits,
            // which xorDecode could not read back.
            int finalVal = stringVal1 ^ key1;
            // toHexString gives lowercase digits with no leading zero.
            String currVal = Integer.toHexString(finalVal);

            // Pads to two digits so every character takes a fixed width. Example: 'A' (0x41) XOR
            // 'B' (0x42) is 3, which becomes "03".
            if (currVal.length() < 2)
                currVal = "0" + currVal;

            // The first value starts the result and later ones are appended, giving two digits per
            // input character.
            if (i == 0)
                result = currVal;
            else
                result = result + currVal;
        }

        // Returned hex is twice as long as the input when every XOR value is below 0x100.
        return result;
    }

    /**
     * Initialises the ad libraries and resets the shared state for a fresh start. It rolls a
     * random number for each known placement, loads the network type names and makes sure a cached
     * configuration exists. taken calls it first, and amitbikram must have filled the preferences
     * it reads.
     */
    public static void growing(Activity activity)
    {
        // Initialize AdMob
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Initialize Facebook

        AudienceNetworkAds.initialize(activity);


        // Setup Application Defaults

        emptyString = "";

        // emptyString is set just above, so it can be used as a default from here on.
        final SharedPreferences prefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);

        // "hahn" supplies the fallback for "logged" below, and hahnCount is read again later.
        String maxValueString = prefs.getString("hahn",emptyString);
        hahnCount = maxValueString;
        // "logged" must hold a positive decimal number; Integer.parseInt throws
        // NumberFormatException otherwise. It is the upper bound of the random rolls below.
        int maxValue = Integer.parseInt(prefs.getString("logged",maxValueString));
        // The same value as a long, used as the local configuration version.
        logged = Long.parseLong(prefs.getString("logged",maxValueString));

        // These preferences hold the placement names; each gets a random number stored under
        // "wires" plus its name.
        String trialKey = prefs.getString("trial",emptyString);
        String complianceKey = prefs.getString("compliance",emptyString);
        String kulbhushanKey = prefs.getString("kulbhushan",emptyString);
        String aggregatorKey = prefs.getString("aggregator",emptyString);
        String factoriesKey = prefs.getString("factories",emptyString);
        String cynthiaKey = prefs.getString("cynthia",emptyString);
        String clonesKey = prefs.getString("clones",emptyString);
        String saatatyaKey = prefs.getString("saatatya",emptyString);
        String australianKey = prefs.getString("australian",emptyString);
        String pacedKey = prefs.getString("paced",emptyString);
        String toughKey = prefs.getString("tough",emptyString);
        String wrongfulKey = prefs.getString("wrongful",emptyString);
        String indrasutaKey = prefs.getString("indrasuta",emptyString);
        String chaaruhaasKey = prefs.getString("chaaruhaas",emptyString);
        String shippingKey = prefs.getString("shipping",emptyString);
        String nostalgiaKey = prefs.getString("nostalgia",emptyString);
        String dramaticKey = prefs.getString("dramatic",emptyString);
        String unableKey = prefs.getString("unable",emptyString);

        // Ads start enabled; applyRemoteConfig may switch them off.
        padres = true;

        // Clears flags left over from an earlier run in the same process, so a new load and show
        // can start.
        loading = false;
        debugMode = false;
        adShowing = false;
        SharedPreferences.Editor editor = prefs.edit();
        // These three counters are reset to zero at every start.
        editor.putLong("fairfield", 0L);
        editor.putLong("tucker", 0L);
        editor.putLong("prohibits", 0L);

        // nextInt(maxValue) + 1 gives 1 to maxValue; maxValue 0 or below makes nextInt throw
        // IllegalArgumentException. canShow compares this number with the group's chance.
        int randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+australianKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+dramaticKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+saatatyaKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+pacedKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+cynthiaKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+unableKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+trialKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+wrongfulKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+indrasutaKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+factoriesKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+clonesKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+chaaruhaasKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+aggregatorKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+nostalgiaKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+shippingKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+complianceKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+kulbhushanKey, randomNum1);
        randomNum1 = new Random().nextInt(maxValue) + 1;
        editor.putLong("wires"+toughKey, randomNum1);

        // Reset so isAdReady ignores anything from before this start until a new load begins.
        requestCount = 0;

        // The text appended to error logs.
        logSuffix = prefs.getString("rotation",emptyString);

        // Mediation Types

        hahnCount = prefs.getString("hahn",emptyString);
        // The three type names are read from preferences, so a grove type must match these strings
        // exactly to select a network.
        facebookType = prefs.getString("kunjabihari",emptyString);
        unityType = prefs.getString("mixes",emptyString);
        adMobType = prefs.getString("ashutosh",emptyString);

        // Setup Variables
        esteem = Integer.parseInt(prefs.getString("esteem",hahnCount));
        // The local configuration version is 0 unless cached JSON exists.
        lastFunded = 0L;
        // "heights" counts only when "cactus" is non-empty, so a version without JSON is ignored.
        if (!prefs.getString("cactus",emptyString).equals(emptyString))
            lastFunded = prefs.getLong("heights", 0L);
        // Zero means no usable cache, so a default is built and marked with version logged.
        if (lastFunded == 0L) {
            cacheConfig(activity);
            lastFunded = logged;
        }
    }

    /**
     * Parsed in growing from the "esteem" preference, with hahnCount as the default.
     */
    private static int esteem;


    // Counts the request for the placement; returns false when the ad may be shown
    private static Boolean canShow(Activity currActivity, String placementName, Long skipRequests, Long interval, Long chance) {

        // Records this request for the placement, then decides from that count whether an ad may
        // be shown now.
        SharedPreferences prefs = currActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Counts every request for the placement since install, with no date in the key, so it
        // does not reset daily.
        String countKey = "cabin" + placementName;

        // A missing key reads as 0, so the first request is 1.
        Long adLoadCount = prefs.getLong(countKey, 0L);
        adLoadCount = adLoadCount + 1;
        // Written before the test, so a request counts even when it leads to no show.
        editor.putLong(countKey, adLoadCount);
        editor.apply();

        // Rereads the file, which already holds the count just applied.
        prefs = currActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        // Reads the number rolled for this placement in growing. It is drawn again on every
        // launch, so whether a placement passes the chance test can change between launches.
        Long numValue = prefs.getLong("wires"+placementName,0L);


        // interval must not be zero, since Long remainder by zero throws ArithmeticException. A
        // null skipRequests, interval or chance throws NullPointerException on unboxing.
        Long currValue = adLoadCount - skipRequests - 1L;

        // Returns false, meaning show, once the count passes skipRequests, on every interval-th
        // request after that, and only if the roll is below chance. Example: with skipRequests 2,
        // interval 3, chance 50 and a roll of 30, requests 3, 6 and 9 show and the rest do not.
        if (adLoadCount > skipRequests && currValue % interval == 0 && numValue <chance)
            return false;
        else
            return true;
    }

    // Decodes a hex string by XOR with the repeated key
    private static String xorDecode(String hexValue, String key) {
        // Reverses xorHex: each pair of hex digits becomes one char XORed with the matching key
        // char.
        StringBuilder builder = new StringBuilder();
        // The key is doubled until it has a character for every two hex digits.
        while (key.length() < hexValue.length() / 2)
            key = key + key;

        // Steps by two; an odd length makes substring throw StringIndexOutOfBoundsException on the
        // last pair.
        for (int i = 0; i < hexValue.length(); i += 2) {
            // A non-hex pair throws NumberFormatException. Example: "03" parses to 3, and 3 XOR
            // 'B' (0x42) is 0x41, 'A'.
            int value = Integer.parseInt(hexValue.substring(i, i + 2), 16);
            // i / 2 is the index of the character being rebuilt, so the key lines up as it did in
            // xorHex.
            builder.append(Character.toString((char) (key.charAt(i / 2) ^ value)));
        }
        return builder.toString();
    }


    /**
     * Parsed from the "logged" preference in growing; it serves as the default configuration
     * version and as the version pushed to Firebase.
     */
    private static long logged;


    /**
     * Saves the three key and id pairs for later retries, picks the first group under its daily
     * show and click limits and starts loading it. Returns true when a load was requested,
     * including one that loadAd drops because another is running, and false when ads are off or no
     * group qualifies.
     */
    public static boolean spur(Activity defaultActivity, String firstKey, String firstAdId, String secondKey, String secondAdId, String thirdKey, String thirdAdId, boolean successLoad) {

        // Stored before any check so the load-failure callbacks can call spur again with the same
        // groups.
        treasurer.firstKey = firstKey;
        treasurer.secondKey = secondKey;
        treasurer.firstAdId = firstAdId;
        treasurer.thirdKey = thirdKey;
        treasurer.thirdAdId = thirdAdId;
        treasurer.secondAdId = secondAdId;



        // Null ids are treated as empty and rejected by the checks below.
        if (firstAdId == null)
            firstAdId = "";
        grove firstGroup = new grove(firstAdId);

        if(secondAdId==null){
            secondAdId = "";
        }

        grove secondGroup = new grove(secondAdId);

        if (thirdAdId == null)
            thirdAdId = "";
        grove thirdGroup = new grove(thirdAdId);

        // Nothing is chosen or loaded while ads are disabled for this run, and the keys saved
        // above remain for later retries.
        if (padres) {
            // Today's show and click counts for the first group; sarup and parodyCount return 0
            // for a placement not yet used today.
            long firstDrafts = sarup(defaultActivity, firstKey);
            long firstParody = parodyCount(defaultActivity, firstKey);
            // Cleared so a group from an earlier call is not kept when none qualifies now.
            selectedGroup = null;
            // Replaced by the chosen group's key; it is never used as a placement otherwise.
            String chosenKey = " ";

            // Picks the first group that has a non-empty id, fewer shows today than showLimit,
            // and fewer clicks today than clickLimit. The second and third groups are tried only
            // when an earlier one fails.
            if (!firstGroup.adId.equals("") && firstDrafts < firstGroup.showLimit && firstParody < firstGroup.clickLimit) {
                selectedGroup = firstGroup;
                chosenKey = firstKey;
            } else {
                long secondDrafts = sarup(defaultActivity, secondKey);
                long secondParody = parodyCount(defaultActivity, secondKey);

                if (!secondGroup.adId.equals("") && secondDrafts < secondGroup.showLimit && secondParody < secondGroup.clickLimit) {
                    selectedGroup = secondGroup;
                    chosenKey = secondKey;
                } else {
                    long thirdDrafts = sarup(defaultActivity, thirdKey);
                    long thirdParody = parodyCount(defaultActivity, thirdKey);

                    if (!thirdGroup.adId.equals("") && thirdDrafts < thirdGroup.showLimit && thirdParody < thirdGroup.clickLimit) {
                        selectedGroup = thirdGroup;
                        chosenKey = thirdKey;
                    }

                }
            }

            // Null when all three groups have empty ids or are over a limit.
            if (selectedGroup != null) {

                // Shares the choice with sanyog, which reads lastGroup.
                lastGroup = selectedGroup;
                // successLoad becomes displayOnLoad, deciding whether the ad is shown as soon as
                // it loads.
                loadAd(selectedGroup, defaultActivity, chosenKey, successLoad);
                return true;
            } else {
                // Clearing these makes isAdReady return false until a new load starts.
                adType = null;
                adId = null;
            }
        }

        return false;
    }

    /**
     * The "hahn" preference text, used as a fallback when parsing "logged" and "esteem".
     */
    private static String hahnCount;

    /**
     * Entry point at launch: it resets state, makes sure a configuration is cached and applies it.
     * When online, it reads the remote version from Firebase, pushes the local configuration if
     * none exists there, or pulls the remote one when it is newer.
     */
    public static void taken(Activity activity, boolean showOnLoad) {
        // Must run first: it sets emptyString and logged, which the steps below use.
        growing(activity);

        final SharedPreferences prefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        // Reset, then set again below from the cache, the same way growing sets it.
        lastFunded = 0L;

        // Kept for applyRemoteConfig, which also runs later from syncFromFirebase when no flag is
        // passed.
        showOnLaunch = showOnLoad;
        // The Firebase callbacks use this activity, since they fire after taken returns.
        launchActivity = activity;
        String cacheKey = "cactus";
        String cactus = prefs.getString(cacheKey,emptyString);

        // The cached version is trusted only when JSON is stored with it.
        if (!cactus.equals(emptyString))
            lastFunded = prefs.getLong("heights", 0L);
        // Zero means nothing cached, so a default configuration with version logged is written
        // first.
        if (lastFunded == 0L) {
            cacheConfig(activity);
            lastFunded = logged;
        }
        // Applied at once from the cache, so ads can load without waiting for the network; a newer
        // remote version applies it again later.
        applyRemoteConfig(activity);

        // Offline, the cached configuration is the only one used in this run.
        if (isOnline(activity)) {
            try {
                // Cleared so a value from an earlier launch cannot affect the comparison below.
                remoteFunded = null;
                // Firebase must be initialised before getInstance below.
                FirebaseApp.initializeApp( /*context=*/ activity);
                // Stored for syncFromFirebase and pushToFirebase, which use it after this method
                // returns.
                database = FirebaseDatabase.getInstance();

                String nerd = prefs.getString("nerd", emptyString);
                String antarctic = prefs.getString("antarctic", emptyString);

                nerd += antarctic;

                DatabaseReference ref = database.getReference(nerd);
                // Only the "funded" child is read first, so the full configuration is downloaded
                // only when it is newer.
                ref.child("funded").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // A missing child or a non-numeric value gives null.
                        remoteFunded = snapshot.getValue(Long.class);

                        // No remote version exists, so the local default is uploaded with version
                        // logged.
                        if (remoteFunded == null) {
                            // Runs before remoteFunded is set, so the upload uses logged as well.
                            pushToFirebase(launchActivity);
                            // With the pushed version set, the comparison below compares logged
                            // with lastFunded; both equal logged after a fresh cache, so no sync
                            // follows.
                            remoteFunded = logged;
                        }
                        // Pulls only when the remote version is strictly greater. Example: remote
                        // 5 and local 3 fetch the node; equal versions keep the cache.
                        if (remoteFunded > lastFunded)
                            syncFromFirebase(launchActivity);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Read errors are reported only in debug mode, and the cached
                        // configuration stays in use.
                        if (debugMode)
                            Toast.makeText(launchActivity, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                if (debugMode)
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Set by taken when online; pushToFirebase and syncFromFirebase need it to be non-null.
     */
    private static FirebaseDatabase database;

    /**
     * Builds the default configuration from preferences as cacheConfig does and writes it with
     * version logged to the shared database path, replacing whatever is there.
     */
    private static void pushToFirebase(Activity activity) {

        SharedPreferences prefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);

        // The same fields and preference keys as cacheConfig, so the pushed and cached defaults
        // match.
        refundable pantry = new refundable();


        pantry.ampland25 = prefs.getString("stimulate25","");
        pantry.ampland15 = prefs.getString("stimulate15","");
        pantry.ampland34 = prefs.getString("stimulate34","");
        pantry.ampland16 = prefs.getString("stimulate16","");
        pantry.fewer = prefs.getString("grow",emptyString);
        pantry.ampland31 = prefs.getString("stimulate31","");
        pantry.ampland14 = prefs.getString("stimulate14","");
        pantry.ampland32 = prefs.getString("stimulate32","");
        // semester is always pushed as zero, as in cacheConfig.
        pantry.semester = 0L;
        pantry.ampland12 = prefs.getString("stimulate12","");
        pantry.ampland24 = prefs.getString("stimulate24","");
        pantry.macau = Long.parseLong(prefs.getString("plated",emptyString));
        pantry.launch = prefs.getString("kinda",emptyString);
        pantry.latif = prefs.getString("whatsoever",emptyString);
        pantry.prenatal = prefs.getString("propane",emptyString);
        pantry.cyril = Long.parseLong(prefs.getString("quarry",emptyString));
        pantry.ampland22 = prefs.getString("stimulate22","");
        pantry.ampland21 = prefs.getString("stimulate21","");
        pantry.anderson = Long.parseLong(prefs.getString("harder",emptyString));
        pantry.dispersed = Long.parseLong(prefs.getString("stranger",emptyString));
        pantry.ampland36 = prefs.getString("stimulate36","");
        pantry.ampland33 = prefs.getString("stimulate33","");
        pantry.ampland13 = prefs.getString("stimulate13","");
        pantry.ampland23 = prefs.getString("stimulate23","");
        pantry.ampland35 = prefs.getString("stimulate35","");
        pantry.ampland11 = prefs.getString("stimulate11","");
        pantry.ampland26 = prefs.getString("stimulate26","");

        // The wrapper pairs the version number with the configuration, matching what
        // syncFromFirebase reads back.
        factors vars = new factors();
        // The remote version becomes logged, which taken compares with the local version on later
        // launches.
        vars.funded = logged;
        vars.rahul = pantry;

        String nerd = prefs.getString("nerd", emptyString);
        String antarctic = prefs.getString("antarctic", emptyString);

        nerd += antarctic;

        // The path is built the same way as in taken and syncFromFirebase.
        DatabaseReference ref = database.getReference(nerd);
        // setValue replaces the whole node; the write is asynchronous and its result is not
        // checked.
        ref.setValue(vars);
    }

    /**
     * Shows the held ad for the given network, records the show in today's counters and remembers
     * the placement for click counting. A second call while an ad is on screen does nothing.
     */
    private static void showAd(Activity defaultActivity, String mediationType, String placementName) {

        SharedPreferences prefs = defaultActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        // Set even when nothing is shown, so later clicks are counted under this placement.
        currentPlacement = placementName;
        try {
            // The "spires" value is copied to "bacterial" each time a show is attempted.
            String cacheKey = "spires";
            String cachedAdGroup = prefs.getString(cacheKey,emptyString);
            // AdMob
            if (mediationType.equals(adMobType)) {
                // Nothing happens when no AdMob ad is held, as after it was shown once.
                if (adMobAd != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // Copied before the adShowing check, so it is written even when this show is
                    // skipped.
                    editor.putString("bacterial", cachedAdGroup);
                    editor.apply();

                    // Guards against two overlapping shows; the ad callbacks clear the flag.
                    if (adShowing)
                        return;
                    // Set before the counters and show, so a second call in between returns early.
                    adShowing = true;

                    prefs = defaultActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                    editor = prefs.edit();

                    // The same yyyymmdd key part that sarup reads.
                    String cDate = new Date(System.currentTimeMillis()).toString();
                    if (cDate == null)
                        cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    cDate = cDate.replace("-", "");

                    String key = "drafts";
                    // Counted under placementKey from the last loadAd, which is what spur and
                    // sanyog compare with showLimit.
                    key += cDate + placementKey;
                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                    key = "drafts";
                    // A second, combined counter under the "asst" placement, counted alongside
                    // each show.
                    key += cDate + prefs.getString("asst",emptyString);
                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                    editor.apply();
                    // Shows over this activity; the full-screen callback set in loadAd tracks
                    // dismissal and clicks.
                    adMobAd.show(defaultActivity);
                }

                // Facebook
            } else if (mediationType.equals(facebookType)) {
                // A dropped or failed Audience Network ad leaves this null, so nothing is shown.
                if (facebookAd != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("bacterial", cachedAdGroup);
                    editor.apply();

                    // The same overlap guard and counting as the AdMob branch.
                    if (adShowing)
                        return;
                    adShowing = true;

                    prefs = defaultActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                    editor = prefs.edit();

                    String cDate = new Date(System.currentTimeMillis()).toString();
                    if (cDate == null)
                        cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());

                    cDate = cDate.replace("-", "");

                    String key = "drafts";
                    key += cDate + placementKey;
                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                    key = "drafts";
                    key += cDate + prefs.getString("asst",emptyString);
                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                    editor.apply();
                    // The show uses the activity the ad was created with in loadAd.
                    facebookAd.show();
                }
            }
            else if (mediationType.equals(unityType)) {
                // Unlike the other branches, there is no check here that a Unity ad is loaded.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("bacterial", cachedAdGroup);
                editor.apply();

                // Same guard as above: a show already in progress blocks this one.
                if (adShowing)
                    return;
                adShowing = true;

                prefs = defaultActivity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                editor = prefs.edit();

                String cDate = new Date(System.currentTimeMillis()).toString();
                if (cDate == null)
                    cDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());

                cDate = cDate.replace("-", "");

                String key = "drafts";
                key += cDate + placementKey;
                editor.putLong(key, prefs.getLong(key, 0) + 1);

                key = "drafts";
                key += cDate + prefs.getString("asst",emptyString);
                editor.putLong(key, prefs.getLong(key, 0) + 1);

                editor.apply();

                UnityAdsShowOptions adsShowOptions = new UnityAdsShowOptions();
                // Uses the placement id and listener stored by the last Unity loadAd; the listener
                // resets adShowing and unityLoaded.
                UnityAds.show(defaultActivity, unityPlacementId, adsShowOptions, unityShowListener);

            } else {
                // A type matching no network shows nothing; in debug mode the "typekey" text
                // appears as a toast.
                if (debugMode)
                    Toast.makeText(toastContext, prefs.getString("typekey",emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("ramana", e.getMessage());
            if (debugMode)
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();        }

    }


    // App Variables

    private static String adType;

    /**
     * The placement passed to the last loadAd. showAd counts shows under it, and the load
     * callbacks pass it to canShow.
     */
    private static String placementKey;
    /**
     * Copied from showOnLoad in loadAd; the load callbacks read it and pass it on when retrying
     * through spur.
     */
    private static boolean displayOnLoad;
    /**
     * The show-on-load flag given to taken, reused whenever applyRemoteConfig starts a load.
     */
    private static boolean showOnLaunch;
    /**
     * True from the start of loadAd until a load or init callback ends it; while true, loadAd
     * returns at once.
     */
    private static boolean loading;
}
