package navigation;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.evmetro.android.codereader.versionfree.ConnectionFragment;
import com.evmetro.android.codereader.versionfree.MainActivityManager;
import com.evmetro.android.codereader.versionfree.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Handles the drawer's items: the scan item starts the same connection as the options item, and
 * any selection closes the drawer.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
	private MainActivityManager mActivity;

	public NavigationItemListener(MainActivityManager activity) {
		mActivity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == R.id.nav_secure_connect_scan) {
			ConnectionFragment connect = (ConnectionFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.frame);
			connect.onSettingsSelected();
		}
		mActivity.drawerLayout.closeDrawers();
		return true;
	}
}
