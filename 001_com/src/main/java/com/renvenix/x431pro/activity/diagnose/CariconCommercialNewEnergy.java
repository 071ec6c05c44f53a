/*
 * Groups software package IDs into commercial, new-energy and diesel sets and answers membership
 * questions about them. Each map stores every key as its own value, and the checks here test a key
 * with get(...) != null, so a map works as a set of exact, case-sensitive IDs. isNewEnergy and
 * isDiesel combine a prefix test with such a lookup, while isTruck compares an area ID with
 * CarIconUtils.HEAVYDUTY. The maps are public, static and mutable, so a change made through any
 * reference is seen by every later check.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.icon.CarIconUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, and the three maps are filled once, during class initialization.
 */
public class CariconCommercialNewEnergy {

    static {
    }

    /**
     * Exact commercial package IDs, each mapped to itself. The double-brace form builds an
     * anonymous HashMap subclass whose instance initializer runs these put calls. A lookup such as
     * get("HD_VOLVO") returns "HD_VOLVO", and any unlisted string returns null.
     */
    public static Map<String, String> commercial =
            new HashMap<String, String>() {
                {
                    // Keys are case-sensitive, so get("ankai") returns null even though "ANKAI" is
                    // listed.
                    put("ANKAI", "ANKAI");
                    put("BJGJ", "BJGJ");
                    put("CAMC", "CAMC");
                    put("CHANGCHAIZY", "CHANGCHAIZY");
                    put("CHAOCHAIZY", "CHAOCHAIZY");
                    put("CQISUZU", "CQISUZU");
                    put("CTRUCKZY", "CTRUCKZY");
                    put("CUMMINS", "CUMMINS");
                    put("DACHAI", "DACHAI");
                    put("DAF", "DAF");
                    put("DAYUNZY", "DAYUNZY");
                    put("DELPHI", "DELPHI");
                    // DENSO_DIESEL appears here but not in diesel and lacks a DS_ prefix, so
                    // isDiesel("DENSO_DIESEL") returns false.
                    put("DENSO_DIESEL", "DENSO_DIESEL");
                    put("DFAC", "DFAC");
                    put("DFAC_CHAOCHAI", "DFAC_CHAOCHAI");
                    put("DFAC_SHANGYONG", "DFAC_SHANGYONG");
                    put("DFACW01", "DFACW01");
                    put("DFACZY", "DFACZY");
                    put("DFACZYJS", "DFACZYJS");
                    put("DFG", "DFG");
                    put("DFL", "DFL");
                    put("DFLEZY", "DFLEZY");
                    put("DFLIUZHOU", "DFLIUZHOU");
                    put("DFLZY", "DFLZY");
                    put("DFYYC", "DFYYC");
                    put("DFYYCZY", "DFYYCZY");
                    // DIESEL is a commercial key only; isDiesel("DIESEL") fails both its prefix
                    // test and its map lookup.
                    put("DIESEL", "DIESEL");
                    put("FAWJIEFANG", "FAWJIEFANG");
                    put("FOTONAUMAN", "FOTONAUMAN");
                    put("GUANGQIHINO", "GUANGQIHINO");
                    // The HD_ keys that follow are matched individually, not by prefix, so an HD_
                    // ID missing from this list is not a member.
                    put("HD_ABS", "HD_ABS");
                    put("HD_ALLISON", "HD_ALLISON");
                    put("HD_ASHOK_LEYLAND", "HD_ASHOK_LEYLAND");
                    put("HD_ASTRA", "HD_ASTRA");
                    put("HD_AUTOCAR", "HD_AUTOCAR");
                    put("HD_BENDIX_ABS", "HD_BENDIX_ABS");
                    put("HD_BENZ", "HD_BENZ");
                    put("HD_BLUEBIRD", "HD_BLUEBIRD");
                    put("HD_BONLUCK", "HD_BONLUCK");
                    put("HD_BOSCH", "HD_BOSCH");
                    put("HD_BREMACH", "HD_BREMACH");
                    put("HD_BYD", "HD_BYD");
                    put("HD_CAPACITY", "HD_CAPACITY");
                    put("HD_CATERPILLAR", "HD_CATERPILLAR");
                    put("HD_CHANGAN", "HD_CHANGAN");
                    put("HD_CHANGCHAI", "HD_CHANGCHAI");
                    put("HD_CHAOCHAI", "HD_CHAOCHAI");
                    put("HD_COBUS", "HD_COBUS");
                    put("HD_CREDO", "HD_CREDO");
                    put("HD_CTRUCKTY", "HD_CTRUCKTY");
                    put("HD_DAYUN", "HD_DAYUN");
                    put("HD_DEMO", "HD_DEMO");
                    put("HD_DETROIT", "HD_DETROIT");
                    put("HD_DFAC", "HD_DFAC");
                    put("HD_DFLXCZY", "HD_DFLXCZY");
                    put("HD_DFLZ", "HD_DFLZ");
                    // HD_DFLZSYZY is also a key of newEnergy, so this one ID is both commercial
                    // and new energy.
                    put("HD_DFLZSYOLZY", "HD_DFLZSYOLZY");
                    put("HD_DFLZSYZY", "HD_DFLZSYZY");
                    put("HD_DOOSAN", "HD_DOOSAN");
                    put("HD_EATON", "HD_EATON");
                    put("HD_ECTEK", "HD_ECTEK");
                    put("HD_ECU", "HD_ECU");
                    put("HD_ECU_BD", "HD_ECU_BD");
                    put("HD_ERF", "HD_ERF");
                    put("HD_FAWHONGTAZY", "HD_FAWHONGTAZY");
                    put("HD_FREIGHTLINER", "HD_FREIGHTLINER");
                    put("HD_FUSO", "HD_FUSO");
                    put("HD_GEELYZY", "HD_GEELYZY");
                    put("HD_GOLDENDRAGON", "HD_GOLDENDRAGON");
                    put("HD_HALDEX_ABS", "HD_HALDEX_ABS");
                    put("HD_HIGER", "HD_HIGER");
                    put("HD_HINO", "HD_HINO");
                    put("HD_HYUNDAI", "HD_HYUNDAI");
                    put("HD_INTERNATIONAL", "HD_INTERNATIONAL");
                    put("HD_IRISBUS", "HD_IRISBUS");
                    put("HD_IRIZAR", "HD_IRIZAR");
                    put("HD_ISUZU", "HD_ISUZU");
                    put("HD_IVECO", "HD_IVECO");
                    put("HD_JAC_HEAVY", "HD_JAC_HEAVY");
                    put("HD_JAC_LIGHT", "HD_JAC_LIGHT");
                    put("HD_JAC_MEDIUM", "HD_JAC_MEDIUM");
                    put("HD_JINBEIQK", "HD_JINBEIQK");
                    put("HD_JMC", "HD_JMC");
                    put("HD_JOHNDEERE", "HD_JOHNDEERE");
                    put("HD_KAMAZ", "HD_KAMAZ");
                    put("HD_KARRY", "HD_KARRY");
                    put("HD_KARRYTRUCK", "HD_KARRYTRUCK");
                    put("HD_KENWORTH", "HD_KENWORTH");
                    put("HD_KINGLONG", "HD_KINGLONG");
                    put("HD_LAIDONG", "HD_LAIDONG");
                    put("HD_MACHINERY", "HD_MACHINERY");
                    put("HD_MAN", "HD_MAN");
                    put("HD_MAXXFORCE", "HD_MAXXFORCE");
                    put("HD_MAZ", "HD_MAZ");
                    put("HD_NEOPLAN", "HD_NEOPLAN");
                    put("HD_OBD", "HD_OBD");
                    put("HD_PACCAR", "HD_PACCAR");
                    put("HD_PETERBILT", "HD_PETERBILT");
                    put("HD_QUANCHAITY", "HD_QUANCHAITY");
                    put("HD_RENAULT", "HD_RENAULT");
                    put("HD_SCR", "HD_SCR");
                    put("HD_SETRA", "HD_SETRA");
                    put("HD_SIDA", "HD_SIDA");
                    put("HD_SITCAR", "HD_SITCAR");
                    put("HD_STERLING", "HD_STERLING");
                    put("HD_SUNLONG", "HD_SUNLONG");
                    put("HD_SUNWIN", "HD_SUNWIN");
                    put("HD_TATA", "HD_TATA");
                    put("HD_THOMASBUILT", "HD_THOMASBUILT");
                    put("HD_VOLVO", "HD_VOLVO");
                    put("HD_VW", "HD_VW");
                    put("HD_WABCO_ABS", "HD_WABCO_ABS");
                    put("HD_WAW", "HD_WAW");
                    put("HD_WESTERN_STAR", "HD_WESTERN_STAR");
                    put("HD_WUZHOULONG", "HD_WUZHOULONG");
                    put("HD_XICHAI", "HD_XICHAI");
                    put("HD_XINCHAI", "HD_XINCHAI");
                    put("HD_XINFENG", "HD_XINFENG");
                    put("HD_YANGCHAI", "HD_YANGCHAI");
                    put("HD_YAXINGZY", "HD_YAXINGZY");
                    put("HD_YQSH", "HD_YQSH");
                    put("HD_YUFENG", "HD_YUFENG");
                    put("HD_ZHONGTONG", "HD_ZHONGTONG");
                    put("HONGYAN", "HONGYAN");
                    put("HUANGHAI", "HUANGHAI");
                    put("JAC_HD", "JAC_HD");
                    put("JACALGERIAZY", "JACALGERIAZY");
                    put("JINBEIQKZY", "JINBEIQKZY");
                    put("KAMA", "KAMA");
                    put("KOBELCO", "KOBELCO");
                    put("MACK", "MACK");
                    put("SCANIA", "SCANIA");
                    put("SHACMAN", "SHACMAN");
                    put("SHANGCHAI", "SHANGCHAI");
                    put("SHANGHAIHINO", "SHANGHAIHINO");
                    put("SHAOLINAUTO", "SHAOLINAUTO");
                    put("SHAOLINZY", "SHAOLINZY");
                    // Like DENSO_DIESEL and WP_DIESEL, SIEMENS_DIESEL does not satisfy isDiesel,
                    // because only the DS_ prefix or the diesel map count there.
                    put("SIEMENS_DIESEL", "SIEMENS_DIESEL");
                    put("SILVERBUS", "SILVERBUS");
                    put("SINOTRUK", "SINOTRUK");
                    put("UD", "UD");
                    put("WP_DIESEL", "WP_DIESEL");
                    put("WXDIESEL", "WXDIESEL");
                    put("YAOXINGZY", "YAOXINGZY");
                    put("YAXING", "YAXING");
                    put("YUCHAI", "YUCHAI");
                    put("YUNNEI", "YUNNEI");
                    put("YUTONG", "YUTONG");
                    // BEIBEN sits after the alphabetical run, but a HashMap keeps no insertion
                    // order, so its position here has no effect on lookups.
                    put("BEIBEN", "BEIBEN");
                }
            };

