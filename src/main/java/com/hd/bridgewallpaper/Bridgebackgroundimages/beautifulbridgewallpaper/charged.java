/*
 * Shows a gallery of thumbnails, decodes the full-size image for the selected item on a background
 * task into a preview, and lets the user save it to Downloads, share it through MediaStore or set
 * it as wallpaper. onCreate reads its settings from the private "abhayanandaletter" preferences,
 * resolves wallpaper and thumbnail resource ids from two string arrays, and wires the gallery and
 * three buttons. A gallery position is used as an index into both id lists and into the "related"
 * name array, so they must line up entry for entry. Each successful wallpaper set or save updates
 * preference counters or keys and then starts heather. The adapter counts getView calls and, past
 * a threshold, calls treasurer.sanyog; onResume calls treasurer.spur from the second resume on.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class charged extends AppCompatActivity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * The resources for the gallery
     */
    private ArrayList<Integer> wallpaperIds;

    /**
     * Thumbnail ids shown by the gallery; the adapter's count is this list's size, while the
     * selected position indexes wallpaperIds, so both lists need the same length and order.
     */
    private ArrayList<Integer> thumbnailIds;

    /**
     * The view for the preview
     */
    private ImageView previewView;

    /**
     * Memorize the current bitmap to avoid refreshing it when not necessary
     */
    private Bitmap currentBitmap;

    /**
     * Task to load a bitmap in a background thread
     */
    private ImageLoadTask loadTask;

    /**
     * The current gallery with the images
     */
    private Gallery gallery;

    /**
     * Flag when we want to suppress the loading of an image
     */
    boolean suppressLoad;

    /**
     * Set to this in onCreate so the anonymous permission listeners and the adapter can reach the
     * activity.
     */
    AppCompatActivity activity;

    /**
     * Counts getView calls since the last reset; onResume and the threshold check in getView set
     * it back to 0.
     */
    int viewCount;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // Both counters start at 0 on each creation, so the first onResume (resumeCount 1) skips
        // the spur call and getView uses the higher threshold of 32 until sanyog has run once.
        interstitialCount=0;
        resumeCount=0;

        treasurer.amitbikram(this);
        treasurer.growing(this);
        treasurer.taken(this, false);

        // All settings come from this one private preferences file; missing keys fall back to the
        // empty string.
        prefs = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        editor = prefs.edit();
        defaultValue="";
        styleName=prefs.getString("hahn","");
        adNetwork= prefs.getString("nostalgia",defaultValue);
        viewCount=0;

        adTypeTwo =prefs.getString("chaaruhaas",defaultValue);
        spiresValue =prefs.getString("spires",defaultValue);
        // parseInt throws NumberFormatException on non-integer text, so "logged" (or "hahn" when
        // "logged" is absent) must hold a number; it becomes the JPEG quality passed to
        // Bitmap.compress, which accepts 0 to 100.
        jpegQuality=Integer.parseInt(prefs.getString("logged",styleName));
        sinkValue =prefs.getString("veronica",defaultValue);
        appName =prefs.getString("passes",defaultValue);
        // Spaces are stripped, e.g. "My App" gives "MyApp"; this prefix starts every saved file
        // name.
        folderPrefix=appName.replace(" ","");
        stationsPref =prefs.getString("stations",defaultValue);
        adTypeOne =prefs.getString("kulbhushan",defaultValue);
        resourceType =prefs.getString("violence",defaultValue);

        // Copies the "veronica" value into "bacterial" and increments "taran", so "taran" counts
        // activity creations.
        editor = prefs.edit();
        editor.putString("bacterial", sinkValue);
        long tempCounter=prefs.getLong("taran",0);
        tempCounter++;
        editor.putLong("taran", tempCounter);
        editor.apply();
        // Re-fetches the same file; apply() has already updated the in-memory values, so the new
        // counter is visible at once.
        prefs = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);

        setContentView(R.layout.aaliyah);

        String packageName = getApplication().getPackageName();

        // 24 is only an initial capacity; the lists grow to whatever the arrays resolve to.
        wallpaperIds = new ArrayList<Integer>(24);
        Resources resources = getResources();

        thumbnailIds=new ArrayList<Integer>(24);

        AdView mAdView = findViewById(R.id.jahan);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Runs before the adapter is set, since the adapter's count comes from thumbnailIds.
        loadResourceIds(resources, packageName, R.array.related, R.array.pages);

        // Gallery is where we select an image from the set of available images
        gallery = findViewById(R.id.siddhartha);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks fire only once a fling settles, so a fast fling starts one decode
        // rather than one per passed item.
        gallery.setCallbackDuringFling(false);

        // Save, share and set-wallpaper buttons
        findViewById(R.id.acalapati).setOnClickListener(this);
        findViewById(R.id.front).setOnClickListener(this);
        findViewById(R.id.richmond).setOnClickListener(this);

        // The actual view of the image we are currently selecting
        previewView = findViewById(R.id.donation);
    }

    String  adNetwork;
    String styleName;
    String defaultValue;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String adTypeOne;
    String adTypeTwo;
    String spiresValue;
    String appName;
    String folderPrefix;

    String sinkValue;
    String stationsPref;

    int jpegQuality;
    /**
     * Number of sanyog calls made from getView; 0 selects the threshold of 32, any other value 25.
     */
    long interstitialCount;

    /**
     * Counts onResume calls since onCreate; the resume that follows creation is the first.
     */
    long resumeCount;

    @Override
    protected void onResume() {
        super.onResume();
        viewCount = 0;
        resumeCount++;
        // Runs only from the second resume on, i.e. when returning to the activity. Gson returns
        // null for empty text, so "cactus" must hold a JSON object by then for the ampland fields
        // to be read.
        if (resumeCount>1) {
                SharedPreferences settings = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                String promoCode = settings.getString("bacterial", "");
                Gson json = new Gson();
                refundable adConfig = json.fromJson(settings.getString("cactus", ""), refundable.class);
                treasurer.spur(activity,  adNetwork, adConfig.ampland11, adTypeOne, adConfig.ampland12, adTypeTwo, adConfig.ampland13 ,false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clean up bitmaps and threads
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Every call inserts a new MediaStore image, writes the JPEG there and shares its content URI.
     * When the insert or the write fails, the error is shown and no chooser opens.
     */
    private void shareBitmap(Bitmap image) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns the content URI of the new row, which both receives the JPEG bytes and is
        // handed to the chooser.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
            image.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
        } catch (Exception e) {
            System.err.println(e.toString());
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        // Receiving apps get only the MediaStore URI and read the image through the content
        // resolver.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    /**
     * Decodes the full-size image for the current position and applies it to the screens named by
     * destination ("home", "lock" or "home_and_lock"); any other string sets nothing. After a
     * successful set it copies "connects" into "successor", increments "tucker" and "cube", and
     * starts heather. setBitmap with a flag needs API 24, which onClick checks before reaching
     * here.
     */
    private void applyWallpaper(String destination) {
        WallpaperManager manager = WallpaperManager.getInstance(this);

        int currentSelection = gallery.getSelectedItemPosition();

        // The preview bitmap is not reused; the raw resource is decoded again at full resolution
        // on the calling thread.
        Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(currentSelection)));

        try {
            switch (destination) {
                case "home":
                    // A null crop hint uses the whole image, and false turns off backup of this
                    // wallpaper.
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    editor.putString("successor",prefs.getString("connects",defaultValue));
                    long tempCounter=prefs.getLong("tucker",0);
                    tempCounter++;
                    editor.putLong("tucker", tempCounter);
                    tempCounter=prefs.getLong("cube",0);
                    tempCounter++;
                    editor.putLong("cube", tempCounter);
                    editor.apply();
                    prefs = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                    startActivity(new Intent(this, heather.class));
                    break;
                case "lock":
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putString("successor",prefs.getString("connects",defaultValue));
                    tempCounter=prefs.getLong("tucker",0);
                    tempCounter++;
                    editor.putLong("tucker", tempCounter);
                    tempCounter=prefs.getLong("cube",0);
                    tempCounter++;
                    editor.putLong("cube", tempCounter);
                    editor.apply();
                    prefs = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                    startActivity(new Intent(this, heather.class));
                    break;
                case "home_and_lock":
                    // Two separate calls, one per flag; if the lock call throws, the home screen
                    // has already changed and no bookkeeping runs.
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putString("successor",prefs.getString("connects",defaultValue));
                    tempCounter=prefs.getLong("tucker",0);
                    tempCounter++;
                    editor.putLong("tucker", tempCounter);
                    tempCounter=prefs.getLong("cube",0);
                    tempCounter++;
                    editor.putLong("cube", tempCounter);
                    editor.apply();
                    prefs = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                    startActivity(new Intent(this, heather.class));
            }
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves the resource names in the source array into wallpaperIds and
     * those in the destination array into thumbnailIds, skipping unknown names.
     */
    private void loadResourceIds(Resources resources, String packageName, int srcId, int destId) {
        String[] srcArray = resources.getStringArray(srcId);
        for (String name : srcArray) {
            // getIdentifier returns 0 when no resource of that name and type exists; skipping it
            // shifts every later id down by one, so a name missing in one array but not the other
            // makes positions disagree.
            int resId = resources.getIdentifier(name, resourceType, packageName);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }
        String[] thumbnailNames = resources.getStringArray(destId);
        for (String thumbnailName : thumbnailNames) {
            int resId = resources.getIdentifier(thumbnailName, resourceType, packageName);
            if (resId != 0) {
                this.thumbnailIds.add(resId);
            }
        }
    }

    /**
     * Resource type name read from "violence" in onCreate, before loadResourceIds uses it.
     */
    String resourceType;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.richmond:
                // From API 24 a dialog offers home, lock or both. Older versions set the single
                // system wallpaper directly and, when that succeeds, run the same bookkeeping.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showWallpaperDialog();
                } else {
                    int currentSelection = gallery.getSelectedItemPosition();
                    try {
                        // Pre-API-24 path: the Context method sets the single home wallpaper
                        // straight from the raw stream.
                        setWallpaper(getResources().openRawResource(wallpaperIds.get(currentSelection)));
                        setResult(Activity.RESULT_OK);
                    } catch (IOException e) {
                        // On failure it logs and returns, so no counters change and heather is not
                        // started.
                        Log.e("prasiddhi", e.getMessage());
                        return;
                    }

                    editor = prefs.edit();
                    editor.putString("successor",prefs.getString("connects",defaultValue));
                    long tempCounter=prefs.getLong("tucker",0);
                    tempCounter++;
                    editor.putLong("tucker", tempCounter);
                    tempCounter=prefs.getLong("cube",0);
                    tempCounter++;
                    editor.putLong("cube", tempCounter);
                    editor.apply();
                    prefs = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                    startActivity(new Intent(this, heather.class));
                }
                break;
            case R.id.front:
                // The full image is decoded before permission is asked; the listener captures it
                // and shares it only if both storage permissions are granted.
                int currentSelection = gallery.getSelectedItemPosition();
                int currentIdShare = wallpaperIds.get(currentSelection);
                final Bitmap currentBitmapShare = BitmapFactory.decodeStream(activity.getResources().openRawResource(currentIdShare));

                Dexter.withContext(activity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (report.areAllPermissionsGranted()) {
                                    shareBitmap(currentBitmapShare);
                                }
                            }
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                // Continues straight to the system permission dialog without
                                // showing a rationale.
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;

            case R.id.acalapati:
                int currentSelection1 = gallery.getSelectedItemPosition();
                String prefix=prefs.getString("jay",defaultValue);
                int currentId = wallpaperIds.get(currentSelection1);
                String theme_Name=prefs.getString("disks",defaultValue);
                final Bitmap theCurrentBitmap = BitmapFactory.decodeStream(activity.getResources().openRawResource(currentId));
                String[] arrayValue = getResources().getStringArray(R.array.related);
                // Concatenation with no separators, e.g. prefix "A", "disks" "B", array entry "c"
                // and "jay" "D" give "ABcD". The entry comes from the raw "related" names at the
                // gallery position, which matches wallpaperIds only while no name was skipped.
                final String fileName = folderPrefix+theme_Name +arrayValue[currentSelection1]+prefix;

                Dexter.withContext(activity)
                        .withPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // Because && short-circuits, a denied request never touches
                                // storage. On success "successor" becomes the "indo" value
                                // followed by the file name.
                                if (report.areAllPermissionsGranted() && saveBitmap(theCurrentBitmap, fileName, "")) {
                                    SharedPreferences appPrefs = activity.getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                                    // prefs and appPrefs read and write the same preferences file.
                                    String connectsStart=prefs.getString("indo",defaultValue);

                                    appPrefs.edit().putString("successor",connectsStart+fileName).apply();
                                    activity.startActivity(new Intent(activity, heather.class));
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();

                break;
        }
    }

    /**
     * Shows a bottom-anchored, full-width dialog with a transparent background. Each of its three
     * buttons applies the wallpaper to one destination and then dismisses; the close icon only
     * dismisses. Tapping outside or pressing back also cancels it.
     */
    private void showWallpaperDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.surplus);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        Button lockScreenButton= dialog.findViewById(R.id.limited);
        ImageView closeDialog= dialog.findViewById(R.id.jelsoft);
        Button bothScreenButton = dialog.findViewById(R.id.descending);
        Button homeScreenButton = dialog.findViewById(R.id.cycle);

        homeScreenButton.setOnClickListener(v -> {
            applyWallpaper("home" );
            dialog.dismiss();
        });

        bothScreenButton.setOnClickListener(v -> {
            applyWallpaper("home_and_lock" );
            dialog.dismiss();
        });

        lockScreenButton.setOnClickListener(v -> {
            applyWallpaper("lock" );
            dialog.dismiss();
        });

        closeDialog.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Adapter for our image files.
     */
    private class ImageAdapter extends BaseAdapter {
        /**
         * Items are identified only by position; getItem and getItemId both return the index.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }
        @Override
        public int getCount() {

            return owner.thumbnailIds.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        private LayoutInflater inflater;

        charged owner;
        ImageAdapter(charged context) {
            owner=context;
            inflater = owner.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inner class increments the activity's own viewCount, the same field compared
            // through owner below.
            viewCount++;
            // Example: with interstitialCount 0, the 33rd call triggers sanyog, resets viewCount
            // to 0 and raises interstitialCount to 1, so the next trigger is the 26th call after
            // that. The "cactus" JSON must be present, as in onResume.
            if ((interstitialCount==0 && owner.viewCount > 32) || (interstitialCount!=0 && owner.viewCount > 25) ) {
                SharedPreferences settings = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
                Gson json = new Gson();
                refundable adConfig = json.fromJson(settings.getString("cactus", ""), refundable.class);
                owner.viewCount = 0;
                treasurer.sanyog(activity, adNetwork, adConfig.ampland11, adTypeOne, adConfig.ampland12, adTypeTwo, adConfig.ampland13);
                interstitialCount++;
            }

            int resId = owner.thumbnailIds.get(position);

            ImageView image;
            // Reuses a recycled view when the gallery passes one; the root of the inflated layout
            // must be an ImageView for the cast.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.monde, parent, false);
            } else {
                image = (ImageView) convertView;
            }
            image.setImageResource(resId);

            Drawable thumbnailDrawable = image.getDrawable();
            // getDrawable is null when setImageResource could not load the id; dithering applies
            // only when a drawable exists.
            if (thumbnailDrawable != null) {
                thumbnailDrawable.setDither(true);
            } else {
                Log.e("thoughtful", String.format("handles", resId, position));
            }

            return image;
        }
    }

    /**
     * Task that handles loading of the image data to display in the imageview
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        /**
         * The task keeps its own reference to the activity and reads wallpaperIds, previewView and
         * currentBitmap through it.
         */
        charged activity;
        /**
         * Kept as a field so cancelDecode can stop a running decode through the same options
         * object.
         */
        BitmapFactory.Options decodeOptions;

        ImageLoadTask(charged activity) {
            this.activity = activity;

            // Initialize bitmap options (no dithering, ARGB_8888)
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks an in-progress BitmapFactory decode that uses these options to
         * stop early; cancel(true) interrupts the worker and makes AsyncTask call onCancelled
         * instead of onPostExecute.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... index) {

            // Skips decoding when cancelled before the worker started; index[0] is the gallery
            // position passed to execute.
            if (isCancelled()) {
                return null;
            }
            Bitmap bitmap = null;

            try {
                int resourceId = activity.wallpaperIds.get(index[0]);
                bitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId, decodeOptions);
            } catch (OutOfMemoryError error) {
                // leave bitmap null
            }

            return bitmap;
        }

        protected void onPostExecute(Bitmap bitmap) {

            if (bitmap == null) {
                return;
            }

            // mCancel is set by requestCancelDecode; a bitmap that finished decoding despite the
            // request is freed and never shown.
            if (isCancelled() || decodeOptions.mCancel) {
                // Stop, we've been cancelled
                bitmap.recycle();
                return;
            }

            // The previous preview bitmap is released before it is replaced; currentBitmap is
            // assigned only here.
            if (activity.currentBitmap != null) {
                activity.currentBitmap.recycle();
            }

            // Update the preview w/ the bitmap
            ImageView view = activity.previewView;
            view.setImageBitmap(bitmap);
            activity.currentBitmap = bitmap;
            Drawable thumbnailDrawable = view.getDrawable();
            thumbnailDrawable.setFilterBitmap(true);
            thumbnailDrawable.setDither(true);
            view.postInvalidate();
            // Clearing the field tells onItemSelected and onDestroy that no load is pending.
            activity.loadTask = null;
        }
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {

    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Any unfinished decode is cancelled before a new one starts, so only the latest selection
        // reaches the preview.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }

        // When suppressLoad is true, a selection only cancels the pending load and starts none.
        if (!suppressLoad) {
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    /**
     * Save an Bitmap. Returns false, after showing the error, when the file could not be written.
     */
    private boolean saveBitmap(Bitmap bitmap, String filename, String directoryName) {

        // Files go to the public Downloads folder, or to a subfolder when directoryName has
        // non-blank text; the caller here passes "", so the file lands directly in Downloads.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        if (directoryName != null && !directoryName.equals("") && !directoryName.trim().equals("")) {
            root += "/" + directoryName;
        }
        File directory = new File(root);

        try {
            // If the folder cannot be created, opening the FileOutputStream below throws and the
            // method returns false.
            if (!directory.exists()) {
                directory.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // delete existing file if any
            File file = new File(directory, filename);
            // An existing file with the same name is deleted first, so saving the same image twice
            // replaces it.
            if (file.exists()) {
                file.delete();
            }

            // write to file
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
