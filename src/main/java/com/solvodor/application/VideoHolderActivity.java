/*
 * Shows a swipeable pager of seven video fragments beside a navigation drawer that lists the video
 * names from the intent's "VDOCatlist", followed by a final Logout row. onCreate reads the
 * starting page from the "Learn Level" extra and builds the drawer items and the pager. It then
 * moves the pager to that page through displayView. Drawer clicks go through
 * SlideMenuClickListener to displayView1, which either jumps to one of the first five pages or
 * asks to log out. Page state is published through public static fields that other classes can
 * read, and the pager listener updates them as the user swipes.
 */
package com.solvodor.application;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Menu;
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
import com.solvodor.bean.VideoCatBean;
import com.solvodor.connection.ConnectionCheck;
import com.solvodor.constants.CommonCondition;
import com.solvodor.fragment.VideoPlayerFragment1;
import com.solvodor.fragment.VideoPlayerFragment2;
import com.solvodor.fragment.VideoPlayerFragment3;
import com.solvodor.fragment.VideoPlayerFragment4;
import com.solvodor.fragment.VideoPlayerFragment5;
import com.solvodor.fragment.VideoPlayerFragment6;
import com.solvodor.fragment.VideoPlayerFragment7;
import com.solvodor.servicehandler.ServiceHandler;

import java.util.ArrayList;
import java.util.Vector;

import org.apache.http.NameValuePair;

public class VideoHolderActivity extends FragmentActivity
{
	/**
	 * Set only by drawer clicks in displayView1, to the chosen page index plus one; it starts at
	 * 0.
	 */
	public static int jump = 0;
	/**
	 * Written on two scales: displayView and displayView1 store the page index plus one, while the
	 * page listener stores the raw page index.
	 */
	public static int jump1 = 1;
	public static String videoTitle;
	public static int learnId;
	/**
	 * Last position reported by onPageScrolled; newpageno holds the last position from
	 * onPageSelected.
	 */
	public static int pageno;
	public static int newpageno;
	private DrawerLayout			mDrawerLayout;
	private ListView				mDrawerList;
	private ActionBarDrawerToggle	mDrawerToggle;
	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	public String					navMenuTitles[];
	int ot;
	View customActionBarView;

	public static ImageView			img_home;

	LayoutInflater inflater;
	SharedPreferences mPrefs;
	ProgressDialog pDialog;
	ConnectionCheck mConnection;
	ServiceHandler mServiceHandler;
	ArrayList<NameValuePair> mapParams;
	String jsonStr;

	ViewPager						myPager;
	FragmentAdapter					fragadapter;
	Vector<Fragment>				fragments;

