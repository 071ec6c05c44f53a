/*
 * Routes static calls for a system-scan screen, keyed by a UI id, to a controller singleton that
 * is looked up by reflection on every call. Each public method gets the controller through
 * controller() and invokes one of its public methods through call(), which wraps any reflective or
 * thrown failure in IllegalStateException. Construct and Destruct bracket a screen's life, and
 * InitTitle and the item and status setters fill it. Show fetches the screen's bean, passes it to
 * the UI through show(), then calls the inherited lock() and returns the inherited cmd.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CArtiSystem extends BaseArti {

    private static final String CONTROLLER =
            "com.dorritro.diagnose.service.jni.diagnostic.controler.SystemNewController";

    /**
     * Loads and initializes the controller class with this class's loader, then calls its public
     * static getInstance with a null receiver; nothing is cached, so every public method repeats
     * this lookup.
     */
    private static Object controller() {
        try {
            Class<?> clazz = Class.forName(
                    CONTROLLER, true, CArtiSystem.class.getClassLoader());
            return clazz.getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("ARM64 System UI controller unavailable", e);
        }
    }

    /**
     * getMethod matches only public methods, by exact parameter types, so int.class must be given
     * for int parameters; invoke unboxes the boxed primitive args, and an exception thrown inside
     * the target method also comes back wrapped, tagged with the method name.
     */
    private static Object call(Object target, String name, Class<?>[] types,
                               Object... args) {
        try {
            return target.getClass().getMethod(name, types).invoke(target, args);
        } catch (Exception e) {
            throw new IllegalStateException("ARM64 System UI call failed: " + name, e);
        }
    }

    /**
     * Clears the screen's items before setting its title, so the title goes onto an emptied list;
     * the result is true whenever the method returns, since every failure throws instead.
     */
    public static boolean InitTitle(int pUIID ,String pTitle) {
        Object ctrl = controller();
        call(ctrl, "clearItem", new Class<?>[]{int.class}, pUIID);
        call(ctrl, "setTitle", new Class<?>[]{int.class, String.class}, pUIID, pTitle);
        return true;
    }

    /**
     * Same clear-then-title order, but nType is passed to the three-parameter setTitle.
     */
    public static boolean InitTitle(int pUIID ,String pTitle,int nType) {
        Object ctrl = controller();
        call(ctrl, "clearItem", new Class<?>[]{int.class}, pUIID);
        call(ctrl, "setTitle", new Class<?>[]{int.class, String.class,
                int.class}, pUIID, pTitle, nType);
        return true;
    }

    public static void AddItem(int pUIID,String pText) {
        call(controller(), "addItem", new Class<?>[]{int.class, String.class},
                pUIID, pText);
    }
    public static void AddItem(int pUIID,String pText,int nType) {
        call(controller(), "addItem", new Class<?>[]{int.class, String.class},
                pUIID, pText);
    }

    /**
     * Returns 0 whenever the addItem call succeeds.
     */
    public static int AddItemEx(int pUIID, String pText, int nType) {
        call(controller(), "addItem", new Class<?>[]{int.class, String.class},
                pUIID, pText);
        return 0;
    }

    /**
     * The cast sits outside call(), so a result of another type throws an unwrapped
     * ClassCastException, while null passes through unchanged.
     */
    public static short[] GetScanOrder(int pUIID) {
        return (short[]) call(controller(), "getScanOrder",
                new Class<?>[]{int.class}, pUIID);
    }

    public static String GetItem(int pUIID,int index) {
        return (String) call(controller(), "getItem",
                new Class<?>[]{int.class, int.class}, pUIID, index);
    }

    public static short[]  GetDtcItems(int pUIID) {
        return (short[]) call(controller(), "getDtcItems",
                new Class<?>[]{int.class}, pUIID);
    }

    public static void  SetHelpButtonVisible(int pUIID,boolean bVisible) {
        call(controller(), "setHelpVisible", new Class<?>[]{int.class,
                boolean.class}, pUIID, bVisible);
    }

    public static void  SetClearButtonVisible(int pUIID,boolean bVisible) {
        call(controller(), "setClearButtonHidden", new Class<?>[]{int.class,
                boolean.class}, pUIID, bVisible);
    }

    public static void SetItemStatus(int pUIID,int index, String pText) {
        call(controller(), "setItemStatus", new Class<?>[]{int.class, int.class,
                String.class}, pUIID, index, pText);
    }

    public static void SetItemResult(int pUIID,int nItem, int nResult) {
        call(controller(), "setItemResult", new Class<?>[]{int.class, int.class,
                int.class}, pUIID, nItem, nResult);
    }

    public static void SetItemAdas(int pUIID,int nItem, int nAdas) {
        call(controller(), "setItemAdas", new Class<?>[]{int.class, int.class,
                int.class}, pUIID, nItem, nAdas);
    }

    public static void SetButtonAreaHidden(int pUIID, boolean bHidden) {
        call(controller(), "setScanButtonHidden", new Class<?>[]{int.class,
                boolean.class}, pUIID, bHidden);
    }

    public static void SetScanStatus(int pUIID, int bStatus) {
        call(controller(), "setScanStatus", new Class<?>[]{int.class, int.class},
                pUIID, bStatus);
    }

    public static void SetClearStatus(int pUIID, int bStatus) {
        call(controller(), "setClearStatus", new Class<?>[]{int.class, int.class},
                pUIID, bStatus);
    }

    public static void SetAtuoScanEnable(int pUIID,boolean bAutoScan) {
        call(controller(), "setAutoScanEnable", new Class<?>[]{int.class,
                boolean.class}, pUIID, bAutoScan);
    }

    /**
     * getById supplies the bean that holds the screen's state for rendering.
     */
    public static int Show(int pUIID) {
        Object ctrl = controller();
        Object bean = call(ctrl, "getById", new Class<?>[]{int.class}, pUIID);
        // A null bean skips rendering, but lock() still runs and cmd is still returned.
        if (bean != null) {
            show(bean);
        }
        lock();
        return cmd;
    }

    /**
     * LinkedHashSet drops repeats while keeping first-seen order, so ["A","B","A","C"] becomes
     * ["A","B","C"]; a null list throws NullPointerException.
     */
    public static List<String> duplicate(List<String> items) {
        return new ArrayList<>(new LinkedHashSet<>(items));
    }


    public static void Construct(int pUIID) {
        call(controller(), "setupById", new Class<?>[]{int.class}, pUIID);
    }

    public static void Destruct(int pUIID) {
        call(controller(), "clearById", new Class<?>[]{int.class}, pUIID);
    }

    // Deduplicates the bean's actions, hands the bean to the UI, then resets it.
    private static void show(Object bean) {
        try {
            // getField finds only public fields, so the bean must expose both names publicly, or
            // this throws and the catch below wraps it.
            Field actionsField = bean.getClass().getField("actions");
            Field autoScanField = bean.getClass().getField("isUsedAutoScan");
            // The field is replaced with a new deduplicated list rather than edited in place.
            actionsField.set(bean, duplicate((List<String>) actionsField.get(bean)));
            Class<?> diagnose = Class.forName(
                    "com.dorritro.diagnose.module.Diagnose", true, CArtiSystem.class.getClassLoader());
            diagnose.getMethod("getInstance").invoke(null);
            Class<?>[] types = new Class<?>[1];
            types[0] = bean.getClass();
            // The parameter type is taken from the bean's runtime class, so sendSystemBeanUI must
            // declare exactly that class; the null receiver means it is called as a static method.
            diagnose.getMethod("sendSystemBeanUI", types).invoke(null, bean);
            ((List<?>) actionsField.get(bean)).clear();
            // After the UI call, the action list has been cleared and isUsedAutoScan is set to
            // false, so a later Show of the same bean carries over neither.
            autoScanField.setBoolean(bean, false);
        } catch (Exception e) {
            throw new IllegalStateException("ARM64 System UI render failed", e);
        }
    }
}
