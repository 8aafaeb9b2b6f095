/*
 * Shows six trainer pages in a swipeable pager, with a side drawer that jumps to a page or logs
 * out. onCreate reads the starting page from an intent extra and marks that page's first-view flag
 * in CommonCondition. It then builds the drawer rows and the pager and hooks up a custom action
 * bar whose home image closes the screen. The public statics phtid and jump outlive the activity:
 * phtid follows the pager as it scrolls, and jump records the last drawer choice. The drawer
 * toggle is synced after creation and on configuration changes so its icon matches the drawer's
 * state.
 */
package com.solvodor.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.solvodor.adapter.FragmentAdapter;
import com.solvodor.adapter.NavDrawerListAdapter;
import com.solvodor.bean.NavDrawerItem;
import com.solvodor.constants.CommonCondition;
import com.solvodor.fragment.VideoPHTFragment1;
import com.solvodor.fragment.VideoPHTFragment2;
import com.solvodor.fragment.VideoPHTFragment3;
import com.solvodor.fragment.VideoPHTFragment4;
import com.solvodor.fragment.VideoPHTFragment5;
import com.solvodor.fragment.VideoPHTFragment6;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Hosts the six Power Hip Trainer pages in a ViewPager, opened at the "PHTrainer Level" page, with
 * a side drawer of the six titles plus a final Logout entry.
 */
public class VideoHolderPHTActivity extends FragmentActivity
{
	/** Zero-based page shown: the "PHTrainer Level" page at first, then wherever the pager scrolls. */
	public static int phtid;
	/** One-based page last picked in the drawer, 0 when none was. */
	public static int jump = 0;

	private DrawerLayout			mDrawerLayout;
	private ListView				mDrawerList;
	private ActionBarDrawerToggle	mDrawerToggle;
	SharedPreferences mPrefs;
	ViewPager						myPager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.baseball_video_holder);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Defaults to the first page when the extra is absent.
		phtid = getIntent().getIntExtra("PHTrainer Level", 0);
		// Reset on each launch, so a drawer choice from an earlier visit does not carry over.
		jump = 0;

		// Only the flag of the opening page is set; a value outside 0 to 5 sets none.
		if(phtid == 0)
			CommonCondition.pht_first1=true;
		else if(phtid == 1)
			CommonCondition.pht_first2=true;
		else if(phtid == 2)
			CommonCondition.pht_first3=true;
		else if(phtid == 3)
			CommonCondition.pht_first4=true;
		else if(phtid == 4)
			CommonCondition.pht_first5=true;
		else if(phtid == 5)
			CommonCondition.pht_first6=true;

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.listview_drawer);
		ArrayList<NavDrawerItem> navDrawerItems = new ArrayList<NavDrawerItem>();
		// Drawer positions 0 to 5 match these titles and the pager pages. The Logout row added
		// after them is position 6, which displayView relies on.
		int[] titles = { R.string.pht1, R.string.pht2, R.string.pht3, R.string.pht4, R.string.pht5, R.string.pht6 };
		for (int i = 0; i < titles.length; i++)
		{
			navDrawerItems.add(new NavDrawerItem(getString(titles[i])));
		}
		navDrawerItems.add(new NavDrawerItem("Logout"));

		// Inflated with the action bar's themed context, so the custom view takes on the bar's
		// theme.
		LayoutInflater inflater = (LayoutInflater) getActionBar().getThemedContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View customActionBarView = inflater.inflate(R.layout.custom_actionbar, null);
		ImageView img_home = (ImageView) customActionBarView.findViewById(R.id.img_home);
		img_home.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The home image only closes this screen, returning to whatever started it.
				finish();
			}
		});

		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
		Vector<Fragment> fragments = new Vector<Fragment>();
		fragments.add(new VideoPHTFragment1());
		fragments.add(new VideoPHTFragment2());
		fragments.add(new VideoPHTFragment3());
		fragments.add(new VideoPHTFragment4());
		fragments.add(new VideoPHTFragment5());
		fragments.add(new VideoPHTFragment6());
		// The fragment order must match the titles above, because a drawer position is used
		// directly as a page index.
		myPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
		myPager.setCurrentItem(phtid);
		myPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
				// onPageScrolled reports the leftmost visible page during a scroll, so phtid also
				// holds the page being left while a swipe is under way, not only the pages that
				// settle.
				phtid = arg0;
			}
		});

		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());
		mDrawerList.setAdapter(new NavDrawerListAdapter(getApplicationContext(), navDrawerItems));

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setCustomView(customActionBarView);
		getActionBar().setDisplayShowCustomEnabled(true);

		// Both accessibility strings are the app name. The title is blanked on open and on close,
		// and invalidateOptionsMenu asks for the menu to be rebuilt.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.hamburger_icon, R.string.app_name1, R.string.app_name1)
		{
			@Override
			public void onDrawerClosed(View view)
			{
				getActionBar().setTitle("");
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView)
			{
				getActionBar().setTitle("");
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toggle takes the home tap and opens or closes the drawer; other items go to the
		// default handling.
		if (mDrawerToggle.onOptionsItemSelected(item))
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Positions 0 to 5 move the pager to that trainer page and set jump to position + 1; position 6
	 * asks to log out.
	 */
	private void displayView(int position)
	{
		// For example, tapping the third title (position 2) sets jump to 3 and shows page index 2.
		switch (position)
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			jump = position + 1;
			myPager.setCurrentItem(position);
			break;

		case 6:
			new AlertDialog.Builder(this).setTitle("Logging Out :").setMessage("Are you sure to logout ?")
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					// The shared logout flag is set before the stored account is cleared.
					CommonCondition.cndtn = true;

					// Each account key is blanked rather than removed, so later reads get empty
					// strings instead of their defaults.
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("EMAIL", "");
					editor.putString("PASSWORD", "");
					editor.putString("ID", "");
					editor.putString("AGE", "");
					editor.putString("NAME", "");
					editor.putString("CATID", "");
					editor.putString("PRGID", "");
					// commit writes synchronously, so the blank values are stored before the
					// screen finishes.
					editor.commit();
					mDrawerLayout.closeDrawer(mDrawerList);

					finish();

					// The toast uses the application context so it can still show after this
					// activity has finished.
					Toast.makeText(getApplicationContext(), "Logout Successfully", Toast.LENGTH_SHORT).show();
				}
			}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					mDrawerLayout.closeDrawer(mDrawerList);
				}
			}).setIcon(android.R.drawable.ic_dialog_alert).show();
			break;

		// Any other position does nothing.
		default:
			break;
		}
	}

	@Override
	public void setTitle(CharSequence title)
	{
		// Ignores the given title, so the action bar title always stays blank.
		getActionBar().setTitle("");
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Matches the hamburger icon to the drawer's open or closed state once the views are
		// restored.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Slide menu item click listener
	 * */
	public class SlideMenuClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The drawer is closed after every pick. For Logout this happens while the
			// confirmation dialog is still open.
			displayView(position);
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}
}
