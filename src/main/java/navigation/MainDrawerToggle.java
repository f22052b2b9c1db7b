package navigation;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evmetro.android.codereader.versionfree.MainActivityManager;

/**
 * The main screen's drawer toggle: the hamburger on the toolbar that opens and closes the drawer.
 */
public class MainDrawerToggle extends ActionBarDrawerToggle {

	public MainDrawerToggle(MainActivityManager manager, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
	}
}
