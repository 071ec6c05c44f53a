/*
 * Swaps a BusView found in an activity's view tree for a muted, looping video played from an app
 * asset while an automatic VIN read is running, and puts the original view back afterwards. The
 * running read is detected by reflection on a fragment's fields. observe is the entry point and is
 * called with the activity and its root view. It creates or reuses a per-activity Session, which
 * records the replaced view's parent, index and layout params so dispose can restore them. pause,
 * resume and release pass activity lifecycle to the session's surface, and a main-looper watcher
 * checks the search state every 160 ms, finishing the session once the search ends.
 */
package com.elvatro.visual;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The view is also the listener for its own TextureView and MediaPlayer. The constructor is
 * private, so instances come only from observe.
 */
public final class ZenredorVinPreparationSurface extends FrameLayout
        implements TextureView.SurfaceTextureListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener {
    public static final String ASSET_NAME = "zenredor-vin-preparation.mp4";
    public static final String SURFACE_TAG = "zenredor_vin_preparation_surface";
    public static final String VIDEO_TAG = "zenredor_vin_preparation_video";
    /**
     * Compared exactly against the fragment's runtime class name in isAutoFragment, so a subclass
     * with another name does not match.
     */
    private static final String[] AUTO_FRAGMENTS = {
            "com.renvenix.x431pro.activity.diagnose.fragment.AIDiagnoseFragment",
            "com.renvenix.x431pro.activity.diagnose.fragment.AutoDiagnoseFragment"
    };
    /**
     * Sessions are held weakly here and strongly by their surface, so entries go away once an
     * activity is no longer reachable. Access is synchronized because WeakHashMap is not
     * thread-safe.
     */
    private static final WeakHashMap<Activity, WeakReference<Session>> SESSIONS = new WeakHashMap<>();

    private final Activity owner;
    private final TextureView video;
    private MediaPlayer player;
    private AssetFileDescriptor assetDescriptor;
    private Surface outputSurface;
    /**
     * Starts true so a surface just created by observe can play without a prior resume call.
     */
    private boolean resumed = true;
    private boolean searching = true;
    /**
     * Set after a load or playback error, which stops startIfReady from retrying. Only
     * Session.finish clears it.
     */
    private boolean mediaUnavailable;
    /**
     * Reported by the player and zero until the first size callback, which keeps applyFitCenter a
     * no-op until then.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Holds one of "new", "preparing", "playing", "released" or "unavailable". releasePlayer does
     * not overwrite "unavailable".
     */
    private String lifecycle = "new";
    private Session ownerSession;
    private final Handler stateHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself only while the search is still active. Once it calls finishSearch, or
     * sees the surface paused or no longer searching, the loop stops.
     */
    private final Runnable stateWatcher = new Runnable() {
        @Override public void run() {
            if (!resumed || !searching) return;
            if (!isAutoVinSearchActive(owner)) {
                finishSearch(owner);
            } else {
                stateHandler.postDelayed(this, 160L);
            }
        }
    };

    /**
     * The frame is transparent, takes no clicks or focus, and is hidden from accessibility. The
     * TextureView fills it until applyFitCenter sizes it to the video.
     */
    private ZenredorVinPreparationSurface(Activity activity) {
        super(activity);
        owner = activity;
        setTag(SURFACE_TAG);
        setBackgroundColor(0x00000000);
        setClickable(false);
        setFocusable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        video = new TextureView(activity);
        video.setTag(VIDEO_TAG);
        video.setClickable(false);
        video.setFocusable(false);
        video.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        video.setSurfaceTextureListener(this);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    public static void observe(Activity activity, View root) {
        if (activity == null || root == null) return;
        Session session;
        synchronized (SESSIONS) {
            session = unwrap(SESSIONS.get(activity));
        }
        // A session whose surface was moved out of its recorded parent or row cannot be restored
        // in place, so it is disposed and dropped.
        if (session != null && !session.ownsSurface()) {
            session.dispose();
            synchronized (SESSIONS) {
                SESSIONS.remove(activity);
            }
            session = null;
        }
        // A detached session with no BusView in this root is kept, and the call ends before any
        // styling. When a BusView is present, the old session is replaced by a new one.
        if (session != null && !session.isAttached()) {
            if (findBusView(root) == null) {
                return;
            }
            session.dispose();
            synchronized (SESSIONS) {
                SESSIONS.remove(activity);
            }
            session = null;
        }

        boolean search = isAutoVinSearchActive(activity);
        // The page style follows the search state on every call that gets past the session checks,
        // whether or not a session exists.
        ZenredorVinPageStyle.apply(root, search);
        if (session != null) {
            session.updateResponsiveLayout();
            session.surface.setSearching(search);
            if (!search) {
                finishSearch(activity);
            }
            return;
        }
        // A new surface is inserted only while a search is active.
        if (!search) return;

        View bus = findBusView(root);
        // The BusView must be shown and have a ViewGroup parent, because the swap works by index
        // in that parent.
        if (bus == null || !bus.isShown() || !(bus.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) bus.getParent();
        int index = parent.indexOfChild(bus);
        if (index < 0) return;
        ZenredorVinPreparationSurface surface = new ZenredorVinPreparationSurface(activity);
        ViewGroup.LayoutParams layout = bus.getLayoutParams();
        // The surface takes the BusView's exact index and params. The Session keeps the view,
        // index and params so dispose can put it back in the same slot.
        parent.removeViewAt(index);
        parent.addView(surface, index, layout);
        Session created = new Session(activity, bus, parent, index, layout, surface);
        surface.ownerSession = created;
        // Runs after the surface is in the parent, because it reads the surface's params and the
        // neighbours at index.
        created.installResponsiveRow();
        synchronized (SESSIONS) {
            SESSIONS.put(activity, new WeakReference<>(created));
        }
        // Starts the watcher and tries playback. If the TextureView has no SurfaceTexture yet,
        // playback waits for onSurfaceTextureAvailable.
        surface.setSearching(true);
    }

    public static void pause(Activity activity) {
        Session session = session(activity);
        // The player is released rather than paused, so a later resume prepares again from the
        // asset.
        if (session != null) session.surface.pausePlayback();
    }

    public static void resume(Activity activity) {
        Session session = session(activity);
        if (session == null) return;
        boolean search = isAutoVinSearchActive(activity);
        // resumed must be true before setSearching(true), or the watcher and playback would not
        // restart.
        session.surface.resumed = true;
        session.surface.setSearching(search);
        // Ending the search here hides the surface but leaves it in the slot. The BusView is
        // restored only by dispose.
        if (!search) finishSearch(activity);
        else session.surface.startIfReady();
    }

    public static void release(Activity activity) {
        Session session;
        synchronized (SESSIONS) {
            // The entry is removed before disposing, so later calls for this activity find no
            // session.
            session = unwrap(SESSIONS.remove(activity));
        }
        if (session != null) session.dispose();
    }

    private static void finishSearch(Activity activity) {
        Session session = session(activity);
        if (session != null) session.finish();
    }

    public String lifecycleStateForTest() { return lifecycle; }

    private static Session session(Activity activity) {
        synchronized (SESSIONS) { return unwrap(SESSIONS.get(activity)); }
    }

    /**
     * Gives null both for a missing entry and for a reference already cleared.
     */
    private static Session unwrap(WeakReference<Session> ref) {
        return ref == null ? null : ref.get();
    }

    /**
     * Turning search off releases the player even while paused. Turning it on does nothing while
     * paused; resume repeats the call later.
     */
    private void setSearching(boolean value) {
        searching = value;
        if (!value) {
            stopWatching();
            releasePlayer();
        } else if (resumed) {
            startWatching();
            // After an error the surface stays hidden from unavailable() and playback is not
            // retried.
            if (!mediaUnavailable) {
                setVisibility(VISIBLE);
                startIfReady();
            }
        }
    }

    private void pausePlayback() {
        resumed = false;
        stopWatching();
        releasePlayer();
    }

    private void startWatching() {
        // Removing first keeps at most one pending watcher when this is called repeatedly.
        stateHandler.removeCallbacks(stateWatcher);
        stateHandler.postDelayed(stateWatcher, 160L);
    }

    private void stopWatching() { stateHandler.removeCallbacks(stateWatcher); }

    private void startIfReady() {
        // Playback starts only when resumed, searching, free of a past error, without a current
        // player, and with the TextureView's SurfaceTexture ready.
        if (!resumed || !searching || mediaUnavailable || player != null || !video.isAvailable()) return;
        MediaPlayer next = null;
        try {
            // openFd throws IOException for a missing or compressed asset, which lands in the
            // catch below.
            assetDescriptor = getContext().getAssets().openFd(ASSET_NAME);
            next = new MediaPlayer();
            next.setDataSource(assetDescriptor.getFileDescriptor(),
                    assetDescriptor.getStartOffset(), assetDescriptor.getLength());
            outputSurface = new Surface(video.getSurfaceTexture());
            next.setSurface(outputSurface);
            next.setLooping(true);
            next.setVolume(0f, 0f);
            next.setOnPreparedListener(this);
            next.setOnVideoSizeChangedListener(this);
            next.setOnErrorListener(this);
            // Stored before prepareAsync so the callbacks can check their player against this
            // field.
            player = next;
            lifecycle = "preparing";
            next.prepareAsync();
        } catch (IOException | IllegalStateException ignored) {
            // If prepareAsync threw after the assignment, next equals player and unavailable()
            // releases it. Only a player created but not yet stored is cleaned up here.
            if (next != null && next != player) {
                try { next.reset(); } catch (IllegalStateException ignoredInner) {}
                next.release();
            }
            unavailable();
        }
    }

    private void releasePlayer() {
        // The field is cleared first, so later callbacks from the old player fail the identity
        // check and are ignored.
        MediaPlayer owned = player;
        player = null;
        if (owned != null) {
            // stop throws in states such as preparing. The exception is ignored so reset and
            // release still run.
            try { owned.stop(); } catch (IllegalStateException ignored) {}
            owned.reset();
            owned.release();
        }
        if (outputSurface != null) { outputSurface.release(); outputSurface = null; }
        if (assetDescriptor != null) {
            try { assetDescriptor.close(); } catch (IOException ignored) {}
            assetDescriptor = null;
        }
        if (!"unavailable".equals(lifecycle)) lifecycle = "released";
    }

    @Override public void onPrepared(MediaPlayer mediaPlayer) {
        // Ignores callbacks from a player that has already been released and replaced.
        if (mediaPlayer != player) return;
        // A prepare that completes after a pause or after the search ended is released instead of
        // started.
        if (!resumed || !searching) {
            releasePlayer();
            return;
        }
        lifecycle = "playing";
        mediaPlayer.start();
    }

    @Override public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if (mediaPlayer != player) return;
        videoWidth = width;
        videoHeight = height;
        applyFitCenter();
    }

    @Override public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not go on to report
        // completion.
        if (mediaPlayer != player) return true;
        unavailable();
        return true;
    }

    private void unavailable() {
        mediaUnavailable = true;
        lifecycle = "unavailable";
        releasePlayer();
        // The surface is hidden only if it is still its session's surface.
        Session session = session(owner);
        if (session != null && session.surface == this) session.surface.setVisibility(INVISIBLE);
    }

    @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) { startIfReady(); }
    @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { applyFitCenter(); }
    /**
     * The player and its output Surface are released before returning true, which lets the
     * TextureView release the SurfaceTexture itself.
     */
    @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { releasePlayer(); return true; }
    @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    @Override protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        applyFitCenter();
    }

    private void applyFitCenter() {
        // Fit-center sizing. For a 1080x400 frame and 1280x720 video, scale = min(0.84375, 0.5556)
        // = 0.5556, so the target is 711x400.
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) return;
        float scale = Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
        int targetWidth = Math.max(1, Math.round(videoWidth * scale));
        int targetHeight = Math.max(1, Math.round(videoHeight * scale));
        ViewGroup.LayoutParams params = video.getLayoutParams();
        // New params are set only when the size differs, so repeated onSizeChanged calls do not
        // keep triggering layout.
        if (params.width != targetWidth || params.height != targetHeight) {
            video.setLayoutParams(new FrameLayout.LayoutParams(targetWidth, targetHeight, Gravity.CENTER));
        }
    }

    private static boolean isAutoVinSearchActive(Activity activity) {
        Object fragment = findAutoFragment(activity);
        if (fragment == null) return false;
        Boolean finished = booleanField(fragment, "isReadVINFinished");
        Boolean paused = booleanField(fragment, "isOnPause");
        // An unreadable isReadVINFinished yields null and counts as not searching. An unreadable
        // isOnPause counts as not paused.
        return Boolean.FALSE.equals(finished) && !Boolean.TRUE.equals(paused);
    }

    private static Object findAutoFragment(Activity activity) {
        if (activity == null) return null;
        try {
            // Found by reflection, so any activity exposing getSupportFragmentManager works.
            // Others make this return null.
            Object manager = activity.getClass().getMethod("getSupportFragmentManager").invoke(activity);
            return findAutoFragmentInManager(manager);
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    /**
     * Searches depth-first and checks each fragment before its child fragments. The first visible
     * match wins.
     */
    private static Object findAutoFragmentInManager(Object manager) {
        if (manager == null) return null;
        try {
            Object values = manager.getClass().getMethod("getFragments").invoke(manager);
            if (!(values instanceof List)) return null;
            for (Object fragment : (List<?>) values) {
                if (fragment == null) continue;
                if (isAutoFragment(fragment)) return fragment;
                try {
                    Object child = fragment.getClass().getMethod("getChildFragmentManager").invoke(fragment);
                    Object nested = findAutoFragmentInManager(child);
                    if (nested != null) return nested;
                } catch (ReflectiveOperationException ignored) {}
            }
        } catch (ReflectiveOperationException ignored) {}
        return null;
    }

    private static boolean isAutoFragment(Object fragment) {
        String name = fragment.getClass().getName();
        for (String candidate : AUTO_FRAGMENTS) {
            if (!candidate.equals(name)) continue;
            try {
                // A matching class counts only while its isVisible returns true.
                return Boolean.TRUE.equals(fragment.getClass().getMethod("isVisible").invoke(fragment));
            } catch (ReflectiveOperationException ignored) {
                return false;
            }
        }
        return false;
    }

    private static Boolean booleanField(Object target, String name) {
        Class<?> type = target.getClass();
        // Walks up the superclass chain so that fields declared in a base class are found too.
        // Gives null if no class declares the field.
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.getBoolean(target);
            } catch (NoSuchFieldException ignored) {
                type = type.getSuperclass();
            } catch (IllegalAccessException ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Searches depth-first and returns the first BusView found, including the root itself.
     */
    private static View findBusView(View root) {
        if (root instanceof BusView) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findBusView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Holds everything needed to undo the swap: the replaced view, its parent, index and params,
     * and the optional responsive row with the params captured for portrait.
     */
    private static final class Session {
        final View source;
        final ViewGroup parent;
        final int index;
        final ViewGroup.LayoutParams layout;
        final ZenredorVinPreparationSurface surface;
        LinearLayout responsiveRow;
        RelativeLayout vinInfo;
        LinearLayout.LayoutParams portraitSurfaceLayout;
        LinearLayout.LayoutParams portraitInfoLayout;

        Session(Activity owner, View source, ViewGroup parent, int index, ViewGroup.LayoutParams layout,
                ZenredorVinPreparationSurface surface) {
            this.source = source;
            this.parent = parent;
            this.index = index;
            this.layout = layout;
            this.surface = surface;
        }

        void installResponsiveRow() {
            if (!(parent instanceof LinearLayout)) return;
            LinearLayout column = (LinearLayout) parent;
            // The row is built only for a vertical LinearLayout with a LinearLayout just before
            // the surface and a RelativeLayout just after it. Otherwise the surface stays a plain
            // child.
            if (column.getOrientation() != LinearLayout.VERTICAL || index < 1
                    || !(column.getChildAt(index - 1) instanceof LinearLayout)
                    || index + 1 >= column.getChildCount()
                    || !(column.getChildAt(index + 1) instanceof RelativeLayout)) {
                return;
            }
            RelativeLayout info = (RelativeLayout) column.getChildAt(index + 1);
            // The following RelativeLayout must contain views with the entry names tv_vin_show and
            // tv_vin_info.
            if (findByEntryName(info, "tv_vin_show") == null
                    || findByEntryName(info, "tv_vin_info") == null
                    || !(surface.getLayoutParams() instanceof LinearLayout.LayoutParams)
                    || !(info.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                return;
            }
            portraitSurfaceLayout = new LinearLayout.LayoutParams(
                    (LinearLayout.LayoutParams) surface.getLayoutParams());
            // In portrait the video is 176 dp tall. At density 2.0 that is 352 px.
            portraitSurfaceLayout.height = dp(surface, 176);
            portraitInfoLayout = new LinearLayout.LayoutParams(
                    (LinearLayout.LayoutParams) info.getLayoutParams());
            // The row copies the surface's margins but is full width, wraps its content, and has
            // no weight.
            LinearLayout.LayoutParams rowLayout = new LinearLayout.LayoutParams(portraitSurfaceLayout);
            rowLayout.width = LayoutParams.MATCH_PARENT;
            rowLayout.height = LayoutParams.WRAP_CONTENT;
            rowLayout.weight = 0f;
            responsiveRow = new LinearLayout(surface.getContext());
            responsiveRow.setTag("zenredor_vin_preparation_row");
            responsiveRow.setOrientation(LinearLayout.VERTICAL);
            responsiveRow.setLayoutParams(rowLayout);
            // Both views are removed by reference before the row is inserted at index, so the row
            // takes the surface's old position.
            column.removeView(info);
            column.removeView(surface);
            responsiveRow.addView(surface, new LinearLayout.LayoutParams(portraitSurfaceLayout));
            responsiveRow.addView(info, new LinearLayout.LayoutParams(portraitInfoLayout));
            column.addView(responsiveRow, index, rowLayout);
            vinInfo = info;
            updateResponsiveLayout();
        }

        void updateResponsiveLayout() {
            if (responsiveRow == null || vinInfo == null || responsiveRow.getParent() != parent) return;
            boolean landscape = surface.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (!landscape) {
                if (responsiveRow.getOrientation() != LinearLayout.VERTICAL) {
                    responsiveRow.setOrientation(LinearLayout.VERTICAL);
                }
                apply(surface, new LinearLayout.LayoutParams(portraitSurfaceLayout));
                apply(vinInfo, new LinearLayout.LayoutParams(portraitInfoLayout));
                return;
            }

            if (responsiveRow.getOrientation() != LinearLayout.HORIZONTAL) {
                responsiveRow.setOrientation(LinearLayout.HORIZONTAL);
            }
            // If the root height is not known yet, the video height falls back to 180 dp.
            int rootHeight = surface.getRootView() == null ? 0 : surface.getRootView().getHeight();
            int[] location = new int[2];
            surface.getLocationOnScreen(location);
            // Worked example: root 1080 px, density 2, surface top at 600 px gives 1080 - 600 -
            // 144 = 336. Clamped to between 144 and 360, the height is 336 px.
            int available = rootHeight > 0 ? rootHeight - location[1] - dp(surface, 72)
                    : dp(surface, 180);
            int videoHeight = Math.max(dp(surface, 72), Math.min(dp(surface, 180), available));
            // The two views split the landscape width 55:45 and are centred vertically.
            LinearLayout.LayoutParams videoLayout = new LinearLayout.LayoutParams(0, videoHeight, 55f);
            videoLayout.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout.LayoutParams infoLayout = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 45f);
            infoLayout.gravity = Gravity.CENTER_VERTICAL;
            apply(surface, videoLayout);
            apply(vinInfo, infoLayout);
        }

        /**
         * Skips setLayoutParams when width, height, weight and gravity already match, to avoid
         * needless relayouts. Margins are not compared.
         */
        private static void apply(View view, LinearLayout.LayoutParams next) {
            ViewGroup.LayoutParams current = view.getLayoutParams();
            if (current instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) current;
                if (params.width == next.width && params.height == next.height
                        && params.weight == next.weight && params.gravity == next.gravity) {
                    return;
                }
            }
            view.setLayoutParams(next);
        }

        boolean ownsSurface() {
            return surface.getParent() == parent
                    || (responsiveRow != null && surface.getParent() == responsiveRow);
        }
        /**
         * The surface counts as attached only while its parent is in a window and it still sits in
         * its slot.
         */
        boolean isAttached() { return parent.getWindowToken() != null && ownsSurface(); }
        /**
         * The surface stays in the tree but hidden. mediaUnavailable is reset so a later search
         * can try the video again.
         */
        void finish() { surface.searching = false; surface.mediaUnavailable = false; surface.stopWatching(); surface.releasePlayer(); surface.setVisibility(INVISIBLE); }
        /**
         * Removes the surface from whichever parent holds it, the row or the original column, and
         * puts the original view back in that slot with its own params. A row is taken apart and
         * the info view goes back after the original view.
         */
        void dispose() {
            finish();
            ViewParent surfaceParent = surface.getParent();
            View slot = responsiveRow != null && surfaceParent == responsiveRow ? responsiveRow : surface;
            // The index is read before the surface is removed, since the removal could shift it.
            int at = parent.indexOfChild(slot);
            if (surfaceParent instanceof ViewGroup) {
                ((ViewGroup) surfaceParent).removeView(surface);
            }
            // If the slot is no longer in the parent, the surface is detached but nothing is
            // restored.
            if (at < 0) return;
            if (slot == responsiveRow) {
                responsiveRow.removeView(vinInfo);
                parent.removeView(responsiveRow);
                // The info view goes in at the slot first. The source is then added at the same
                // index, which pushes the info view after it.
                parent.addView(vinInfo, at, portraitInfoLayout);
            }
            parent.addView(source, at, layout);
        }
    }

    private static View findByEntryName(View root, String entryName) {
        if (entryName.equals(entryName(root))) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByEntryName(group.getChildAt(i), entryName);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String entryName(View view) {
        // A view without a positive id gets "", which cannot match the names searched for.
        if (view.getId() <= 0) return "";
        try { return ZenredorResourceNames.entry(view.getResources(), view.getId()); }
        catch (Resources.NotFoundException ignored) { return ""; }
    }
    /**
     * Converts dp to pixels with rounding; for example, 72 dp at density 2.0 is 144 px.
     */
    private static int dp(View view, int value) { return Math.round(value * view.getResources().getDisplayMetrics().density); }

}