    /**
     * Exact IDs that isNewEnergy accepts in addition to any ID beginning with EV_ or BMS_.
     */
    public static Map<String, String> newEnergy =
            new HashMap<String, String>() {
                {
                    put("DFXNYZY", "DFXNYZY");
                    // The same key as in commercial, so isNewEnergy("HD_DFLZSYZY") returns true
                    // through this lookup.
                    put("HD_DFLZSYZY", "HD_DFLZSYZY");
                    put("QIRUIXNYZY", "QIRUIXNYZY");
                }
            };

    /**
     * Every key here begins with DS_, so isDiesel returns true for each of them at its prefix
     * test, before this map is consulted.
     */
    public static Map<String, String> diesel =
            new HashMap<String, String>() {
                {
                    put("DS_CHANGCHENG", "DS_CHANGCHENG");
                    put("DS_CHRYSLER", "DS_CHRYSLER");
                    put("DS_CITROEN", "DS_CITROEN");
                    put("DS_FIAT", "DS_FIAT");
                    put("DS_GM", "DS_GM");
                    put("DS_HTJT", "DS_HTJT");
                    put("DS_JACTY", "DS_JACTY");
                    put("DS_MAXUS", "DS_MAXUS");
                    put("DS_MAZDA", "DS_MAZDA");
                    put("DS_MITSUBISHI", "DS_MITSUBISHI");
                    put("DS_NISSAN", "DS_NISSAN");
                    put("DS_NJYWKTY", "DS_NJYWKTY");
                    put("DS_OPEL", "DS_OPEL");
                    put("DS_PEUGEOT", "DS_PEUGEOT");
                    put("DS_SAICMG", "DS_SAICMG");
                    put("DS_SAICROEWE", "DS_SAICROEWE");
                    put("DS_SPRINTER", "DS_SPRINTER");
                    put("DS_TOYOTA", "DS_TOYOTA");
                    put("DS_USAFORD", "DS_USAFORD");
                    put("DS_VOLVO", "DS_VOLVO");
                    put("DS_VW", "DS_VW");
                    put("DS_ZZNISSAN", "DS_ZZNISSAN");
                }
            };

