/*
 * Manages a single right-side DrawerLayout for the current activity and relays between the drawer
 * fragment (SheetActionListener) and the data-stream screen (DataStreamDrawerDataChangeListener).
 * initDrawerLayout finds the open button and the drawer, then installs a toggle that shows or
 * hides the button and sets the lock mode. The toggle forwards open and close events to the
 * registered DrawerToggleListeners. Finally, initDrawerLayout places a drawer fragment chosen by
 * the type given earlier to setDrawerType. ShowDataIsReady pulls the currently shown items from
 * the change listener and pushes them, with the stored choice list, to the sheet listener.
 * isEnable and isShowBtn together decide whether the button appears and whether the drawer can be
 * swiped open.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

/**
 * A class for manage drawerlayout
 */
public class DataStreamDrawerManager {
	
	private final String TAG = DataStreamDrawerManager.class.getName();

	private static DataStreamDrawerManager instance;
	private DrawerLayout drawerLayout;
	private ImageView btnShowDrawer;
	private boolean isEnable = false;
	private boolean isShowBtn = true; // whether the button opening the drawer is shown
	private boolean isDetail = false;
	public static final int DATA_STREAM_DRAWER = 1;
	public static final int IM_READINESS_DRAWER = 2;

	/**
	 * Read only in initDrawerLayout, so setDrawerType must be called before it to take effect.
	 */
	private int Type=DATA_STREAM_DRAWER;

	private DataStreamDrawerManager() {
	}

	/**
	 * Creates the instance on first use. Its fields keep values set by earlier screens until they
	 * are overwritten.
	 */
	public static DataStreamDrawerManager getInstance() {
		if (instance == null)
			instance = new DataStreamDrawerManager();
		return instance;
	}

	private boolean needCtrlNum=false;
	private ArrayList <String> mdataList;
	private ArrayList<Integer> mchoiceLst;
	/**
	 * Only stores the flag; it is applied on the next setEnable call or drawer open/close event.
	 */
	public void setNeedShowBtn(boolean isNeedShow) {
		isShowBtn = isNeedShow;
	}

	/**
	 * Null until the first addDrawerToggleListener call, which is why every use checks it first.
	 */
	private ArrayList<DrawerToggleListener> toggleListeners;

	public interface DrawerToggleListener {
		public void onDrawerClosed(View drawerView);

		public void onDrawerOpened(View drawerView);
	}
	
	 public interface DataStreamDrawerDataChangeListener{
	     	public void DataStreamDrawerDataChanged(int ItemId,boolean bchoice);
	     	public ArrayList<String> getCurrShowData();
	 }

	  public interface SheetActionListener{
	        public void initData(ArrayList<String> dataList, ArrayList<Integer> choiceLst, boolean needCtrlItemNum);
	        public void setMulitGrapCtrol(boolean needCtl);
	    }

	 
	 private DataStreamDrawerDataChangeListener dataStreamDrawerDataCallBackListener;
	 private SheetActionListener sheetActionListener;
	
	public void setSheetActionListener(final SheetActionListener pActionListener) 
	 {
		 sheetActionListener=pActionListener;	
	 }

	 /**
	  * Clears only when the same listener is passed, so an older drawer unregistering cannot drop
	  * the newer one that replaced it.
	  */
	 public void clearSheetActionListener(SheetActionListener pActionListener)
	 {
		 if(sheetActionListener==pActionListener)
		 {
			 sheetActionListener=null;
		 }
	 }
	
	public void setDataStreamDrawerDataChangeListener(DataStreamDrawerDataChangeListener pDataStreamDrawerDataCallBackListener)
	 {
		 dataStreamDrawerDataCallBackListener=pDataStreamDrawerDataCallBackListener;	 
	 } 
	 
	 public void clearDataStreamDrawerDataChangeListener(DataStreamDrawerDataChangeListener pDataStreamDrawerDataCallBackListener)
	 {
		 // Compares by identity, so a stale registrant cannot remove a newer listener.
		 if(dataStreamDrawerDataCallBackListener==pDataStreamDrawerDataCallBackListener)
		 {
			 dataStreamDrawerDataCallBackListener=null;
		 }
	 } 

