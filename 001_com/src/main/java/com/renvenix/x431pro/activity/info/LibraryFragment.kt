/*
 * Shows a five-column grid of launcher entries that is rebuilt on every resume. Fixed entries open
 * built-in screens, the installed-app filter adds the device's non-system apps, and a set of web
 * links goes before and after them. The adapter gets the finished list in one call. Each entry
 * carries its own click lambdas. Web entries try Chrome by explicit class and fall back to
 * NormalWebActivity when Chrome is missing or the launch throws.
 */
package com.renvenix.x431pro.activity.info

import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ResourceUtils
import com.renvenix.x431.diag.R
import com.renvenix.x431pro.activity.BaseFragment
import com.renvenix.x431pro.activity.NormalWebActivity
import com.renvenix.x431pro.activity.info.adapter.LibraryAdapter
import com.renvenix.x431pro.utils.Tools
import com.evtavo.thinkbase.widget.BackHomeWindowManager

/**
 * <pre>
 *     @description: 应用广场/资料库
 * </pre>
 */
class LibraryFragment : BaseFragment() {

    /**
     * Created once per fragment instance; only its contents are replaced, by getAppList.
     */
    private var adapter = LibraryAdapter()

    // Chrome browser package
    private val chromePackName = "com.android.chrome"

    override fun onCreateFragmentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater!!.inflate(R.layout.activity_library, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitle(R.string.repair_info_tittle)
        // The view is found through the activity's view hierarchy, so this depends on the
        // fragment's view already being attached when onActivityCreated runs.
        val recyclerView = requireActivity().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(mContext, 5)
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume picks up apps that were installed or removed while the user
        // was away.
        getAppList()
    }

    /**
     * Build the library list: built-in entries, apps installed on the device and web links
     */
    private fun getAppList() {
        // Entries are added in display order: three built-in items, three links, installed apps,
        // then the repair-information links.
        val arrayList = arrayListOf<LibraryBean>()

        // Diagnostic trouble code query
        val troubleCodeA = getString(R.string.odb_error_code)
        val troubleCodeB = ResourceUtils.getDrawable(R.drawable.cy_obd_error)
        arrayList.add(LibraryBean(troubleCodeA, troubleCodeB, clickListener = {
            // 启动故障码功能（新版本显示列表,老版本直接进入app）
            if (UpgradeUtils.isNewRomVersion()) {
                SortActivity.start(mContext, 0)
            } else {
                // An explicit component from ObdErrorCodeFunctionInfo; if that activity is not
                // installed, startActivity throws ActivityNotFoundException.
                val intent = Intent()
                val componentName = ComponentName(
                    ObdErrorCodeFunctionInfo.getPackageName(),
                    ObdErrorCodeFunctionInfo.getLaunchClassName()
                )
                intent.component = componentName
                startActivity(intent)
            }
        }))

        // Vehicle Gallery
        val vehicleA = getString(R.string.cy_car_list)
        val vehicleB = ResourceUtils.getDrawable(R.drawable.cy_car)
        arrayList.add(LibraryBean(vehicleA, vehicleB, clickListener = {
            if (UpgradeUtils.isNewRomVersion()) {
                // Newer ROMs open DiagnoseActivity with 2; older ones use SortActivity index 1,
                // matching the 0/1/2 indexes of these three built-in entries.
                DiagnoseActivity.start(mContext, 2)
            } else {
                SortActivity.start(mContext, 1)
            }
        }))


        // Learning library
        val learnA = getString(R.string.cy_learn)
        val learnB = ResourceUtils.getDrawable(R.drawable.cy_learn)
        arrayList.add(LibraryBean(learnA, learnB, clickListener = {

            if (UpgradeUtils.isNewRomVersion()) {
                // Newer ROMs open InformationActivity; older ones fall back to SortActivity index
                // 2.
                InformationActivity.start(mContext,true)
            } else {
                SortActivity.start(mContext, 2)
            }

        }))


        // useChrome keeps its default of true, so this link goes through startChrome.
        arrayList.add(getUrlLibraryBean(
            "YouTube",
            ResourceUtils.getDrawable(R.drawable.ic_youtube),
            "https://www.youtube.com/@ExampleChannel"
        ))

        arrayList.add(getUrlLibraryBean(
            "Facebook",
            ResourceUtils.getDrawable(R.drawable.ic_facebook),
            "https://www.facebook.com"
        ))

        // useChrome is false, so the manual URL from Tools.getManualUrl always opens in the in-app
        // browser, whether or not Chrome is installed.
        arrayList.add(getUrlLibraryBean(
            getString(R.string.help_user_manual),
            ResourceUtils.getDrawable(R.drawable.ic_manual),
            Tools.getManualUrl(context),
            false
        ))

        // Query through the AppUtils.getAppsInfo() api
        val appsInfo = AppUtils.getAppsInfo()

        // filter the list (remove system apps and the apps whose package names are excluded)
        for (appInfo in appsInfo) {
            // System apps are skipped entirely. The remaining package names are then filtered in
            // two ways.
            if (!appInfo.isSystem) {
                val packageName = appInfo.packageName
                // contains() drops any package with one of these words anywhere in its name, while
                // the != checks drop only exact package names, Chrome among them.
                if (!packageName.contains("bsktek")
                    && !packageName.contains("teamviewer")
                    && !packageName.contains("x431pro")
                    && !packageName.contains("renvenix")
                    && !packageName.contains("evtavo")
                    && packageName != "com.example.xmlutil"
                    && packageName != "org.vv.screentest"
                    && packageName != chromePackName
                    && packageName != "com.evtavo.scope"
                    && packageName != "com.micsig.tbook.tbookscope"
                    && packageName != "com.dorritro.tc001"
                    && packageName != "com.dorritro.topInfrared"
                ) {

                    // Clicking launches the app's launcher intent; when getLaunchIntentForPackage
                    // returns null, nothing happens. A long press opens the system settings page
                    // for that app.
                    arrayList.add(
                        LibraryBean(
                            appInfo.name,
                            appInfo.icon,
                            clickListener = {
                                mContext.packageManager.getLaunchIntentForPackage(appInfo.packageName)?.let { startActivity(it) }
                            }, longClickListener = {
                                AppUtils.launchAppDetailsSettings(appInfo.packageName)
                            }
                        )
                    )
                }
            }
        }

        // Auto repair information library
        arrayList.add(getUrlLibraryBean("HAYNESPRO", null,
            "https://www.workshopdata.com/login.do;jsessionid=SESSION_ID_PLACEHOLDER"))

        // Links without an icon pass null, so the adapter gets a null iconDrawable for them.
        arrayList.add(getUrlLibraryBean("ALLDATA", null, "https://alldata.com/"))

        arrayList.add(getUrlLibraryBean("IDENTIFIX", null, "https://www.identifix.com/", true))

        arrayList.add(getUrlLibraryBean("MITCHELL1", null, "https://mitchell1.com/prodemand/", true))

        arrayList.add(getUrlLibraryBean("OBDWIKI", null, "https://www.wikiobd.co.uk/"))

        arrayList.add(getUrlLibraryBean("AUTODATA", null, "https://Workshop.autodata-group.com/"))

        arrayList.add(getUrlLibraryBean("ETI", null, "https://www.etools.org/"))

        arrayList.add(getUrlLibraryBean("IATN", null, "http://www.iatn.net/"))

        arrayList.add(getUrlLibraryBean("AXITECNICA", null, "http://www.axitecnica.com/"))

        arrayList.add(getUrlLibraryBean("TECHDATA", null, "http://nav.wdbdata.net/"))

        arrayList.add(getUrlLibraryBean("HexEd.it", null, "https://hexed.it/"))

        arrayList.add(getUrlLibraryBean("Diagnose Dan's DDTSB", null, "https://ddtsb.autofrontal.com/login"))

        // Replaces the adapter's whole list, so entries from an earlier resume do not pile up.
        adapter.setList(arrayList)
    }