    /**
     * True only when areaId equals CarIconUtils.HEAVYDUTY. areaId is the argument of equals rather
     * than its receiver, so it is never dereferenced here.
     */
    public static boolean isTruck(String areaId) {
        return CarIconUtils.HEAVYDUTY.equals(areaId);
    }

    public static boolean isNewEnergy(String softPackageID) {
        // The null test comes first, and because ?: binds more loosely than ||, the whole || chain
        // is the else branch. Examples: "EV_X1" is true by prefix, "QIRUIXNYZY" by map lookup,
        // while "HD_BENZ" and null are false.
        boolean contains = softPackageID == null ? false : softPackageID.startsWith("EV_") || softPackageID.startsWith("BMS_") || newEnergy.get(softPackageID) != null;
        return contains;
    }

    /**
     * Checks run in order: null gives false, a DS_ prefix gives true, and then an exact diesel key
     * gives true. For example, "DS_VW" stops at the prefix test, while "WP_DIESEL" fails both
     * tests and returns false.
     */
    public static boolean isDiesel(String softPackageID) {
        boolean x;
        if (softPackageID == null)
            x = false;
        else if (softPackageID.startsWith("DS_"))
            x = true;
        else if (diesel.get(softPackageID) != null)
            x = true;
        else
            x = false;
        return x;
    }
}
