package com.meldanex.lago;

import static com.meldanex.lago.util.LogUtils.LOGD;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.instabug.library.Instabug;
import com.instabug.wrapper.support.activity.InstabugFragmentActivity;
import com.meldanex.lago.datamodel.TripHistory;
import com.meldanex.lago.main_fragments.MainMyRidesFragment;
import com.meldanex.lago.main_fragments.MainRideNowFragment;
import com.meldanex.lago.notification.NotificationPopupActivity;
import com.meldanex.lago.util.Constants;
import com.meldanex.lago.util.LogUtils;
import com.meldanex.lago.util.NavigationDrawerItemTemplate;
import com.meldanex.lago.util.WeatherInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends InstabugFragmentActivity
		implements NavigationDrawerFragment.NavigationDrawerCallbacks, WeatherInfoUtils.WeatherInfoListener {

	/**
	 * The Tag by which controlling the logging by tag.
	 */
	private static final String TAG = LogUtils.makeLogTag(MainActivity.class);

	// Key for passing the favorite trip in the fragment arguments.
	public static final String FAVORITE = "favorite";

	/**
	 * Used for opening/closing the list of the possible action items.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title.
	 */
	private CharSequence mTitle;

	/**
	 * 2 * 60 * 60 * 1000 = 7,200,000 ms. It is computed in int arithmetic, which fits below 2^31,
	 * and then widened to long.
	 */
	private static final long WEATHER_TIME_LIMIT = 2 * 60 * 60 * 1000; // 2 hours
	private List<NavigationDrawerItemTemplate> notifications;
	private NavigationDrawerItemTemplate weatherInfoNotification;
	int prevSelected = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_itinerary_map);
		LOGD(TAG, "Debugging");
		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);
		mTitle = getTitle();
		// The list must exist before the drawer is set up and before any weather callback adds to
		// it.
		notifications = new ArrayList<>();

		//Check if Google Play Services are installed in the device or not
		checkGooglePlayServices();
		//Setup support for Navigation Drawer.
		mNavigationDrawerFragment.setupNavigationDrawerList(notifications, true);
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

		//Get the extras from the intent.
		Bundle pushNotifyDetails = getIntent().getExtras();
		//Messages indicate that the application was invoked by the tap on notification.
		if (pushNotifyDetails != null && pushNotifyDetails.getString("message_title") != null) {
			String messageTitle = pushNotifyDetails.getString("message_title");
			String messageDetails = pushNotifyDetails.getString("message_details");
			String channelDetails = pushNotifyDetails.getString("data");
			Intent detailActivity = new Intent(this, NotificationPopupActivity.class);
			detailActivity.putExtra("message_title", messageTitle);
			detailActivity.putExtra("message_details", messageDetails);
			if ("url".equalsIgnoreCase(pushNotifyDetails.getString("type"))) {
				detailActivity.putExtra("url", channelDetails);
			}
			startActivity(detailActivity);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LOGD(TAG, "Called on new intent");
	}

	@Override
	protected void onResume() {
		super.onResume();
		LOGD(TAG, "Here in on resume");
		// With no weather entry yet, the age counts as Long.MAX_VALUE, so the first resume always
		// fetches. Otherwise an entry retrieved 3 hours ago is 10,800,000 ms old, which is at
		// least the limit, so it is fetched again.
		long noWeatherFor = null == weatherInfoNotification ? Long.MAX_VALUE : System.currentTimeMillis() - weatherInfoNotification.getRetrievedTimeInMillis();
		if (noWeatherFor >= WEATHER_TIME_LIMIT) {
			WeatherInfoUtils.retrieveWeatherInfo(getApplicationContext(), this);
		}


		// Re-highlights the drawer row of the screen that was last shown in the container.
		if (mNavigationDrawerFragment != null && prevSelected != -1) {
			mNavigationDrawerFragment.showSelectedItem(prevSelected);
			LOGD(TAG, "Selected");
		}
		// Resuming always shows the content with the drawer closed.
		if (mNavigationDrawerFragment.isDrawerOpen()) {
			mNavigationDrawerFragment.toggleNavigationDrawer();
		}
	}

	private void populatedDummyNotifications() {
		SimpleDateFormat formatter = new SimpleDateFormat("EEEE d MMM yyyy");
		NavigationDrawerItemTemplate notification = new NavigationDrawerItemTemplate(0, R.drawable.xerox_logo_menu, "Welcome", formatter.format(new Date()), "Have a nice trip!");
		notifications.add(notification);
	}

	/**
	 * Defines that option menu items and perform defined actions based on the
	 * selection from the list.
	 *
	 * @param position
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		//FIXME : Remove all the hard coded selected index.
		int no_of_notifications = notifications.size();
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The drawer lists notifications first, then the fixed menu rows, so the position is
		// offset by the notification count. For example, with 1 notification, position 2 maps to
		// case 1, My Rides. Positions inside the notification range do nothing.
		if (position >= no_of_notifications) {
			switch (position - no_of_notifications) {
				case 0:
					fragmentManager.beginTransaction()
							.replace(R.id.container, MainRideNowFragment.newInstance())
							.commit();
					// Stored as the absolute drawer position so onResume can re-highlight it.
					prevSelected = 0 + no_of_notifications;
					break;
				case 1:
					fragmentManager.beginTransaction()
							.replace(R.id.container, MainMyRidesFragment.newInstance()).commit();
					prevSelected = 1 + no_of_notifications;
					break;
				case 2:
					// Cases 2 to 5 open other screens or dialogs and leave prevSelected unchanged,
					// so the earlier screen's row stays highlighted on return.
					showMyProfileActivity();
					break;
				case 3:
					Intent intent = new Intent(this, SettingsActivity.class);
					intent.putExtra(Constants.Extra.SETTINGS_TYPE, Constants.SETTINGS_TYPE.ALL);
					startActivity(intent);
					break;
				case 4:
					Instabug.getInstance().invokeFeedbackSender();
					break;
				case 5:
					shareWithFriends();
					break;
				default:
					break;
			}
		}
	}

	public void onSectionAttached(int number) {
	}

	/**
	 * Opens the ride now screen prefilled with the given trip.
	 * @param tripHistory : Has all the information that the ride view needs to present.
	 */
	public void launchRideNowFragment(TripHistory tripHistory) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		MainRideNowFragment mainRideNowFragment = MainRideNowFragment.newInstance();
		Bundle bundle = new Bundle();
		bundle.putSerializable(FAVORITE, tripHistory);
		mainRideNowFragment.setArguments(bundle);
		fragmentManager.beginTransaction()
				.replace(R.id.container, mainRideNowFragment).commit();
		// Same absolute position as the case 0 row in onNavigationDrawerItemSelected.
		prevSelected = notifications.size() + 0;
		mNavigationDrawerFragment.showSelectedItem(prevSelected);
	}


	/**
	 * Initializes the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.itinerary_map, menu);
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}


	/**
	 * Switches the actions based on the selected menu item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void openNavigationDrawer(View v) {
		mNavigationDrawerFragment.toggleNavigationDrawer();
	}

	public void showMyProfileActivity() {
		Intent intent = new Intent(this, DashboardActivity.class);
		startActivity(intent);
	}


	//Check whether google play service of the device are up to date or not.
	public void checkGooglePlayServices() {
		//Make sure google play services are installed in the device.
		int isGooglePlayOk = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getBaseContext());
		if (isGooglePlayOk != ConnectionResult.SUCCESS) {
			int REQUEST_CODE_PLAY_SERVICE = 10;
			// The request code comes back to onActivityResult when the user leaves the resolution
			// screen.
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(isGooglePlayOk, this, REQUEST_CODE_PLAY_SERVICE);
			errorDialog.show();
		}
	}

	public void onMenuBack(View view) {
	}

	public void selectCurrentLocation(View view) {
	}

	private void shareWithFriends() {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The share URL string is inserted as the format argument of the message resource.
		shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_with_friends_message, getString(R.string.share_with_friends_url)));
		startActivity(Intent.createChooser(shareIntent, getString(R.string.navigation_menu_title_6)));
	}

	@Override
	public void onWeatherInfoReceived(NavigationDrawerItemTemplate theWeatherTemplate) {
		// A null result keeps any existing weather entry as it is.
		if (null != theWeatherTemplate) {
			// Removing the old entry before inserting keeps at most one weather entry, always at
			// the top of the drawer.
			if (null != weatherInfoNotification) {
				notifications.remove(weatherInfoNotification);
			} else {
				// The first weather entry moves every row down by one.
				prevSelected++;
			}

			weatherInfoNotification = theWeatherTemplate;
			notifications.add(0, weatherInfoNotification);
			mNavigationDrawerFragment.setupNavigationDrawerList(notifications, false);
			mNavigationDrawerFragment.showSelectedItem(prevSelected);
		}
	}
}