    /**
     * Generate library-related url item objects
     * @param name Displayed app name
     * @param iconDrawable Display app icon
     * @param url Access the address, default to open with a browser
     * @param useChrome Whether to open with a browser, the default is true
     * @return App details objects
     */
    private fun getUrlLibraryBean(name: String,
                                  iconDrawable: Drawable?,
                                  url: String,
                                  useChrome: Boolean = true): LibraryBean {
        // The lambda captures name, url and useChrome, so they are read only at click time. This
        // entry sets no long-click listener and keeps the default null.
        return LibraryBean(
            name,
            iconDrawable,
            clickListener = {
                if (useChrome) {
                    // Open with Chrome browser
                    startChrome(name, url)
                } else {
                    // Open in-app browser
                    NormalWebActivity.start(mContext, url, name, true)
                }
            })
    }

    /**
     * Called from web entries when useChrome is true. name is used only as the in-app browser's
     * title when the link falls back to NormalWebActivity.
     */
    private fun startChrome(name: String, url: String) {
        // 优先用 Chrome 打开链接
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            // When Chrome is missing, the link goes to the in-app browser without trying any other
            // installed browser.
            if (AppUtils.isAppInstalled(chromePackName)) {
                // Setting Chrome's main activity class directly sends the link to Chrome, not to a
                // chooser or to the default browser.
                intent.setClassName(chromePackName, "com.google.android.apps.chrome.Main")
                startActivity(intent)
                // Shown only after startActivity returns without throwing, so a failed launch
                // never shows this window.
                BackHomeWindowManager.getInstance(activity).show()
            } else {
                // Chrome is not installed and will be built in to open
                NormalWebActivity.start(mContext, url, name, true)
            }
        } catch (e: Exception) {
            // A launch failure is logged and the link opens in the in-app browser instead.
            e.printStackTrace()
            NormalWebActivity.start(mContext, url, name, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
