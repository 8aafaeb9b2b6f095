/*
 * Shows the exercises of one package in a navigation drawer and a view pager of placeholder pages,
 * with a final Logout row. onCreate picks the package from the "Package" extra as a 1-based index
 * into the "ExerciseList" extra and copies its exercise titles and ids into arrays. It then builds
 * the drawer and calls displayView(0, ...) to set up the pager. Drawer clicks pass through
 * SlideMenuClickListener to displayView, which either rebuilds the pager on the chosen page or
 * asks to log out. The activity is its own page listener, and public static fields expose the
 * chosen row, the current page and the click and first-visit flags to other classes.
 */
package com.solvodor.application;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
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

import com.solvodor.adapter.NavDrawerListAdapter;
import com.solvodor.bean.ExerciseBean;
import com.solvodor.bean.NavDrawerItem;
import com.solvodor.connection.ConnectionCheck;
import com.solvodor.constants.CommonCondition;
import com.solvodor.fragment.TestFragment;

import java.util.ArrayList;

public class VideoHolderBaseBallHittingActivity extends FragmentActivity implements ViewPager.OnPageChangeListener
{
	public static ImageView	img_home;


	/**
	 * Exercise ids in drawer order: index k holds the id of drawer row k and of pager page k.
	 */
	public static String[]	ExerciseId;

	public static int						menuno;
	public static int						pageno = 0;
	/**
	 * Set when the home image closes the screen, so other classes can tell that the exercise view
	 * was left that way.
	 */
	public static boolean					ExerciseClosed  = false;
	public static boolean					firstCome       = true;
	public static boolean					firstomeNEW     = true;
	/**
	 * True from a drawer click until the next onPageScrolled callback.
	 */
	public static boolean					itemClicked     = false;

	private DrawerLayout					mDrawerLayout;
	private ListView						mDrawerList;
	private ActionBarDrawerToggle			mDrawerToggle;

	private ArrayList<NavDrawerItem>		navDrawerItems;
	private NavDrawerListAdapter			adapter;
	public String							navMenuTitles[];
	public String							navMenuTitles_CombineList[];
	public String							navMenuTitles_CombineList_Id[];
	int		ot;
	View	customActionBarView;


	LayoutInflater							inflater;
	SharedPreferences						mPrefs;
	ConnectionCheck							mConnection;
	ViewPager								myPager;

