/*
 * Shows a grid of saved web sites for the current device serial number, followed by one extra tile
 * for adding a site. Each site's icon is kept in the backgrounds list. onActivityCreated reads the
 * serial number and DAO, loads the rows with queryCollection, starts initPictureThread to fetch
 * every icon off the main thread, and attaches the tap and long-press handlers. Both worker
 * threads post their results to RefreshHandler, which adds the drawables, queries the table again
 * and pushes both lists into the adapter. Sites are added through AddWebsiteDialog and
 * ObtainWebInfoThread, and deleted through a confirmation dialog opened by a long press.
 */
package com.renvenix.x431pro.activity.info;

import android.content.res.Configuration;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.common.tools.MyTools;
import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.info.adapter.RepairInfoListAdapter;
import com.renvenix.x431pro.activity.mine.MutiItemController;
import com.renvenix.x431pro.common.CommonTools;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.SiteCollection;
import com.renvenix.x431pro.utils.db.SiteCollectionDao;
import com.renvenix.x431pro.utils.db.base.SDCardDBManager;
import com.renvenix.x431pro.utils.image.BitmapUtils;
import com.renvenix.x431pro.widget.dialog.AddWebsiteDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class RepairInfoFragment extends BaseFragment {
    /**
     * Replaced by a new instance every time initView runs. It is always given the same two list
     * objects.
     */
    private RepairInfoListAdapter adapter;
    /**
     * Kept in step with siteCollections by position. The delete handler removes the same index
     * from both lists.
     */
    private List<Drawable> backgrounds;
    /**
     * Holds the latest query result; its rows are copied into siteCollections.
     */
    private List<SiteCollection> dbSiteCollections;
    private Handler handler;
    /**
     * Set by the add dialog just before ObtainWebInfoThread starts. The thread reads this field
     * while it runs and does not take its own copy.
     */
    private String inputSite;
    private int mCurrentOrientation;
    private GridView mGridView;
    /**
     * Filters rows in queryCollection and is stored on each new row, so each serial number sees
     * only its own sites.
     */
    private String serialNo;
    private SiteCollectionDao siteCollectionDao;
    /**
     * The list bound to the grid. queryCollection clears and refills this same object instead of
     * replacing it.
     */
    private List<SiteCollection> siteCollections;

    // Reloads the saved sites and refreshes the grid once icons are ready.
    class RefreshHandler extends Handler {
        RefreshHandler() {
        }

        @Override
        public void handleMessage(Message paramMessage) {
            // Messages can arrive after the view has been destroyed. Without a content view the
            // message is dropped and the lists are left untouched.
            if (RepairInfoFragment.this.mContentView == null) {
                return;
            }
            super.handleMessage(paramMessage);
            switch (paramMessage.what) {
                // What 1 comes from ObtainWebInfoThread and carries one icon, which is appended
                // after all existing icons for the row just inserted.
                case 1:
                    RepairInfoFragment.this.backgrounds.add((Drawable) paramMessage.obj);
                    // The table is queried again because the worker thread inserted a row that
                    // siteCollections does not yet contain.
                    queryCollection();
                    RepairInfoFragment.this.adapter.setData(RepairInfoFragment.this.siteCollections, RepairInfoFragment.this.backgrounds);
                    RepairInfoFragment.this.adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // What 2 comes from initPictureThread and carries the full icon list. It is
                    // inserted at index 0, ahead of any icons that case 1 already appended.
                    RepairInfoFragment.this.backgrounds.addAll(0, (List<Drawable>) paramMessage.obj);
                    queryCollection();
                    RepairInfoFragment.this.adapter.setData(RepairInfoFragment.this.siteCollections, RepairInfoFragment.this.backgrounds);
                    RepairInfoFragment.this.adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    // Reads title and first image of the entered site, then stores it as a new collection entry.
    public class ObtainWebInfoThread extends Thread {
        @Override
        public void run() {
            // Runs on its own thread. Network calls and the database insert happen here, and only
            // the handler message reaches the UI thread.
            super.run();
            Bitmap bitmap = null;
            String siteName = "";
            String pictureURL;
            try {
                // Jsoup fetches and parses the page with a 5000 ms timeout. A malformed address
                // also lands in the catch, because MalformedURLException is an IOException. In
                // that case the title stays empty and the picture URL becomes empty.
                Document document = Jsoup.parse(new URL(RepairInfoFragment.this.inputSite), 5000);
                siteName = document.head().getElementsByTag("title").text();
                Elements pictureUrlElement = document.getElementsByTag("img");
                if (pictureUrlElement.size() > 0) {
                    // The abs:src key resolves the first img source against the page address,
                    // giving an absolute URL.
                    pictureURL = pictureUrlElement.get(0).attr("abs:src");
                } else {
                    pictureURL = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
                pictureURL = "";
            }
            // When the page has no title, or could not be read, the entered address itself becomes
            // the tile name.
            if (siteName.isEmpty()) {
                siteName = RepairInfoFragment.this.inputSite;
            }
            Drawable drawable;
            boolean hasPicture = true;
            // Takes the text after the last dot, upper-cases it and tests it for PNG, JPG or JPEG;
            // for example, logo.png gives PNG. With no dot, lastIndexOf returns -1 and the whole
            // URL is tested. An empty URL gives an empty string and so falls through to the site's
            // favicon.ico.
            if (pictureURL.substring(pictureURL.lastIndexOf(".") + 1).toUpperCase().contains("PNG") || pictureURL.substring(pictureURL.lastIndexOf(".") + 1).toUpperCase().contains("JPG") || pictureURL.substring(pictureURL.lastIndexOf(".") + 1).toUpperCase().contains("JPEG")) {
                try {
                    bitmap = Tools.getBitmap(pictureURL);
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            } else {
                try {
                    bitmap = Tools.getBitmap(RepairInfoFragment.this.inputSite + "/favicon.ico");
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // A loaded bitmap is used directly. Without one, the site is saved only if the
            // fragment still has a view and is attached. Otherwise the thread returns and nothing
            // is inserted or posted.
            if (bitmap != null) {
                drawable = new BitmapDrawable(RepairInfoFragment.this.getResources(), bitmap);
            } else if (RepairInfoFragment.this.mContentView == null) {
                return;
            } else if (RepairInfoFragment.this.isAdded()) {
                // Recording hasPicture as false makes initPictureThread use the fallback drawable
                // for this site later, without any network request.
                hasPicture = false;
                if (Tools.isMM3(RepairInfoFragment.this.mContext)) {
                    drawable = RepairInfoFragment.this.mContext.getResources().getDrawable(R.drawable.web_not_found_mt);
                } else {
                    drawable = RepairInfoFragment.this.mContext.getResources().getDrawable(R.drawable.web_not_found);
                }
            } else {
                return;
            }
            // The row is inserted from this worker thread and only then posted. The handler
            // queries the table again, so the new row is visible when the icon is appended.
            SiteCollection collection = new SiteCollection();
            collection.setSiteName(siteName);
            collection.setSiteURL(RepairInfoFragment.this.inputSite);
            collection.setPictureURL(pictureURL);
            collection.setHasPicture(hasPicture);
            collection.setIsDefault(false);
            collection.setSerialNo(RepairInfoFragment.this.serialNo);
            RepairInfoFragment.this.siteCollectionDao.insert(collection);
            Message message = Message.obtain();
            message.what = 1;
            message.obj = drawable;
            RepairInfoFragment.this.handler.sendMessage(message);
        }
    }

    // Loads an icon for every saved site; default sites get no drawable of their own.
    public class initPictureThread extends Thread {
        /**
         * Copied when the thread object is constructed, on the calling thread, so later changes to
         * siteCollections do not affect this run.
         */
        private final List<SiteCollection> sites = new ArrayList<SiteCollection>(RepairInfoFragment.this.siteCollections);

        @Override
        public void run() {
            super.run();
            // Built locally and handed over whole in one message, so the UI thread never sees a
            // partly filled list.
            List<Drawable> loaded = new ArrayList<Drawable>();
            // Walks a copy of the list taken when this thread was created.
            for (SiteCollection collection : this.sites) {
                Drawable background = null;
                if (collection.getHasPicture()) {
                    // A default site keeps a null background. A null entry is still added below so
                    // that indexes stay in step with the sites.
                    if (collection.getIsDefault()) {
                        // Stops if the fragment is detached. No refresh message is sent, and
                        // backgrounds is left unfilled.
                        if (!RepairInfoFragment.this.isAdded()) {
                            return;
                        }
                    } else {
                        String pictureUrl = collection.getPictureURL();
                        Bitmap bitmap = null;
                        // Uses the same extension test as ObtainWebInfoThread. Here the favicon is
                        // also tried when the picture download returns null, not only when the
                        // extension does not match.
                        if (pictureUrl.substring(pictureUrl.lastIndexOf(".") + 1).toUpperCase().contains("PNG") || pictureUrl.substring(pictureUrl.lastIndexOf(".") + 1).toUpperCase().contains("JPG") || pictureUrl.substring(pictureUrl.lastIndexOf(".") + 1).toUpperCase().contains("JPEG")) {
                            try {
                                bitmap = Tools.getBitmap(pictureUrl);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bitmap == null) {
                            try {
                                bitmap = Tools.getBitmap(collection.getSiteURL() + "/favicon.ico");
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        // Resources are read only while the fragment is attached. A detach at any
                        // site ends the thread without posting, and the icons already shown stay
                        // as they were.
                        if (RepairInfoFragment.this.isAdded()) {
                            if (bitmap == null) {
                                if (Tools.isMM3(RepairInfoFragment.this.mContext)) {
                                    background = RepairInfoFragment.this.mContext.getResources().getDrawable(R.drawable.web_not_found_mt);
                                } else {
                                    background = RepairInfoFragment.this.mContext.getResources().getDrawable(R.drawable.web_not_found);
                                }
                            } else {
                                background = new BitmapDrawable(RepairInfoFragment.this.mContext.getResources(), bitmap);
                            }
                        } else {
                            return;
                        }
                    }
                } else {
                    // Sites stored with hasPicture false skip all network access and get the
                    // fallback drawable straight away.
                    if (RepairInfoFragment.this.isAdded()) {
                        if (Tools.isMM3(RepairInfoFragment.this.mContext)) {
                            background = RepairInfoFragment.this.mContext.getResources().getDrawable(R.drawable.web_not_found_mt);
                        } else {
                            background = RepairInfoFragment.this.mContext.getResources().getDrawable(R.drawable.web_not_found);
                        }
                    } else {
                        return;
                    }
                }
                // Adds exactly one entry per site, which is null for default sites. For example,
                // 10 sites give a list of 10 drawables.
                loaded.add(background);
            }
            // Sent only after every site has an entry in the loaded list.
            Message message = Message.obtain();
            message.what = 2;
            message.obj = loaded;
            RepairInfoFragment.this.handler.sendMessage(message);
        }
    }

    public RepairInfoFragment() {
        // The lists and the handler are created before any lifecycle call. The handler therefore
        // belongs to the thread that constructs the fragment, and the threads and handler never
        // see null lists.
        this.siteCollections = new ArrayList();
        this.backgrounds = new ArrayList();
        this.dbSiteCollections = new ArrayList();
        this.handler = new RefreshHandler();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only SQLiteReadOnlyDatabaseException is caught. If it is thrown part way through, the
        // remaining steps, including attaching the listeners, are skipped.
        try {
            this.serialNo = PreferencesManager.getInstance(getActivity()).get("serialNo");
            this.siteCollectionDao = SDCardDBManager.getInstance(this.mContext).getSdCardDaoSession().getSiteCollectionDao();
            // Cleared before the picture thread starts, because that thread's result is inserted
            // at index 0.
            this.backgrounds.clear();
            // Must run before initPictureThread is constructed, because the thread copies
            // siteCollections in its field initializer. Without it the copy would be empty.
            queryCollection();
            new initPictureThread().start();
            // initView finds the grid and sets its adapter, and the listeners below need mGridView
            // to be set.
            initView();
            this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // A position equal to the site count is the tile after the last site, which is
                    // treated as the add tile. With 5 sites, position 5 opens the add dialog.
                    if (position == RepairInfoFragment.this.siteCollections.size()) {
                        new AddWebsiteDialog(RepairInfoFragment.this.getActivity(), RepairInfoFragment.this.getResources().getString(R.string.setting_add_website), "") {
                            @Override
                            public void noOnClick(String inputSite) {
                            }

                            @Override
                            public void yesOnClick(String inputSite) {
                                RepairInfoFragment.this.inputSite = inputSite;
                                new ObtainWebInfoThread().start();
                            }
                        }.showDialog(RepairInfoFragment.this.getActivity(), "", "", false);
                    } else if (((position == 0 && !Tools.isMM3(RepairInfoFragment.this.mContext)) || (3 == position && Tools.isMM3(RepairInfoFragment.this.mContext))) && PreferencesManager.getInstance(RepairInfoFragment.this.mContext).get("show_identifix_tips", "1").equals("1")) {
                        CommonTools.showIdentifixDialog(RepairInfoFragment.this.mContext);
                    } else {
                        // Every other position opens that site's stored URL in a browser.
                        CommonTools.startwebBrowser(RepairInfoFragment.this.mContext, RepairInfoFragment.this.siteCollections.get(position).getSiteURL());
                    }
                }
            });
            this.mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Positions below 8, and the add tile, ignore the long press. The method
                    // returns true either way, so the long press is consumed and no click follows.
                    if (position < 8 || position == RepairInfoFragment.this.siteCollections.size()) {
                    } else {
                        MessageDialog widget = new MessageDialog(RepairInfoFragment.this.mContext, RepairInfoFragment.this.getResources().getString(R.string.btn_del), RepairInfoFragment.this.getResources().getString(R.string.setting_delete_website), false);
                        widget.setAlphaOnClickListener(RepairInfoFragment.this.getResources().getString(R.string.btn_confirm), true, new View.OnClickListener() {
                            @Override
                            public void onClick(View paramView) {
                                // position is captured from the long press. The row is deleted as
                                // an entity, and then the icon at the same index is removed only
                                // if it exists, since icons may still be loading.
                                RepairInfoFragment.this.siteCollectionDao.delete(RepairInfoFragment.this.siteCollections.get(position));
                                if (position < RepairInfoFragment.this.backgrounds.size()) {
                                    RepairInfoFragment.this.backgrounds.remove(position);
                                }
                                // Refills siteCollections from the table so the grid no longer
                                // shows the deleted row.
                                RepairInfoFragment.this.queryCollection();
                                RepairInfoFragment.this.adapter.setData(RepairInfoFragment.this.siteCollections, RepairInfoFragment.this.backgrounds);
                                RepairInfoFragment.this.adapter.notifyDataSetChanged();
                            }
                        });
                        widget.setBetaOnClickListener(RepairInfoFragment.this.getResources().getString(R.string.btn_canlce), true, new View.OnClickListener() {
                            @Override
                            public void onClick(View paramView) {
                            }
                        });
                        widget.setButtonBackground(2);
                        widget.show();
                    }
                    return true;
                }
            });
        } catch (SQLiteReadOnlyDatabaseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_repair_info_mt, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, creating a new adapter over the same two lists and resetting
        // the column count.
        initView();
        resetConfigurationChanged();
        // Multitasking is switched on only when Tools.isMM3 is false, matching the condition used
        // in onPause.
        if (!Tools.isMM3(getActivity())) {
            setEnableMultitasking(true);
        }
        if (GDApplication.is_matco()) {
            MutiItemController.getInstance().selectItem(27);
        }
    }

    /**
     * Titles are set only in portrait inside MutiActivity, and always in any other activity. The
     * grid is looked up through the activity, so the layout must already be attached there.
     */
    private void initView() {
        if (getActivity() instanceof MutiActivity) {
            if (!MyTools.isLandSpace(this.mContext)) {
                setTitle(R.string.home_maintance_text);
            }
        } else {
            setTitle(R.string.home_maintance_text);
        }
        int[] rightMenuIcons = new int[]{R.drawable.select_right_top_btn_home};
        resetTitleRightMenu(rightMenuIcons);
        this.mGridView = (GridView) getActivity().findViewById(R.id.repairinfo_gridview);
        this.adapter = new RepairInfoListAdapter(this.mContext);
        this.adapter.setData(this.siteCollections, this.backgrounds);
        this.mGridView.setAdapter(this.adapter);
        resetConfigurationChanged();
    }

    private void queryCollection() {
        this.siteCollections.clear();
        Log.d("repairinfo", "queryCollection->siteCollections" + this.siteCollections.toString());
        // Loads only the rows whose SerialNo equals serialNo. The table's contents therefore
        // decide both the tiles and the position of the add tile.
        this.dbSiteCollections = this.siteCollectionDao.queryBuilder().where(SiteCollectionDao.Properties.SerialNo.eq(this.serialNo)).list();
        Log.d("repairinfo", "queryCollection->dbSiteCollections" + this.dbSiteCollections.toString());
        if (this.dbSiteCollections.size() != 0) {
            if (this.dbSiteCollections.size() > 7) {
                for (int i = 0; i <= 7; i++) {
                }
            }
        }
        // The DAO result is copied into the existing list object rather than assigned, so the
        // adapter that already holds siteCollections sees the new rows.
        this.siteCollections.addAll(this.dbSiteCollections);
        Log.d("repairinfo", "queryCollection->siteCollections" + this.siteCollections.toString());
    }

    private void resetConfigurationChanged() {
        // A value of 1 means portrait and 2 means landscape, matching
        // Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE.
        this.mCurrentOrientation = getResources().getConfiguration().orientation;
        if (this.mCurrentOrientation == 1) {
            // Portrait gives 2 columns. Landscape gives 3 columns, or 1 when Tools.isMM3 is true.
            // Any other orientation value leaves the column count unchanged.
            this.mGridView.setNumColumns(2);
        } else if (this.mCurrentOrientation == 2) {
            if (Tools.isMM3(this.mContext)) {
                this.mGridView.setNumColumns(1);
            } else {
                this.mGridView.setNumColumns(3);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the title, the adapter and the column count for the new configuration.
        initView();
        resetConfigurationChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!Tools.isMM3(getActivity())) {
            // BitmapUtils.shotActivityNoStatusBar is called with the tag RepairInfoFragment before
            // multitasking is switched off, and only when Tools.isMM3 is false.
            BitmapUtils.shotActivityNoStatusBar(getActivity(), "RepairInfoFragment");
            setEnableMultitasking(false);
        }
    }
}
