/*
 * Copies two embedded assets, the SDK package and a compatibility DEX, into a no-backup runtime
 * directory. Each is kept only when its SHA-256 matches a pinned digest, and each is made
 * read-only. open then builds a child-first class loader over the compatibility DEX followed by
 * the SDK. It loads the SDK's resources by pointing a copy of the app's ApplicationInfo at the SDK
 * file. Finally it wraps the application context so that classes, resources and assets come from
 * the SDK, and returns the loader and context together.
 */
package com.elvatro.arm64;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/** Verifies the embedded SDK and compatibility DEX, then opens the SDK in an isolated context. */
public final class IsolatedSdk {
    /**
     * Pinned lowercase-hex SHA-256 digests. Each digest also names its file on disk, so a
     * different digest gives a different file.
     */
    private static final String SDK_SHA =
            "e7911d7cf0a6ac75aa41b58a1b6da37966800943560d3422e210723f1b6d674a";
    private static final String COMPAT_SHA =
            "28a7a382d72b0eddd1bb3abcc9324cbb49135401e01d52902e916323298f1bba";

    public final ClassLoader loader;
    public final Context context;

    private IsolatedSdk(ClassLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    public static IsolatedSdk open(Context application) throws Exception {
        // Only a 64-bit process can proceed; otherwise open throws before touching storage.
        if (!android.os.Process.is64Bit()) throw new IOException("ARM64 process required");
        File runtime = new File(application.getNoBackupFilesDir(), "zenredor-arm64-runtime");
        if (!runtime.isDirectory() && !runtime.mkdirs()) throw new IOException("Runtime directory unavailable");
        File sdk = copyVerifiedAsset(application, runtime, "zenredor/arm64-sdk.apk", SDK_SHA, ".apk");
        File compat = copyVerifiedAsset(application, runtime, "zenredor/arm64-system-ui-compat.dex", COMPAT_SHA, ".dex");
        File optimized = new File(application.getCodeCacheDir(), "zenredor-arm64-dex");
        if (!optimized.isDirectory() && !optimized.mkdirs()) throw new IOException("Runtime cache unavailable");
        // The compatibility DEX comes first on the path, so its classes win over same-named SDK
        // classes. Native libraries are searched in the app's own library directory.
        ClassLoader sdkLoader = new SdkLoader(compat.getAbsolutePath() + File.pathSeparator + sdk.getAbsolutePath(),
                optimized.getAbsolutePath(), application.getApplicationInfo().nativeLibraryDir, application.getClassLoader());
        // A copy of the app's ApplicationInfo, pointed at the SDK file and with split paths
        // removed, makes the package manager build Resources from the SDK instead of the app.
        ApplicationInfo sdkApplication = new ApplicationInfo(application.getApplicationInfo());
        sdkApplication.sourceDir = sdk.getAbsolutePath();
        sdkApplication.publicSourceDir = sdk.getAbsolutePath();
        sdkApplication.splitSourceDirs = null;
        sdkApplication.splitPublicSourceDirs = null;
        Resources sdkResources = application.getPackageManager().getResourcesForApplication(sdkApplication);
        // getApplicationContext returns the wrapper itself, so SDK code that asks for the
        // application context still gets the SDK loader and resources.
        Context sdkContext = new ContextWrapper(application) {
            @Override public ClassLoader getClassLoader() { return sdkLoader; }
            @Override public Resources getResources() { return sdkResources; }
            @Override public AssetManager getAssets() { return sdkResources.getAssets(); }
            @Override public Context getApplicationContext() { return this; }
        };
        return new IsolatedSdk(sdkLoader, sdkContext);
    }

    private static String hash(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream input = new FileInputStream(file)) {
            byte[] buffer = new byte[128 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) digest.update(buffer, 0, read);
        }
        StringBuilder result = new StringBuilder();
        // Masking with 0xff keeps each byte non-negative so it prints as exactly two hex digits;
        // for example, the byte -1 becomes ff.
        for (byte value : digest.digest()) result.append(String.format(Locale.ROOT, "%02x", value & 0xff));
        return result.toString();
    }

    private static File copyVerifiedAsset(Context context, File directory, String asset,
                                          String expected, String extension) throws Exception {
        // An existing file whose digest matches is reused without copying, and is only made
        // read-only if it is still writable.
        File target = new File(directory, expected + extension);
        if (target.isFile() && expected.equals(hash(target))) {
            if (target.canWrite() && !target.setReadOnly()) throw new IOException("Runtime code remains writable");
            return target;
        }
        // Staging goes to a .part file so that the target name only ever holds content whose
        // digest has been checked.
        File part = new File(directory, expected + extension + ".part");
        if (part.exists() && !part.delete()) throw new IOException("Runtime staging unavailable");
        // Any failure while staging or committing removes the partial file.
        try {
            try (InputStream input = context.getAssets().open(asset);
                 FileOutputStream output = new FileOutputStream(part)) {
                byte[] buffer = new byte[128 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) output.write(buffer, 0, read);
                // sync forces the copy to storage before it is hashed and renamed.
                output.getFD().sync();
            }
            if (!expected.equals(hash(part))) throw new IOException("ARM64 runtime checksum mismatch");
            if (!part.setReadOnly()) throw new IOException("Cannot protect runtime code");
            // A target that still exists here failed the digest check above, so it is removed
            // before the rename.
            if (target.exists() && !target.delete()) throw new IOException("Cannot replace invalid runtime");
            if (!part.renameTo(target)) throw new IOException("Cannot commit runtime");
        } catch (Throwable failure) {
            part.delete();
            throw failure;
        }
        // After a successful rename the staging file has usually moved already, so this delete
        // normally finds nothing.
        part.delete();
        if (target.canWrite() && !target.setReadOnly()) throw new IOException("Runtime code remains writable");
        return target;
    }

    /** Loads SDK classes child-first; platform packages always come from the parent. */
    private static final class SdkLoader extends DexClassLoader {
        SdkLoader(String dex, String optimized, String librarySearchPath, ClassLoader parent) {
            super(dex, optimized, librarySearchPath, parent);
        }
        @Override
        protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            Class<?> found = findLoadedClass(name);
            // Platform prefixes, including org.json and the XML packages, always come from the
            // parent, so the app and the SDK share one copy. All other names are tried in this
            // loader's DEX path first.
            boolean platform = name.startsWith("java.") || name.startsWith("javax.")
                    || name.startsWith("android.") || name.startsWith("dalvik.")
                    || name.startsWith("sun.") || name.startsWith("org.json.")
                    || name.startsWith("org.xml.") || name.startsWith("org.w3c.");
            if (found == null && !platform) {
                try {
                    found = findClass(name);
                } catch (ClassNotFoundException ignored) {
                    // Not in the SDK; fall back to the parent loader.
                }
            }
            // The fallback passes resolve as false; resolution, when requested, happens once on
            // the next line.
            if (found == null) found = super.loadClass(name, false);
            if (resolve) resolveClass(found);
            return found;
        }
    }
}
