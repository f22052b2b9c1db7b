/*
 * Hosts the main screen: a toolbar, a navigation drawer whose header shows a Bluetooth label and
 * two Glide-loaded images, and a content frame filled with fragments. onCreate stores the shared
 * DtcCodeManager in a static field and wires the drawer to NavigationItemListener and
 * MainDrawerToggle. On a fresh launch it also posts a PendingFragmentRunnable. The class talks to
 * ConnectionFragment both ways: the settings menu action is forwarded to the fragment in the
 * frame, and the fragment's status callbacks update the subtitle and disable scan entries.
 * onCreateOptionsMenu keeps the options menu so those callbacks can reach it.
 */
package com.evmetro.android.codereader.versionfree;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.navigation.NavigationView;
import com.evmetro.android.codereader.versionfree.ConnectionFragment.StatusListener;

import navigation.MainDrawerToggle;
import navigation.NavigationItemListener;
import navigation.PendingFragmentRunnable;

public class MainActivityManager extends AppCompatActivity implements StatusListener {

    /**
     * Static, so it survives activity recreation; onCreate resets it on a fresh launch and also
     * uses it as the tag to look up an existing fragment.
     */
    public static String connectionTitle = "Bluetooth Connection";
    /**
     * Static and shared; it is reassigned from the application context on every onCreate, so other
     * classes can reach it only after the activity has been created.
     */
    public static DtcCodeManager mDtcCodeManager;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView adapterName;
    public ImageView headerBackground;
    public ImageView bluetoothImage;
    public Toolbar toolbar;
    public Handler handler;
    public String[] navItemTitles;
    /**
     * Stays null until onCreateOptionsMenu runs, which can happen after status updates start
     * arriving; onAdapterStatusChanged checks for null before using it.
     */
    public Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDtcCodeManager = DtcCodeManager.get(getApplicationContext());
        setContentView(R.layout.activity_main_manager);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        handler = new Handler();

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        View navHeader = navigationView.getHeaderView(0);
        adapterName = navHeader.findViewById(R.id.adapter_name);
        headerBackground = navHeader.findViewById(R.id.img_header_bg);
        bluetoothImage = navHeader.findViewById(R.id.bluetooth_img);
        navItemTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        adapterName.setText("BLUETOOTH " + "\nCONNECTION");
        // loading header background image
        Glide.with(this).load(R.drawable.image_bgnd3)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(headerBackground);
        Glide.with(this).load(R.drawable.bluetooth)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bluetoothImage);
        // initializing navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
        ActionBarDrawerToggle actionBarDrawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer);
        // register the toggle as a drawer listener and sync its indicator with the drawer state
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores existing fragments, so the initial fragment is not set up again.
        if (savedInstanceState == null) {
            // initial fragment when app first launch
            connectionTitle = "Bluetooth Connection";
            getSupportActionBar().setTitle(navItemTitles[0]);
            if (getSupportFragmentManager().findFragmentByTag(connectionTitle) != null) {
                drawerLayout.closeDrawers();
            } else {
                // Posting defers the runnable until after onCreate returns on the main thread;
                // invalidateOptionsMenu then asks for the menu to be rebuilt.
                handler.post(new PendingFragmentRunnable(this));
                drawerLayout.closeDrawers();
                invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; the default back behaviour runs only when the drawer
        // is already closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_manager, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // The cast requires the fragment currently in the frame to be a ConnectionFragment.
            ConnectionFragment connect = (ConnectionFragment) getSupportFragmentManager().findFragmentById(R.id.frame);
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
        getSupportActionBar().setSubtitle(updatedText);
        MenuItem item = navigationView.getMenu().findItem(R.id.nav_secure_connect_scan);
        // Matches by substring, so any text containing "OBDII Adapter" disables the entries. Other
        // text only changes the subtitle, and nothing here enables them again.
        if (updatedText.contains("OBDII Adapter")) {
            navigationView.getMenu().findItem(R.id.nav_secure_connect_scan).setEnabled(false);
            item.setIcon(R.drawable.disconnect_ico);
            if (menu != null) {
                // Index 0 is the first item inflated from main_manager.
                menu.getItem(0).setEnabled(false);
                menu.getItem(0).setIcon(R.drawable.disconnect_ico);
            }
        }
    }
}