	public void addDrawerToggleListener(DrawerToggleListener l) {
		if (toggleListeners == null) {
			toggleListeners = new ArrayList<DrawerToggleListener>();
		}
		// Duplicates are ignored, so each listener is notified once per event.
		if (toggleListeners.contains(l)) {
			return;
		}
		toggleListeners.add(l);
	}

	public void removeDrawerToggleListener(DrawerToggleListener l) {
		if (toggleListeners == null) {
			return;
		}
		toggleListeners.remove(l);
	}
	
	public void initData(ArrayList<String> dataList,ArrayList<Integer> choiceLst)
	{
		initData(dataList,choiceLst,false);
	}
	
	/**
	 * Pushes to the drawer immediately only when item-count control is requested; otherwise the
	 * caller must call ShowDataIsReady. The list sent is the change listener's current data, not
	 * dataList.
	 */
	public void initData(ArrayList <String> dataList, ArrayList<Integer> choiceLst,boolean needCtrlItemNum) {
		mdataList=dataList;
		mchoiceLst=choiceLst;
		needCtrlNum=needCtrlItemNum;
		if (needCtrlItemNum)
		{
			ShowDataIsReady();	
		}
	}

    public void DataStreamDrawerDataChanged(int ItemId,boolean bchoice)
    {
        if (dataStreamDrawerDataCallBackListener!=null)
        {
            dataStreamDrawerDataCallBackListener.DataStreamDrawerDataChanged(ItemId, bchoice);
        }
    }
	public ArrayList<String> getCurrShowData()
	{
		if (dataStreamDrawerDataCallBackListener!=null)
        {
			return dataStreamDrawerDataCallBackListener.getCurrShowData();
        }
		// With no change listener registered, the drawer fragment receives a null list.
		return null;
	}
	