	/**
	 * Video categories from the launching intent; its size sets the number of video rows in the
	 * drawer and the position of the Logout row.
	 */
	public static ArrayList<VideoCatBean> myList;
	/**
	 * The page the screen opens on, seeded from learnId and then updated by onPageScrolled.
	 */
	int lastPageN;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the display awake for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.baseball_video_holder);

		mConnection = new ConnectionCheck(VideoHolderActivity.this.getApplicationContext());
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Intent iget = getIntent();
		// Defaults to 0, the first page, when the extra is absent.
		learnId = iget.getIntExtra("Learn Level", 0);
		// The intent must carry this list; if it is missing, the later myList.size() calls throw.
		myList = (ArrayList<VideoCatBean>) iget.getSerializableExtra("VDOCatlist");
		lastPageN = learnId;
		
		// Marks the level being opened in the shared CommonCondition flags; levels 0 to 4 each
		// have a flag, and any other value sets none.
		if(lastPageN == 0)
			CommonCondition.lrn_first1=true;
		else if(lastPageN == 1)
			CommonCondition.lrn_first2=true;
		else if(lastPageN == 2)
			CommonCondition.lrn_first3=true;
		else if(lastPageN == 3)
			CommonCondition.lrn_first4=true;
		else if(lastPageN == 4)
			CommonCondition.lrn_first5=true;

		// For DrawerLayout Intialization.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.listview_drawer);
		navDrawerItems = new ArrayList<NavDrawerItem>();
		// One title per video, in list order, so drawer row k is video k.
		navMenuTitles = new String[myList.size()];
		
		for(int k=0; k<myList.size(); k++)
			navMenuTitles[k] = myList.get(k).getVideo_name();

		for (int i = 0; i < navMenuTitles.length; i++)
		{
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[i]));
		}
		
		// Logout is always last, so its drawer position equals myList.size(). The click handler
		// hands that position on as 5, the logout case.
		navDrawerItems.add(new NavDrawerItem("Logout"));

		// The custom bar is inflated with the action bar's themed context, so its views take on
		// the action bar's theme.
		inflater = (LayoutInflater) getActionBar().getThemedContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		customActionBarView = inflater.inflate(R.layout.custom_actionbar, null);
		img_home = (ImageView) customActionBarView.findViewById(R.id.img_home);
		
		img_home.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Finishes only this screen, returning to the activity below it on the back stack.
				finish();
			}
		});
		
		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);

			// There are always seven pages, however many videos are listed; the drawer reaches
			// only the first five, and the rest are reached only by swiping.
			fragments = new Vector<Fragment>();
			VideoPlayerFragment1 videofragment_one = new VideoPlayerFragment1();	
			VideoPlayerFragment2 videofragment_two = new VideoPlayerFragment2();
			VideoPlayerFragment3 videofragment_three = new VideoPlayerFragment3();
			VideoPlayerFragment4 videofragment_four = new VideoPlayerFragment4();
			VideoPlayerFragment5 videofragment_five = new VideoPlayerFragment5();
			VideoPlayerFragment6 videofragment_sixth = new VideoPlayerFragment6();
			VideoPlayerFragment7 videofragment_seven = new VideoPlayerFragment7();
			fragments.add(videofragment_one);
			fragments.add(videofragment_two);
			fragments.add(videofragment_three);
			fragments.add(videofragment_four);
			fragments.add(videofragment_five);
			fragments.add(videofragment_sixth);
			fragments.add(videofragment_seven);

			fragadapter = new FragmentAdapter(getSupportFragmentManager(),fragments);
			myPager.setAdapter(fragadapter);

			// Runs before the listener is attached, so this first move does not touch the static
			// page fields.
			myPager.setCurrentItem(lastPageN);
			myPager.setOffscreenPageLimit(0);

			myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
			{

				@Override
				public void onPageSelected(int arg0)
				{
					// A settled selection: newpageno and jump1 both take the raw page index, so
					// landing on the third page stores 2.
					newpageno = arg0;
					jump1 = newpageno;

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2)
				{

					// Called repeatedly during a swipe with the leftmost visible page, so
					// lastPageN and jump1 can change before the swipe settles.
					pageno = arg0;
					lastPageN = pageno;
					
					jump1 = pageno;

				}

				@Override
				public void onPageScrollStateChanged(int arg0)
				{

				}
			});


		mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

		// setting the nav drawer list adapter

		adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
		mDrawerList.setAdapter(adapter);

		if (ot != 2)
		{
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayUseLogoEnabled(false);
			getActionBar().setDisplayShowHomeEnabled(false);
			getActionBar().setCustomView(customActionBarView);
			getActionBar().setDisplayShowCustomEnabled(true);
		}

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

		// Skipped when the activity is recreated from saved state, so in that case jump1 is not
		// reset here.
		if (savedInstanceState == null)
		{
			displayView(lastPageN);
		}

	}




	/**
	 * The drawer toggle gets the home press first; action_settings is consumed with no action.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Activate the navigation drawer toggle
		if (mDrawerToggle.onOptionsItemSelected(item))
		{
			return true;
		}
		// Handle action buttons
		switch (item.getItemId())
		{
		case R.id.action_settings:
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Diplaying fragment view for selected nav drawer list item
	 * */
	private void displayView(int position)
	{

		// Position p selects page p and sets jump1 to p+1; for example, 3 shows the fourth page
		// and stores 4. Position 5 asks to log out, and any other value does nothing.
		switch (position)
		{
		case 0:
			jump1 = 1;
			myPager.setCurrentItem(0);
			break;
		case 1:
			jump1 = 2;
			myPager.setCurrentItem(1);
			break;
		case 2:
			jump1 = 3;
			myPager.setCurrentItem(2);
			break;
		case 3:
			jump1 = 4;
			myPager.setCurrentItem(3);
			break;
		case 4:
			jump1 = 5;
			myPager.setCurrentItem(4);
			break;

		case 5:
			new AlertDialog.Builder(this).setTitle("Logging Out :").setMessage("Are you sure to logout ?")

			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{

					// On confirmation, raises the shared logout flag, blanks the stored login and
					// profile strings, closes the drawer and finishes this screen.
					CommonCondition.cndtn = true;

					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("EMAIL", "");
					editor.putString("PASSWORD", "");
					editor.putString("ID", "");
					editor.putString("AGE", "");
					editor.putString("NAME", "");
					editor.putString("CATID", "");
					editor.putString("PRGID", "");
					editor.putString("FIRSTTIME", "");
					// commit() writes synchronously, so the blanked values are saved before
					// finish() runs.
					editor.commit();
					mDrawerLayout.closeDrawer(mDrawerList);

					finish();

					// The toast uses the application context, so it still appears after this
					// activity has finished.
					Toast.makeText(getApplicationContext(), "Logout Successfully", Toast.LENGTH_SHORT).show();

				}
			}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{

					// Cancelling only closes the dialog and the drawer; the stored values and the
					// page stay as they are.
					dialog.dismiss();
					mDrawerLayout.closeDrawer(mDrawerList);

				}
			}).setIcon(android.R.drawable.ic_dialog_alert).show();

			break;

		default:
			break;
		}
		
	}

	private void displayView1(int position)
	{

		// The drawer's counterpart to displayView, with the same page mapping, but it also records
		// the choice in jump; for example, position 1 sets jump and jump1 to 2 and shows page 1.
		switch (position)
		{
		case 0:
			jump = 1;
			jump1 = 1;
			myPager.setCurrentItem(0);
			break;
		case 1:
			jump = 2;
			jump1 = 2;
			myPager.setCurrentItem(1);
			break;
		case 2:
			jump = 3;
			jump1 = 3;
			myPager.setCurrentItem(2);
			break;
		case 3:
			jump = 4;
			jump1 = 4;
			myPager.setCurrentItem(3);
			break;
		case 4:
			jump = 5;
			jump1 = 5;
			myPager.setCurrentItem(4);
			break;
			
		case 5:
			new AlertDialog.Builder(this).setTitle("Logging Out :").setMessage("Are you sure to logout ?")

			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{

					CommonCondition.cndtn = true;

					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("EMAIL", "");
					editor.putString("PASSWORD", "");
					editor.putString("ID", "");
					editor.putString("AGE", "");
					editor.putString("NAME", "");
					editor.putString("CATID", "");
					editor.putString("PRGID", "");
					// Unlike displayView, this logout path leaves FIRSTTIME as stored.
					editor.commit();
					mDrawerLayout.closeDrawer(mDrawerList);

					finish();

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

		default:
			break;
		}
		 
	}

	@Override
	public void setTitle(CharSequence title)
	{
		// Ignores the requested title and keeps the action bar title blank, as the drawer
		// callbacks also do.
		getActionBar().setTitle("");
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Brings the hamburger indicator in line with the drawer's restored open or closed state.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Passes the new configuration on so the toggle can refresh its indicator.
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

			// display view for selected nav drawer item; the row after the videos is Logout, and a
			// sixth video has no page of its own
			displayView1(position == myList.size() ? 5 : position == 5 ? -1 : position);
			// The drawer is closed right away, even when the logout dialog has just been shown.
			mDrawerLayout.closeDrawer(mDrawerList);

		}
	}
}
