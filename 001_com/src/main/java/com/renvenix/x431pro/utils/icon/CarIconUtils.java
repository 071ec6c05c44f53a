package com.renvenix.x431pro.utils.icon;

import android.content.Context;
import android.text.TextUtils;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.db.CarIconDao;
import com.renvenix.x431pro.utils.db.CarVersion;
import com.renvenix.x431pro.utils.db.CarVersionDao;
import com.renvenix.x431pro.utils.db.base.DBManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The vehicle software of each connector serial number, kept in CAR_ICON/CAR_VERSION. The known vehicles come
 * from the built-in tables (AmericaIcon, ChinaIcon: names, icon, area), stored once with an empty serial number
 * (initCarIcon); update(serial) reads the serial's folder DIAGNOSTIC/VEHICLES/&lt;package&gt;/&lt;version&gt;
 * and records what is installed (a version's languages are its INI_&lt;language&gt; files). The lists answer
 * the installed software of a serial, plus, when asked, the known vehicles not installed yet.
 */
public class CarIconUtils {
    public static final String ALL = "ALL";
    public static final String CHINA = "CHINA";
    public static final String ASIA = "ASIA";
    public static final String JAPAN = "JAPAN";
    public static final String KOREA = "KOREA";
    public static final String EUROPE = "EUROPE";
    public static final String USA = "USA";
    public static final String HEAVYDUTY = "HEAVYDUTY";
    public static final String RESET = "RESET";
    public static final String TC = "TC";
    public static final String BMS = "BMS";
    public static final String RENEWAL = "RENEWAL";
    public static final String CARS = "CARS";
    public static final String CLA_PASSENGERCAR = "CLA_PASSENGERCAR";
    public static final String CLA_TRUCK = "CLA_TRUCK";
    public static final String CLA_MECHANICS = "CLA_MECHANICS";
    public static final String ENGINE = "ENGINE";
    public static final String NEWENERGY = "NEWENERGY";
    public static final String ELETRONICCONTROL = "ELETRONICCONTROL";
    public static final String PROGRAMMING = "PROGRAMMING";
    public static final String ADAS = "ADAS";

    private static final String TEMPLATE_SERIAL = "";
    private static CarIconUtils instance;
    private final Context context;

    private CarIconUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CarIconUtils getInstance(Context context) {
        if (instance == null) instance = new CarIconUtils(context);
        return instance;
    }

    private CarIconDao icons() {
        return DBManager.getInstance(context).getDaoSession().getCarIconDao();
    }

    private CarVersionDao versions() {
        return DBManager.getInstance(context).getDaoSession().getCarVersionDao();
    }

    // ---- names ----

    private String stringResource(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /** The English name of a vehicle key (string resource of that name), else the key itself. */
    public String getENDonottranslateString(String key) {
        String s = key == null ? null : stringResource(key);
        return s != null ? s : key;
    }

    /** The Chinese name of a vehicle key ("&lt;ID&gt;_zh" string resource), else the id without "_zh". */
    public String translateDonottranslateToJasonString(String key) {
        String s = key == null ? null : stringResource(key);
        if (s != null) return s;
        return key != null && key.endsWith("_zh") ? key.substring(0, key.length() - 3) : key;
    }

    // ---- the built-in table ----

    /** Whether the built-in vehicles have not been stored yet. */
    public boolean isNeedInit() {
        return icons().queryBuilder().where(CarIconDao.Properties.SerialNo.eq(TEMPLATE_SERIAL)).count() == 0;
    }

    /** Stores the built-in vehicles (no serial number, not installed). */
    public void initCarIcon() {
        List<HashMap<String, String>> all = new ArrayList<>(AmericaIcon.getLists(context, this));
        all.addAll(ChinaIcon.getLists(context, this));
        List<CarIcon> rows = new ArrayList<>();
        for (Map<String, String> m : all) {
            CarIcon c = new CarIcon();
            c.setSerialNo(TEMPLATE_SERIAL);
            c.setSoftPackageId(m.get("softPackageId"));
            c.setName(m.get("name"));
            c.setName_zh(m.get("name_zh"));
            c.setIcon(m.get("icon"));
            c.setAreaId(m.get("areaId"));
            c.setSname(m.get("sname"));
            c.setSname_zh(m.get("sname_zh"));
            c.setVehiclePath("");
            c.setIsDownload(false);
            rows.add(c);
        }
        icons().insertInTx(rows);
    }

    private CarIcon template(String softPackageId) {
        List<CarIcon> l = icons().queryBuilder().where(CarIconDao.Properties.SerialNo.eq(TEMPLATE_SERIAL),
                CarIconDao.Properties.SoftPackageId.eq(softPackageId)).limit(1).list();
        return l.isEmpty() ? null : l.get(0);
    }

    // ---- installed software ----

    private static List<String> languagesOf(File versionDir) {
        List<String> langs = new ArrayList<>();
        String[] names = versionDir.list();
        if (names != null) for (String n : names) if (n.toUpperCase().startsWith("INI_")) langs.add(n.substring(4).toUpperCase());
        return langs;
    }

    /** Records the software installed for the serial number (the folder is the truth; force rebuilds the rows). */
    public synchronized void update(String serialNo, boolean force) {
        if (TextUtils.isEmpty(serialNo)) return;
        if (isNeedInit()) initCarIcon();
        File root = new File(PathUtils.getVehiclesPath(context, serialNo));
        File[] packages = root.listFiles(File::isDirectory);
        Map<String, File> found = new LinkedHashMap<>();
        if (packages != null) for (File p : packages) {
            File[] v = p.listFiles(f -> f.isDirectory() && f.getName().toUpperCase().startsWith("V"));
            if (v != null && v.length > 0) found.put(p.getName().toUpperCase(), p);
        }

        if (force) {
            icons().queryBuilder().where(CarIconDao.Properties.SerialNo.eq(serialNo)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
        versions().queryBuilder().where(CarVersionDao.Properties.SerialNo.eq(serialNo)).buildDelete().executeDeleteWithoutDetachingEntities();

        for (CarIcon c : icons().queryBuilder().where(CarIconDao.Properties.SerialNo.eq(serialNo)).list()) {
            if (!found.containsKey(c.getSoftPackageId().toUpperCase())) icons().delete(c);
        }
        for (Map.Entry<String, File> e : found.entrySet()) {
            File[] vers = e.getValue().listFiles(f -> f.isDirectory() && f.getName().toUpperCase().startsWith("V"));
            if (vers == null || vers.length == 0) continue;
            Arrays.sort(vers, (a, b) -> compareVersion(a.getName(), b.getName()));
            StringBuilder list = new StringBuilder();
            List<String> allLangs = new ArrayList<>();
            for (File v : vers) {
                List<String> langs = languagesOf(v);
                for (String l : langs) if (!allLangs.contains(l)) allLangs.add(l);
                versions().insert(new CarVersion(null, serialNo, e.getKey(), v.getName(), TextUtils.join(",", langs), v.getAbsolutePath()));
                if (list.length() > 0) list.append(',');
                list.append(v.getName());
            }
            CarIcon c = getCarIconBySoftId(serialNo, e.getKey());
            if (c == null) {
                c = new CarIcon();
                CarIcon t = template(e.getKey());
                c.setSerialNo(serialNo);
                c.setSoftPackageId(e.getKey());
                c.setName(t != null ? t.getName() : getENDonottranslateString(e.getKey()));
                c.setName_zh(t != null ? t.getName_zh() : translateDonottranslateToJasonString(e.getKey() + "_zh"));
                c.setSname(t != null ? t.getSname() : c.getName());
                c.setSname_zh(t != null ? t.getSname_zh() : e.getKey());
                c.setIcon(t != null ? t.getIcon() : "");
                // a package folder named RESET… is a service-reset function (CarIconManager counts none as a vehicle)
                c.setAreaId(t != null ? t.getAreaId() : e.getKey().startsWith(RESET) ? RESET : CHINA);
            }
            c.setVehiclePath(e.getValue().getAbsolutePath());
            c.setMaxversion(vers[vers.length - 1].getName());
            c.setVersionlist(list.toString());
            c.setLanguagelist(TextUtils.join(",", allLangs));
            c.setIsDownload(true);
            c.querySupportNewPath();
            icons().insertOrReplace(c);
        }
    }

    /** Compares "V10.20" style versions by their numbers. */
    public static int compareVersion(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    /** Re-reads the car and heavy-duty serial numbers' folders. */
    public void updateCarAndHeavyduty(String carSerialNo, String heavydutySerialNo, boolean force) {
        update(carSerialNo, force);
        update(heavydutySerialNo, force);
    }

    public void updateCarIcon(CarIcon carIcon) {
        icons().update(carIcon);
    }

    // ---- queries ----

    public CarIcon getCarIconBySoftId(String serialNo, String softPackageId) {
        List<CarIcon> l = icons().queryBuilder().where(CarIconDao.Properties.SerialNo.eq(serialNo),
                CarIconDao.Properties.SoftPackageId.eq(softPackageId)).limit(1).list();
        return l.isEmpty() ? null : l.get(0);
    }

    /** The software of the serial number in use. */
    public CarIcon getCarIconBySoftId(String softPackageId) {
        return getCarIconBySoftId(PreferencesManager.getInstance(context).get("serialNo", ""), softPackageId);
    }

    /** As below, for the serial number in use. */
    public CarIcon getCarIconForDownLoad(String softPackageId) {
        return getCarIconForDownLoad(softPackageId, PreferencesManager.getInstance(context).get("serialNo", ""));
    }

    /** The serial's software, or the known (not installed) vehicle to download, or a bare entry of that id. */
    public CarIcon getCarIconForDownLoad(String softPackageId, String serialNo) {
        CarIcon c = getCarIconBySoftId(serialNo, softPackageId);
        if (c != null) return c;
        c = template(softPackageId);
        if (c == null) {
            c = new CarIcon();
            c.setSoftPackageId(softPackageId);
            c.setName(getENDonottranslateString(softPackageId));
        }
        c.setSerialNo(serialNo);
        c.setIsDownload(false);
        return c;
    }

    /** The folders of a package's newest installed version for the serial, or null when it is not installed. */
    public com.renvenix.x431pro.utils.DiagCarPathInfo getVehicleInfo(String serialNo, String softPackageId) {
        CarIcon c = getCarIconBySoftId(serialNo, softPackageId);
        if (c == null || TextUtils.isEmpty(c.getVehiclePath()) || TextUtils.isEmpty(c.getMaxversion())) return null;
        return new com.renvenix.x431pro.utils.DiagCarPathInfo(c.getVehiclePath(),
                c.getVehiclePath() + File.separator + c.getMaxversion(), c.getMaxversion());
    }

    public boolean isTheSoftPackageDownload(String serialNo, String softPackageId) {
        CarIcon c = getCarIconBySoftId(serialNo, softPackageId);
        return c != null && Boolean.TRUE.equals(c.getIsDownload());
    }

    /**
     * The serial's software of an area (ALL: every area), installed ones first; with onlyDownloaded false the
     * known vehicles of the area not installed for it follow.
     */
    public List<CarIcon> getAreaCarList(String areaId, String serialNo, boolean onlyDownloaded) {
        List<CarIcon> result = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (CarIcon c : icons().queryBuilder().where(CarIconDao.Properties.SerialNo.eq(serialNo)).list()) {
            if (ALL.equals(areaId) || areaId.equalsIgnoreCase(c.getAreaId())) {
                result.add(c);
                ids.add(c.getSoftPackageId());
            }
        }
        if (!onlyDownloaded) {
            for (CarIcon t : icons().queryBuilder().where(CarIconDao.Properties.SerialNo.eq(TEMPLATE_SERIAL)).list()) {
                if ((ALL.equals(areaId) || areaId.equalsIgnoreCase(t.getAreaId())) && !ids.contains(t.getSoftPackageId())) result.add(t);
            }
        }
        return result;
    }

    /** As getAreaCarList, kept to the hide state given: 0 shown packages, 1 hidden ones, any other value both. */
    public List<CarIcon> getAreaCarList(String areaId, String serialNo, boolean onlyDownloaded, int hideState) {
        List<CarIcon> list = new ArrayList<>();
        for (CarIcon c : getAreaCarList(areaId, serialNo, onlyDownloaded)) {
            int hidden = c.getIsHide() == null ? 0 : c.getIsHide();
            if ((hideState != 0 && hideState != 1) || hidden == hideState) list.add(c);
        }
        return list;
    }

    /** The serial's TPMS tool software (area TC), as getAreaCarList. */
    public List<CarIcon> getTcCarList(String areaId, String serialNo, boolean onlyDownloaded) {
        return getAreaCarList(areaId, serialNo, onlyDownloaded);
    }

    /** The serial's battery (BMS) software, as getAreaCarList. */
    public List<CarIcon> getBMSList(String serialNo, boolean onlyDownloaded) {
        return getAreaCarList(BMS, serialNo, onlyDownloaded);
    }

    /** The new-energy vehicles (package ids "EV_…") of the area, as getAreaCarList. */
    public List<CarIcon> getEVCarList(String areaId, String serialNo, boolean onlyDownloaded) {
        List<CarIcon> list = new ArrayList<>();
        for (CarIcon c : getAreaCarList(areaId, serialNo, onlyDownloaded)) {
            if (c.getSoftPackageId() != null && c.getSoftPackageId().toUpperCase().startsWith("EV_")) list.add(c);
        }
        return list;
    }

    /**
     * The heavy-duty vehicles of a function class (ENGINE, NEWENERGY, ELETRONICCONTROL, PROGRAMMING) in the
     * area: those whose area is the class; CARS: every vehicle of the area.
     */
    public List<CarIcon> getTheFuncClaVehicles(String classification, String areaId, String serialNo, boolean onlyDownloaded) {
        return getAreaCarList(CARS.equals(classification) ? areaId : classification, serialNo, onlyDownloaded);
    }

    /** The heavy-duty vehicles of a vehicle class (CLA_PASSENGERCAR, CLA_TRUCK, CLA_MECHANICS), as getTheFuncClaVehicles. */
    public List<CarIcon> getTheClacClaVehicles(String classification, String areaId, String serialNo, boolean onlyDownloaded) {
        return getTheFuncClaVehicles(classification, areaId, serialNo, onlyDownloaded);
    }

    /** The serial's battery software of a BMS type (the callers keep the BMS area). */
    public List<CarIcon> getBMSTypeCar(String bmsType, String serialNo, boolean onlyDownloaded) {
        return getBMSList(serialNo, onlyDownloaded);
    }

    /** The serial's ADAS calibration software (area ADAS). */
    public List<CarIcon> getADASCarList(String serialNo, boolean onlyDownloaded) {
        return getAreaCarList(ADAS, serialNo, onlyDownloaded);
    }

    /** The serial's online programming software (area PROGRAMMING). */
    public List<CarIcon> getOnlineCarList(String serialNo, boolean onlyDownloaded) {
        return getAreaCarList(PROGRAMMING, serialNo, onlyDownloaded);
    }

    /** All the serial's software; with includeNotDownloaded the known vehicles not installed as well. */
    public List<CarIcon> getAllCarList(String serialNo, boolean includeNotDownloaded, boolean b2, boolean b3, boolean b4) {
        return getAreaCarList(ALL, serialNo, !includeNotDownloaded);
    }

    public List<CarIcon> getAllCarList(String serialNo, boolean includeNotDownloaded, boolean b2, boolean b3, boolean b4, boolean b5) {
        return getAllCarList(serialNo, includeNotDownloaded, b2, b3, b4);
    }

    /** The version folders (V…) of a package folder, oldest first, comma separated; "" when there is none. */
    public static String getVersionList(String vehiclePath) {
        File[] vers = new File(vehiclePath).listFiles(f -> f.isDirectory() && f.getName().toUpperCase().startsWith("V"));
        if (vers == null || vers.length == 0) return "";
        Arrays.sort(vers, (a, b) -> compareVersion(a.getName(), b.getName()));
        StringBuilder sb = new StringBuilder();
        for (File v : vers) {
            if (sb.length() > 0) sb.append(',');
            sb.append(v.getName());
        }
        return sb.toString();
    }

    /** The installed versions of a package, oldest first. */
    public List<CarVersion> getVersionList(String serialNo, String softPackageId) {
        return versions().queryBuilder().where(CarVersionDao.Properties.SerialNo.eq(serialNo),
                CarVersionDao.Properties.SoftPackageId.eq(softPackageId)).list();
    }

    /** The installed versions that hold the current language (else English). */
    public List<CarVersion> getMatchedVersionListByLanguage(String serialNo, String softPackageId) {
        String lang = LangManager.getLanguageCode();
        List<CarVersion> matched = new ArrayList<>();
        List<CarVersion> english = new ArrayList<>();
        for (CarVersion v : getVersionList(serialNo, softPackageId)) {
            List<String> langs = Arrays.asList(String.valueOf(v.getLanguageList()).split(","));
            if (langs.contains(lang)) matched.add(v);
            else if (langs.contains("EN")) english.add(v);
        }
        return matched.isEmpty() ? english : matched;
    }

    /** The newest installed version holding the language, or "". */
    public String getMaxVersionBySoftId(String serialNo, String softPackageId, String language) {
        String max = "";
        for (CarVersion v : getVersionList(serialNo, softPackageId)) {
            List<String> langs = Arrays.asList(String.valueOf(v.getLanguageList()).split(","));
            if (language != null && !langs.contains(language.toUpperCase())) continue;
            if (max.isEmpty() || compareVersion(v.getVersionNo(), max) > 0) max = v.getVersionNo();
        }
        return max;
    }

    /** The languages (INI_ files) of the listed version folders (comma separated) of a package folder. */
    public static List<String> getAllLanguageListOfTheCar(String vehiclePath, String versionList) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(vehiclePath) || TextUtils.isEmpty(versionList)) return list;
        for (String v : versionList.split(",")) {
            if (v.trim().isEmpty()) continue;
            for (String l : languagesOf(new File(vehiclePath, v.trim()))) if (!list.contains(l)) list.add(l);
        }
        return list;
    }

    public void removeTheCar(String serialNo, String softPackageId) {
        CarIcon c = getCarIconBySoftId(serialNo, softPackageId);
        if (c != null) icons().delete(c);
        for (CarVersion v : getVersionList(serialNo, softPackageId)) versions().delete(v);
    }

    public void removeTheCarVersion(String serialNo, String softPackageId, String version) {
        for (CarVersion v : getVersionList(serialNo, softPackageId)) if (version.equals(v.getVersionNo())) versions().delete(v);
    }

    /** After a version folder was deleted: the package's row follows what is left on disk. */
    public void deleteOrUpdateTheCar(String serialNo, String softPackageId, String versionPath, String version) {
        removeTheCarVersion(serialNo, softPackageId, version);
        update(serialNo, false);
    }

    // ---- more queries and updates ----

    /** Every row whose software lies in the package folder (a package and its merged children). */
    public List<CarIcon> getCarIconsByVehiclePath(String vehiclePath) {
        return icons().queryBuilder().where(CarIconDao.Properties.VehiclePath.eq(vehiclePath)).list();
    }

    /** The rows of a package id for the serial number. */
    public List<CarIcon> getCarIconListBySoftId(String softPackageId, String serialNo) {
        return icons().queryBuilder().where(CarIconDao.Properties.SerialNo.eq(serialNo),
                CarIconDao.Properties.SoftPackageId.eq(softPackageId)).list();
    }

    /** The serial's installed software (rows with a package folder). */
    public List<CarIcon> getCarVehiclePaths(String serialNo) {
        List<CarIcon> list = new ArrayList<>();
        for (CarIcon c : icons().queryBuilder().where(CarIconDao.Properties.SerialNo.eq(serialNo)).list()) {
            if (!TextUtils.isEmpty(c.getVehiclePath())) list.add(c);
        }
        return list;
    }

    public String getVehiclePathBySoftId(String serialNo, String softPackageId) {
        CarIcon c = getCarIconBySoftId(serialNo, softPackageId);
        return c == null ? "" : c.getVehiclePath();
    }

    /** Re-reads the serial's software folders. */
    public void updateCarInfoNew(String serialNo) {
        update(serialNo, false);
    }

    /** The versions as the version pickers show them; null when there is none (the package is not installed). */
    public ArrayList<com.renvenix.x431pro.module.diagnose.model.CarVersionInfo> getVerList(List<CarVersion> versions) {
        if (versions == null || versions.isEmpty()) return null;
        ArrayList<com.renvenix.x431pro.module.diagnose.model.CarVersionInfo> list = new ArrayList<>();
        for (CarVersion v : versions) {
            com.renvenix.x431pro.module.diagnose.model.CarVersionInfo info = new com.renvenix.x431pro.module.diagnose.model.CarVersionInfo();
            info.setVersion(v.getVersionNo());
            info.setLanguage(v.getLanguageList());
            list.add(info);
        }
        return list;
    }

    /** The newest of the versions, as getVerList shows it; null when there is none. */
    public ArrayList<com.renvenix.x431pro.module.diagnose.model.CarVersionInfo> getMaxVerList(List<CarVersion> versions) {
        if (versions == null || versions.isEmpty()) return null;
        CarVersion newest = versions.get(0);
        for (CarVersion v : versions) if (compareVersion(v.getVersionNo(), newest.getVersionNo()) > 0) newest = v;
        return getVerList(java.util.Collections.singletonList(newest));
    }

    /** The name of a package in the current language: the serial's row, else the known vehicle, else the id. */
    public String getShowNameByPackageID(Context context, String softPackageId) {
        CarIcon c = getCarIconBySoftId(softPackageId);
        if (c == null) c = template(softPackageId);
        if (c == null) return softPackageId;
        String name = "zh".equalsIgnoreCase(LangManager.getLanguage()) ? c.getName_zh() : c.getName();
        return TextUtils.isEmpty(name) ? softPackageId : name;
    }

    /** The brand (name as shown) of the package in use, or "". */
    public String getCarBrandByPackageID(String softPackageId) {
        CarIcon c = getCarIconBySoftId(softPackageId);
        return c == null ? "" : c.getCarBrand(context);
    }

    /** The newest installed version of the package, any language, or "". */
    public String getMaxVersionBySoftPackageId(String serialNo, String softPackageId) {
        return getMaxVersionBySoftId(serialNo, softPackageId, null);
    }

    /** {newest installed version, its folder}; "" for both when the package is not installed. */
    public String[] getMaxVersionByPackageID(String serialNo, String softPackageId) {
        CarIcon c = getCarIconBySoftId(serialNo, softPackageId);
        if (c == null || TextUtils.isEmpty(c.getMaxversion())) return new String[]{"", ""};
        return new String[]{c.getMaxversion(), c.getVehiclePath() + File.separator + c.getMaxversion()};
    }

    /** {newest installed version, its folder (where the licence file goes)}; null when the package is not installed. */
    public String[] getSoftPurchaseInfoForAdas(String serialNo, String softPackageId) {
        CarIcon c = getCarIconBySoftId(serialNo, softPackageId);
        if (c == null || TextUtils.isEmpty(c.getMaxversion()) || TextUtils.isEmpty(c.getVehiclePath())) return null;
        return new String[]{c.getMaxversion(), c.getVehiclePath() + File.separator + c.getMaxversion()};
    }

    /** The newest version folder of the package folder that holds the current language (else English), or "". */
    public String getMaxVersionsCurrentLan(String vehiclePath) {
        String lang = LangManager.getLanguageCode();
        String max = "";
        String english = "";
        for (String v : getVersionList(vehiclePath).split(",")) {
            if (v.isEmpty()) continue;
            List<String> langs = languagesOf(new File(vehiclePath, v));
            if (langs.contains(lang)) max = v;
            else if (langs.contains("EN")) english = v;
        }
        return max.isEmpty() ? english : max;
    }

    /** Whether the version folder of the package folder holds the language. */
    public boolean isSupportLanguage(String vehiclePath, String version, String language) {
        return language != null && languagesOf(new File(vehiclePath, version)).contains(language.toUpperCase());
    }

    /**
     * Records a package just installed: versionPath is its version folder (or package folder); the row of the
     * serial gets the package folder, its versions and languages.
     */
    public void insertOrUpdateTheCar(String serialNo, String softPackageId, String versionPath, String softId) {
        if (TextUtils.isEmpty(serialNo) || TextUtils.isEmpty(softPackageId) || TextUtils.isEmpty(versionPath)) return;
        File f = new File(versionPath);
        File packageDir = f.getName().toUpperCase().startsWith("V") && f.getParentFile() != null ? f.getParentFile() : f;
        CarIcon c = getCarIconBySoftId(serialNo, softPackageId);
        if (c == null) {
            c = getCarIconForDownLoad(softPackageId, serialNo);
            c.setId(null);
        }
        String list = getVersionList(packageDir.getAbsolutePath());
        c.setVehiclePath(packageDir.getAbsolutePath());
        c.setVersionlist(list);
        c.setMaxversion(list.isEmpty() ? "" : list.substring(list.lastIndexOf(',') + 1));
        c.setLanguagelist(TextUtils.join(",", getAllLanguageListOfTheCar(c.getVehiclePath(), list)));
        c.setIsDownload(!list.isEmpty());
        c.querySupportNewPath();
        icons().insertOrReplace(c);
    }

    /** Hides (1) or shows (0) the package for every serial number. */
    public void updateIsHideAllBySoftPackageId(String softPackageId, int isHide) {
        List<CarIcon> rows = icons().queryBuilder().where(CarIconDao.Properties.SoftPackageId.eq(softPackageId)).list();
        for (CarIcon c : rows) c.setIsHide(isHide);
        icons().updateInTx(rows);
    }

    /** Counts a use of the package (the recently used list orders by it). */
    public void upgradeCarHits(CarIcon carIcon, String serialNo, boolean add) {
        CarIcon c = getCarIconBySoftId(serialNo, carIcon.getSoftPackageId());
        if (c == null) return;
        int hits = c.getHits() == null ? 0 : c.getHits();
        c.setHits(add ? hits + 1 : 0);
        icons().update(c);
        carIcon.setHits(c.getHits());
    }

    /** The used packages of the serial in use, most used first; isNeedHide leaves out hidden ones. */
    public List<CarIcon> getRecentlyCarList(boolean isNeedHide) {
        String serialNo = PreferencesManager.getInstance(context).get("serialNo", "");
        List<CarIcon> list = new ArrayList<>();
        for (CarIcon c : icons().queryBuilder().where(CarIconDao.Properties.SerialNo.eq(serialNo),
                CarIconDao.Properties.Hits.gt(0)).orderDesc(CarIconDao.Properties.Hits).list()) {
            if (isNeedHide && c.getIsHide() != null && c.getIsHide() == 1) continue;
            list.add(c);
        }
        return list;
    }
}
