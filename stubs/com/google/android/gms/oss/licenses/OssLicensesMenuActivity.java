/*
 * Stand-in for com.google.android.gms:play-services-oss-licenses, which the registry here does not
 * serve: only the members the app calls (OtherListFragment's licence row). The real screen lists
 * the licences the Gradle plugin collects; this one shows its title and the app's name.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class OssLicensesMenuActivity extends AppCompatActivity {

    private static String activityTitle = null;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(activityTitle != null ? activityTitle : getTitle());
        setContentView(text);
    }
}
