package com.renvenix.diagnosemodule;

import android.content.Context;
import android.util.SparseArray;

/**
 * The engine side's business: what the screens hand to the engine (the history data: make,
 * model, year, VIN, menu path, odometer, by type) and what a remote session sends (its status,
 * its UI data). The diagnose service registers the link to its client and its engine.
 */
public class DiagnoseBusiness {

    /** Where the engine side sends: the client screen (a message id and value) or the engine. */
    public interface Link {
        void toClient(int what, int arg1);

        void toEngine(String pack, String value);
    }

    private static DiagnoseBusiness instance;
    private static String matchedLanguage;

    private final SparseArray<String> dataFromUI = new SparseArray<>();
    private Link link;

    public static String getMatchedLanguage() {
        return matchedLanguage;
    }

    public static void setMatchedLanguage(String language) {
        matchedLanguage = language;
    }

    public static synchronized DiagnoseBusiness getInstance(Context context) {
        if (instance == null) {
            instance = new DiagnoseBusiness();
        }
        return instance;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    /** Data the screens hand to the engine, by type (3 make, 4 model, 7 year, 8 VIN, 10 menu path, 11 odometer). */
    public void setDataFromUI2So(int type, String data) {
        dataFromUI.put(type, data);
    }

    public String getDataFromUI(int type) {
        return dataFromUI.get(type);
    }

    /** A remote session's status goes to the diagnosis screen as message 51. */
    public void sendRemoteDiagStatus(int type) {
        if (link != null) {
            link.toClient(51, type);
        }
    }

    /** A remote viewer's UI answer goes to the engine like the user's own. */
    public void sendUIDataRemote(String data) {
        if (link != null) {
            link.toEngine("remote", data);
        }
    }
}
