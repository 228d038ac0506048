/*
 * Builds the frame that the main screens share: onCreate inflates activity_base, looks up the
 * toolbar, search and drawer views into protected fields, and wires the menu icon and the three
 * drawer entries. One listener serves all three entries and picks the next screen by the tapped
 * view's id. onBackPressed shuts an open drawer before it leaves the screen.
 */
package com.seldaro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.seldaro.Utils.PrefUtils;

/**
 * The toolbar and drawer that the main screens share; a screen inflates its content into
 * frameLayout. The drawer opens the weekly ad, Support and Legal & Privacy.
 */
public class BaseActivity extends AppCompatActivity {

    public static String flipp_MerchantID;
    public static String flipp_access_token;

    /**
     * These views are looked up in onCreate, so a subclass sees null here until super.onCreate has
     * run.
     */
    protected FrameLayout frameLayout;
    protected LinearLayout searchContainer;
    protected TextView txtToolbarTitle, txtWeeklyDate;
    protected ImageView menu, txtBaseBack;
    protected DrawerLayout mDrawerLayout;
    protected boolean isHomeScreenOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below, which find nothing until this layout is set.
        setContentView(R.layout.activity_base);
        frameLayout = findViewById(R.id.frameLayout);
        searchContainer = findViewById(R.id.searchContainer);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        txtWeeklyDate = findViewById(R.id.txtWeeklyDate);
        menu = findViewById(R.id.menu);
        txtBaseBack = findViewById(R.id.txtBaseBack);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        View.OnClickListener drawerItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is shut before the next screen starts, so it is closed when the user
                // comes back.
                mDrawerLayout.closeDrawer(GravityCompat.START);
                Intent intent;
                // navWeeklyAd opens WeeklyAdActivity in gallery mode; any other id that reaches
                // here, navSupport or navLegal, opens SupportActivity.
                if (v.getId() == R.id.navWeeklyAd) {
                    intent = new Intent(BaseActivity.this, WeeklyAdActivity.class);
                    intent.putExtra("Gallery", true);
                    // True when no user is stored, as for a guest.
                    intent.putExtra("WithoutLogin", PrefUtils.getUser(BaseActivity.this) == null);
                } else {
                    intent = new Intent(BaseActivity.this, SupportActivity.class);
                    // Only Legal sets this: Support sends false and Legal true, and both send
                    // fromBase true.
                    intent.putExtra("PrivacyPolicy", v.getId() == R.id.navLegal);
                    intent.putExtra("fromBase", true);
                }
                startActivity(intent);
            }
        };
        findViewById(R.id.navWeeklyAd).setOnClickListener(drawerItemListener);
        findViewById(R.id.navSupport).setOnClickListener(drawerItemListener);
        findViewById(R.id.navLegal).setOnClickListener(drawerItemListener);
    }

    @Override
    public void onBackPressed() {
        // The first back press only shuts an open drawer; the next one goes back as usual.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