	public void setMulitGrapNeedCtrol(boolean bCtrol)
	{
		// The fragment only stores this flag, so it shows after the next ShowDataIsReady.
		if (sheetActionListener!=null)
			sheetActionListener.setMulitGrapCtrol(bCtrol);	
	}

	
	public void ShowDataIsReady()
	{
		if (sheetActionListener!=null)
			sheetActionListener.initData(getCurrShowData(), mchoiceLst, needCtrlNum);
	}


	
	public void initDrawerLayout(final Activity activity, boolean showBtnDrawer) {
		
		
		// Any failure while wiring views or fragments is logged and swallowed, and setEnable below
		// still runs.
		try {
			btnShowDrawer = (ImageView) activity.findViewById(R.id.btn_show_drawer);
			if (btnShowDrawer != null) {
				if (GDApplication.is_matco_DefaultTheme()) {
					btnShowDrawer.setImageResource(R.drawable.btn_drawer_open_black);
				}
				btnShowDrawer.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openDrawer();
							}
						});
			}
			drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
			if (drawerLayout != null){
				drawerLayout.setScrimColor(activity.getResources().getColor(R.color.transparent_background));
			}
			ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(activity, // host Activity
					drawerLayout, // DrawerLayout object
					R.drawable.ic_launcher, // nav drawer icon to replace 'Up' caret
					R.string.immediately_open, // "open drawer" description
					R.string.cancel // "close drawer"
			) {
				/** Called when a drawer has settled in a completely closed state. */
				public void onDrawerClosed(View drawerView) {
					// The button reappears on close only when the drawer is enabled and the button
					// is meant to be shown.
					if (btnShowDrawer != null && isEnable) {
						if(isShowBtn){
							btnShowDrawer.setVisibility(View.VISIBLE);
						}
					}
                    // With the button hidden, the drawer is relocked after closing so a swipe
                    // cannot reopen it. The open handler unlocks it so it can be swiped shut.
                    if(!isShowBtn && drawerLayout != null){
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
					// The superclass call keeps ActionBarDrawerToggle's own state handling before
					// listeners are notified.
					super.onDrawerClosed(drawerView);
					if (toggleListeners != null) {
						for (DrawerToggleListener listener : toggleListeners) {
							if (listener != null) {
								listener.onDrawerClosed(drawerView);
							}
						}
					}
				}

				/** Called when a drawer has settled in a completely open state. */
				public void onDrawerOpened(View drawerView) {
					if (btnShowDrawer != null) {
						btnShowDrawer.setVisibility(View.GONE);
					}
					
					if(!isShowBtn && drawerLayout != null){
						drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
					}
					super.onDrawerOpened(drawerView);
					if (toggleListeners != null) {
						for (DrawerToggleListener listener : toggleListeners) {
							if (listener != null) {
								listener.onDrawerOpened(drawerView);
							}
						}
					}
				}
			};

			// Set the drawer toggle as the DrawerListener
			drawerLayout.setDrawerListener(mActionBarDrawerToggle);
			// The readiness type resizes the container and loads its own fragment; any other type
			// loads DataStreamDrawerFragment. commitAllowingStateLoss lets the replacement happen
			// even after the activity state was saved.
			if (Type== IM_READINESS_DRAWER) {
				FrameLayout frameLayout = (FrameLayout) activity.findViewById(R.id.drawer_fragment_contanier_right);
				frameLayout.getLayoutParams().width = 460;
				IMReadinessDrawerFragment fragment = new IMReadinessDrawerFragment();
				((FragmentActivity) activity)
						.getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.drawer_fragment_contanier_right,
								fragment, IMReadinessDrawerFragment.class.getName())
						.commitAllowingStateLoss();
			}else {
				((FragmentActivity) activity)
						.getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.drawer_fragment_contanier_right,
								new DataStreamDrawerFragment(), DataStreamDrawerFragment.class
										.getName())
						.commitAllowingStateLoss();
			}
		} catch (Exception e) {
			Log.e(TAG, "initDrawerLayout:"+e.toString());
		}
		setEnable(showBtnDrawer);
	}

	public boolean getEnable() {
		return isEnable;
	}

	/**
	 * The button shows and swiping is unlocked only when both enable and isShowBtn are true. For
	 * example, enable true with isShowBtn false hides the button and locks the drawer closed.
	 */
	public void setEnable(boolean enable) {
		isEnable = enable;
		if (btnShowDrawer != null) {
			btnShowDrawer.setVisibility(enable && isShowBtn ? View.VISIBLE : View.GONE);
		}
		if (drawerLayout != null) {
			drawerLayout.setDrawerLockMode(enable && isShowBtn ? DrawerLayout.LOCK_MODE_UNLOCKED
					: DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		}
	}
	
	public void setDrawerType(int type) {
		this.Type=type;
	}
	
	public boolean isDetail() {
		return isDetail;
	}

 
	public void setDetail(boolean isDetail) {
		this.isDetail = isDetail;
	}

	/**
	 * disable slid event of drawerLayout
	 * @param act
	 */
	public void lockDrawerLayout(Activity act){
	    // Falls back to the given activity's drawer when initDrawerLayout has not set one.
	    if(drawerLayout == null){
	        drawerLayout = (DrawerLayout) act.findViewById(R.id.drawer_layout);
	    }
	    if(drawerLayout != null){
	        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	    }
	}
	
	   /**
     * get current drawerlayout status, opened or not;
     * 
     * @return
     */
    public boolean isOpen() {
        if(drawerLayout != null){
            // Only the right-edge drawer is considered.
            return drawerLayout.isDrawerOpen(Gravity.RIGHT);
        }
        return false;
    }

	/**
	 * toggle drawerlayout;
	 */
	public void toggle() {
				if (drawerLayout == null) {
					return;
				}
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}

	public void closeDrawer() {
		if (drawerLayout == null) {
			return;
		}
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		}
        // Restores the closed lock when the button is hidden, matching the close handler of the
        // toggle.
        if(!isShowBtn && drawerLayout != null){
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
	}
	
	public void openDrawer() {
		if (drawerLayout == null) {
			return;
		}
		if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.openDrawer(Gravity.RIGHT);
		}
		// Unlocks while open when the button is hidden, so the user can swipe the drawer closed.
		if(!isShowBtn && drawerLayout != null){
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		}
	}
}
