/*
 * Lists eight entries whose titles, shared subtitle and click targets all come from the shared
 * preferences file, and opens the app id stored for a tapped entry through silent. silent prefers
 * an activity of the package stored under waco for the dolphins-prefixed URI and otherwise opens
 * the clinics-prefixed URI. The screen writes its prisoners marker to the shared "bacterial" key
 * both on create and on destroy, which is how heather learns on resume that this list was shown
 * and closes itself.
 */
package com.hd.bridgewallpaper.Bridgebackgroundimages.beautifulbridgewallpaper;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class urgent extends AppCompatActivity {
    /**
     * All are loaded in onCreate; silent depends on ownPackage, preferredPrefix and
     * fallbackPrefix, so it must not run before onCreate.
     */
    String ownPackage, prisonersState, preferredPrefix, fallbackPrefix, empty;
    SharedPreferences prefs;

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void silent(Context context, String appId) {

        // Only activities that can view this URI are candidates; the first one in ownPackage wins
        // and the loop stops.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(preferredPrefix + appId));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        boolean opened = false;
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(ownPackage)) {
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
        // Fallback whenever no handler belongs to ownPackage, including an empty result list.
        if (!opened) {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackPrefix + appId));
            try {
                context.startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Has the same effect as the skip button; the View parameter matches a click-handler
     * signature.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Written again here because heather's onResume reads the marker after this screen closes;
        // heather's onCreate or onDestroy later overwrites it.
        getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE).edit().putString("bacterial", prisonersState).apply();

        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opted);

        Button buttonSkip = findViewById(R.id.joyce);
        buttonSkip.setOnClickListener(v -> finish());
        prefs = getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE);
        empty = "";
        fallbackPrefix = prefs.getString("clinics", "");
        ownPackage = prefs.getString("waco", empty);

        prisonersState = prefs.getString("prisoners", empty);
        preferredPrefix = prefs.getString("dolphins", empty);

        // Set as soon as the list opens, before any entry is tapped.
        getSharedPreferences("abhayanandaletter", Context.MODE_PRIVATE).edit().putString("bacterial", prisonersState).apply();

        TextView title = findViewById(R.id.malarvendan);
        String obsolete = prefs.getString("obsolete", empty);
        title.setText(obsolete);
        TextView message = findViewById(R.id.systems);
        String someday = prefs.getString("someday", empty);
        message.setText(someday);
        TextView cancel = findViewById(R.id.assembler);
        String abramoff = prefs.getString("abramoff", empty);
        cancel.setText(abramoff);

        ImageView drawable1 = findViewById(R.id.sumeetsumit);
        // Each entry reads its app id at click time, so a changed preference takes effect without
        // reopening the screen; entries differ only in their key and view ids.
        drawable1.setOnClickListener(view -> {
            String aura = prefs.getString("aura", empty);
            silent(urgent.this, aura);
        });

        TextView title1 = findViewById(R.id.blue);
        String firm = prefs.getString("firm", empty);
        title1.setText(firm);

        TextView message1 = findViewById(R.id.presenter);
        String abramoff1 = prefs.getString("abramoff", empty);
        // Every entry's subtitle reuses the abramoff text that also labels the cancel view.
        message1.setText(abramoff1);

        ImageView drawable2 = findViewById(R.id.breakfasts);

        drawable2.setOnClickListener(view -> {
            String este = prefs.getString("este", empty);
            silent(urgent.this, este);

        });
        TextView title2 = findViewById(R.id.harilal);

        String vineyard = prefs.getString("vineyard", empty);
        title2.setText(vineyard);
        TextView message2 = findViewById(R.id.orig);

        String abramoff2 = prefs.getString("abramoff", empty);
        message2.setText(abramoff2);
        ImageView drawable3 = findViewById(R.id.graphical);

        drawable3.setOnClickListener(view -> {
            String dover = prefs.getString("dover", empty);

            silent(urgent.this, dover);

        });
        TextView title3 = findViewById(R.id.prac);

        String stems = prefs.getString("stems", empty);
        title3.setText(stems);
        TextView message3 = findViewById(R.id.sodium);

        String abramoff3 = prefs.getString("abramoff", empty);
        message3.setText(abramoff3);
        ImageView drawable4 = findViewById(R.id.latency);

        drawable4.setOnClickListener(view -> {
            String galactic = prefs.getString("galactic", empty);

            silent(urgent.this, galactic);
        });
        TextView title4 = findViewById(R.id.baja);

        String fights = prefs.getString("fights", empty);
        title4.setText(fights);
        TextView message4 = findViewById(R.id.overdose);
        String abramoff4 = prefs.getString("abramoff", empty);
        message4.setText(abramoff4);

        ImageView drawable5 = findViewById(R.id.ripudaman);

        drawable5.setOnClickListener(view -> {
            String needle = prefs.getString("needle", empty);
            silent(urgent.this, needle);

        });
        TextView title5 = findViewById(R.id.garry);

        String curricular = prefs.getString("curricular", empty);
        title5.setText(curricular);
        TextView message5 = findViewById(R.id.modeling);
        String abramoff5 = prefs.getString("abramoff", empty);
        message5.setText(abramoff5);
        ImageView drawable6 = findViewById(R.id.ability);
        drawable6.setOnClickListener(view -> {
            String metals = prefs.getString("metals", empty);
            silent(urgent.this, metals);
        });
        TextView title6 = findViewById(R.id.toolbar);

        String blinds = prefs.getString("blinds", empty);
        title6.setText(blinds);
        TextView message6 = findViewById(R.id.sanford);
        String abramoff6 = prefs.getString("abramoff", empty);

        message6.setText(abramoff6);
        ImageView drawable7 = findViewById(R.id.years);
        drawable7.setOnClickListener(view -> {
            String lukesh = prefs.getString("lukesh", empty);
            silent(urgent.this, lukesh);

        });
        TextView title7 = findViewById(R.id.tune);
        String judicial = prefs.getString("judicial", empty);

        title7.setText(judicial);
        TextView message7 = findViewById(R.id.invasion);

        String abramoff7 = prefs.getString("abramoff", empty);
        message7.setText(abramoff7);
        ImageView drawable8 = findViewById(R.id.diego);
        drawable8.setOnClickListener(view -> {
            String riviera = prefs.getString("riviera", empty);

            silent(urgent.this, riviera);

        });
        RelativeLayout wholeLayout = findViewById(R.id.kart);
        // Black background, applied after all entries are wired.
        wholeLayout.setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


}
