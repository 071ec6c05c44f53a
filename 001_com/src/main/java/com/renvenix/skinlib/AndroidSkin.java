package com.renvenix.skinlib;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.renvenix.skinlib.util.FileUtils;

import java.io.File;

/**
 * The applied skin: a resource package whose drawables and asset files take the place of the
 * app's own ones of the same name. While no skin is applied the callers fall back to their own
 * resources. Nothing in this tree loads a skin package, so none is applied.
 */
public class AndroidSkin {
    private static final AndroidSkin INSTANCE = new AndroidSkin();
    private Resources appResources;
    private Resources skinResources;
    private String skinPackage;
    private String skinDir;

    public static AndroidSkin getInstance() {
        return INSTANCE;
    }

    public boolean isSkinApply() {
        return skinResources != null;
    }

    /** The skin's drawable of the same name as the app's resource resId, else null. */
    public Drawable getSkinDrawable(int resId) {
        if (!isSkinApply()) {
            return null;
        }
        try {
            int id = skinResources.getIdentifier(appResources.getResourceEntryName(resId),
                    appResources.getResourceTypeName(resId), skinPackage);
            return id == 0 ? null : skinResources.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The path of the skin's copy of the asset file named like path, else null. */
    public String getAssertFilePath(String path) {
        if (!isSkinApply() || path == null) {
            return null;
        }
        String name = new File(path).getName();
        return FileUtils.saveAssetFileToPath(name, skinDir, new File(skinDir, name).getPath(), skinResources);
    }
}
