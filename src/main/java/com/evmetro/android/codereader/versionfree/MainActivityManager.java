package com.evmetro.android.codereader.versionfree;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.a_2;
import com.bumptech.glide.b_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.i_2;
import com.google.android.material.navigation.NavigationView;
import com.evmetro.android.codereader.versionfree.ConnectionFragment.StatusListener;

import e.c_2;
import e.l_2;

import g.d;

import j1.k_2;

import navigation.MainDrawerToggle;
import navigation.NavigationItemListener;
import navigation.PendingFragmentRunnable;

import java.util.ArrayList;

public class MainActivityManager extends l_2 implements StatusListener {

    public static String connectionTitle = "Bluetooth Connection";

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView adapterName;
    public ImageView headerBackground;
    public ImageView bluetoothImage;
    public Toolbar toolbar;
    public Handler handler;
    public String[] navItemTitles;
    public Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_manager);
        toolbar = findViewById(R.id.toolbar);
        t().y(toolbar);
        // A Handler created here is bound to the main thread's looper, so anything posted to it
        // runs on the main thread after onCreate returns.
        handler = new Handler();

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The header must be the first child; if there is none, getChildAt returns null and the
        // lookups below throw.
        View navHeader = navigationView.h.c.getChildAt(0);
        adapterName = navHeader.findViewById(R.id.adapter_name);
        headerBackground = navHeader.findViewById(R.id.img_header_bg);
        bluetoothImage = navHeader.findViewById(R.id.bluetooth_img);
        // Index 0 is read below, so this array must not be empty.
        navItemTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        adapterName.setText("BLUETOOTH " + "\nCONNECTION");
        // loading header background image
        g_2 drawableRequest = b_2.b(this).g.d(this).m(R.drawable.image_bgnd3);
        i_2 requestOptions = new a_2();
        requestOptions.b = new b2.a_2(300, false);
        drawableRequest.F = requestOptions;
        ((g_2) drawableRequest.d(k_2.a)).u(headerBackground);
        g_2 bluetoothDrawableRequest = b_2.b(this).g.d(this).m(R.drawable.bluetooth);
        i_2 bluetoothRequestOptions = new a_2();
        bluetoothRequestOptions.b = new b2.a_2(300, false);
        bluetoothDrawableRequest.F = bluetoothRequestOptions;
        bluetoothDrawableRequest.I = 0.5f;
        ((g_2) bluetoothDrawableRequest.d(k_2.a)).u(bluetoothImage);
        // initializing navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        c_2 actionBarDrawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        // register the toggle as a drawer listener and sync its indicator with the drawer state
        if (drawerLayout.u == null) {
            drawerLayout.u = new ArrayList<>();
        }
        drawerLayout.u.add(actionBarDrawerToggle);
        actionBarDrawerToggle.e(actionBarDrawerToggle.b.m(8388611) ? 1.0f : 0.0f);
        if (actionBarDrawerToggle.e_4) {
            d arrowDrawable = actionBarDrawerToggle.c;
            int contentDescription = actionBarDrawerToggle.b.m(8388611) ? actionBarDrawerToggle.g : actionBarDrawerToggle.f;
            if (!actionBarDrawerToggle.h && !actionBarDrawerToggle.a.d()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                // Setting h means the warning is logged at most once per toggle.
                actionBarDrawerToggle.h = true;
            }
            actionBarDrawerToggle.a.b(arrowDrawable, contentDescription);
        }

        // Runs only on a fresh start; on recreation the restored fragments are kept and nothing is
        // posted again.
        if (savedInstanceState == null) {
            // initial fragment when app first launch
            connectionTitle = "Bluetooth Connection";
            u().q(navItemTitles[0]);
            // If a fragment with this tag already exists, no second one is added.
            if (q().I(connectionTitle) != null) {
                drawerLayout.c(false);
            } else {
                // Posting defers the fragment work until after onCreate has finished.
                Runnable mPendingRunnable = new PendingFragmentRunnable(this);
                handler.post(mPendingRunnable);
                drawerLayout.c(false);
                invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.m(8388611)) {
            drawerLayout.c(false);
        } else {
            g.b();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This is kept for onAdapterStatusChanged. It stays null until the menu is first created,
        // hence the null check there.
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_manager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // Assumes the fragment in R.id.frame is a ConnectionFragment; if it is null or another
            // type, this throws.
            ConnectionFragment connect = (ConnectionFragment) q().H(R.id.frame);
            connect.onSettingsSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAdapterStatusChanged(String updatedText) {
        u().p(updatedText);
        MenuItem item = navigationView.getMenu().findItem(R.id.nav_secure_connect_scan);
        // Items are only ever disabled here. Any other text updates the title but leaves the items
        // as they were.
        if (updatedText.contains("OBDII Adapter")) {
            navigationView.getMenu().findItem(R.id.nav_secure_connect_scan).setEnabled(false);
            item.setIcon(R.drawable.disconnect_ico);
            if (menu != null) {
                // Index 0 must exist in the inflated main_manager menu.
                menu.getItem(0).setEnabled(false);
                menu.getItem(0).setIcon(R.drawable.disconnect_ico);
            }
        }
    }
}