	public static  ArrayList<ExerciseBean>	alExcerciseList;
	/**
	 * A 1-based package number from the intent. It defaults to -1 when the extra is missing, and
	 * then get(packgid-1) throws.
	 */
	public static int						packgid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.baseball_video_holder);

		mConnection = new ConnectionCheck(VideoHolderBaseBallHittingActivity.this.getApplicationContext());
		mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		Intent iget = getIntent();
		alExcerciseList = (ArrayList<ExerciseBean>) iget.getSerializableExtra("ExerciseList");
		packgid = iget.getIntExtra("Package", -1);


		// For DrawerLayout Intialization.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.listview_drawer);
		navDrawerItems = new ArrayList<NavDrawerItem>();


		// Package n is list element n-1; for example, Package 2 reads alExcerciseList.get(1).
		navMenuTitles_CombineList = new String[alExcerciseList.get(packgid-1).getExData().size()];
		navMenuTitles_CombineList_Id = new String[alExcerciseList.get(packgid-1).getExData().size()];
		
		// i and h always advance together, so each title and id lands at the same index as its
		// exercise.
		for (int i = 0,h=0; h < alExcerciseList.get(packgid-1).getExData().size(); h++,i++)
		{
			navMenuTitles_CombineList[i] = alExcerciseList.get(packgid-1).getExData().get(h).getExercise_title();
			navMenuTitles_CombineList_Id[i] = alExcerciseList.get(packgid-1).getExData().get(h).getEx_id();
		}

		// Copies into the arrays the rest of the code reads, keeping titles and ids at matching
		// indexes.
		navMenuTitles  = new String[navMenuTitles_CombineList.length];
		ExerciseId = new String[navMenuTitles_CombineList_Id.length];

		for (int j = 0; j < navMenuTitles_CombineList.length; j++)
		{
				navMenuTitles[j] = navMenuTitles_CombineList[j];
				ExerciseId[j] = navMenuTitles_CombineList_Id[j];		
		}

		
		for (int i = 0; i < navMenuTitles.length; i++)
		{
			navDrawerItems.add(new NavDrawerItem(navMenuTitles[i]));
		}

		// Logout is last; the click listener hands on its title only for that row.
		navDrawerItems.add(new NavDrawerItem("Logout"));

		inflater = (LayoutInflater) getActionBar().getThemedContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		customActionBarView = inflater.inflate(R.layout.custom_actionbar, null);
		img_home = (ImageView) customActionBarView.findViewById(R.id.img_home);

		img_home.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ExerciseClosed = true;
				finish();
			}
		});


		// The pager has no adapter until displayView runs at the end of onCreate.
		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);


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

		// Position 0 with non-"Logout" data builds the pager, on a first start and when the system
		// recreates the screen.
		displayView(0, "value");

	}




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
	private void displayView(int position, String data)
	{
		if (position == 0)
		{
			// Row 0 resets both first-visit flags; any other row clears only firstomeNEW and
			// leaves firstCome as it was.
			firstCome = true;
			firstomeNEW = true;
		}
		else
		{
			firstomeNEW = false;
		}

		// data must not be null; the click listener passes an empty string for every row except
		// the last.
		if (data.equals("Logout"))
		{
			{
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
						editor.putString("FIRSTTIME", "");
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
			}

		}
		else
		{

			// Each non-logout call installs a new adapter and then jumps to the clicked row; for
			// example, row 3 shows page 3 and sets menuno to 3.
			FragmentPagerAdapter fragadapter = new TestFragmentAdapter(getSupportFragmentManager());
			myPager.setAdapter(fragadapter);


			myPager.setCurrentItem(position);
			myPager.setOffscreenPageLimit(0);

			menuno = position;

			myPager.setOnPageChangeListener(this);

			
		}
	}

	@Override
	public void setTitle(CharSequence title)
	{
		getActionBar().setTitle("");
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	   class TestFragmentAdapter extends FragmentPagerAdapter {
	        /**
	         * One page per exercise plus one for the Logout row's position, so 4 exercises give 5
	         * pages, indexed 0 to 4.
	         */
	        private int mCount = navMenuTitles.length + 1;
	 
	        public TestFragmentAdapter(FragmentManager fm) {
	            super(fm);
	        }
	 
	        @Override
	        public Fragment getItem(int position) {
	        	// Every page is a TestFragment with the same argument, whatever its position.
	        	return TestFragment.newInstance("BBBBBBBB");
	        }
	 
	        @Override
	        public int getCount() {
	            return mCount;
	        }
	        
	        @Override
	        public CharSequence getPageTitle(int position) {
	            return "";
	        }
	    }
	
	/**
	 * Slide menu item click listener
	 * */
	public class SlideMenuClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// display view for selected nav drawer item

			
			System.out.println("itemClicked >>>>>>>>>>>  "+itemClicked);
			// Any later onPageScrolled callback clears this flag again.
			itemClicked = true;


			// The title is read so that displayView can detect the Logout row, the one after the
			// exercises; an exercise titled "Logout" stays an exercise.
			NavDrawerItem mNavDrawerItem = (NavDrawerItem)parent.getItemAtPosition(position);
		    final String data = mNavDrawerItem.getTitle();  
		    
			// With three exercises, rows 0 to 2 pass "" and row 3 passes its title, "Logout".
			displayView(position, position == navMenuTitles.length ? data : "");
			mDrawerLayout.closeDrawer(mDrawerList);

		}
	}

		
	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		// Any scroll movement of the pager clears the drawer-click flag.
		itemClicked = false;
	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Records the settled page so other classes can read which exercise page is showing.
		pageno = arg0;
	}


}
