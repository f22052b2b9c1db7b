package navigation;

import com.evmetro.android.codereader.versionfree.ConnectionFragment;
import com.evmetro.android.codereader.versionfree.MainActivityManager;
import com.evmetro.android.codereader.versionfree.R;

/**
 * Posted from MainActivityManager.onCreate: puts the ConnectionFragment into the content frame
 * under the connection title, once the activity has been created.
 */
public class PendingFragmentRunnable implements Runnable {
	private MainActivityManager mActivity;

	public PendingFragmentRunnable(MainActivityManager activity) {
		mActivity = activity;
	}

	@Override
	public void run() {
		mActivity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame, new ConnectionFragment(), MainActivityManager.connectionTitle)
				.commitAllowingStateLoss();
	}
}
