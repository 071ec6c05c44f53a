// Stand-in for the component router's Navigator (xiaojinzi Component): builds the intent for host/path from the
// registered route tables and starts the target activity, for a result where asked (through a headless fragment
// of the calling activity that receives onActivityResult).
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.Component;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.impl.application.ModuleManager;

import java.util.Random;

public class Navigator {
    private static final String TAG = "Router";
    private static final String RESULT_FRAGMENT_TAG = "xiaojinzi.component.result";
    private static final Random RANDOM = new Random();

    private final Context context;
    private String host;
    private String path;
    private final Bundle bundle = new Bundle();
    private Integer requestCode;

    Navigator(Context context) {
        this.context = context;
    }

    public Navigator host(String host) {
        this.host = host;
        return this;
    }

    public Navigator path(String path) {
        this.path = path;
        return this;
    }

    public Navigator putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Navigator putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public Navigator putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public Navigator putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public Navigator putParcelable(String key, Parcelable value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public Navigator requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** A request code that the fragment result channel accepts (16 bits, not 0). */
    public Navigator requestCodeRandom() {
        this.requestCode = 1 + RANDOM.nextInt(0xfffe);
        return this;
    }

    public void navigate() {
        RouterRequest request = request();
        try {
            Intent intent = intent(request);
            request.context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "navigation failed: " + request, e);
        }
    }

    public void navigateForIntent(final BiCallback<Intent> callback) {
        forResult(new ResultListener() {
            @Override
            public void onResult(RouterRequest request, int resultCode, Intent data) {
                if (data == null) {
                    callback.onError(new RouterErrorResult(request,
                            new IllegalStateException("the target page returned no Intent")));
                } else {
                    callback.onSuccess(new RouterResult(request), data);
                }
            }
        }, callback);
    }

    public void navigateForResultCode(final BiCallback<Integer> callback) {
        forResult(new ResultListener() {
            @Override
            public void onResult(RouterRequest request, int resultCode, Intent data) {
                callback.onSuccess(new RouterResult(request), resultCode);
            }
        }, callback);
    }

    private void forResult(ResultListener listener, BiCallback<?> callback) {
        RouterRequest request = request();
        try {
            if (request.requestCode == null) {
                throw new IllegalStateException("a navigation for a result needs a request code");
            }
            FragmentActivity activity = fragmentActivity(request.context);
            if (activity == null) {
                throw new IllegalStateException("a navigation for a result needs a FragmentActivity context");
            }
            Intent intent = intent(request);
            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
            ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(RESULT_FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new ResultFragment();
                manager.beginTransaction().add(fragment, RESULT_FRAGMENT_TAG).commitNow();
            }
            fragment.listeners.put(request.requestCode, new PendingResult(request, listener));
            fragment.startActivityForResult(intent, request.requestCode);
        } catch (RuntimeException e) {
            callback.onError(new RouterErrorResult(request, e));
        }
    }

    private RouterRequest request() {
        Context target = context;
        if (target == null) {
            target = Component.getTopActivity();
        }
        if (target == null) {
            target = Component.getApplication();
        }
        return new RouterRequest(target, host, path, new Bundle(bundle), requestCode);
    }

    private static Intent intent(RouterRequest request) {
        if (request.context == null) {
            throw new IllegalStateException("Component.init was not called and no context was given");
        }
        RouterBean bean = ModuleManager.findRoute(request.host, request.path);
        if (bean == null || bean.getTargetClass() == null) {
            throw new IllegalArgumentException("no route for " + request.host + "/" + request.path);
        }
        Intent intent = new Intent(request.context, bean.getTargetClass());
        intent.putExtras(request.bundle);
        if (!(request.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static FragmentActivity fragmentActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    interface ResultListener {
        void onResult(RouterRequest request, int resultCode, Intent data);
    }

    static final class PendingResult {
        final RouterRequest request;
        final ResultListener listener;

        PendingResult(RouterRequest request, ResultListener listener) {
            this.request = request;
            this.listener = listener;
        }
    }

    /** Headless fragment that receives the results of the activities started for a result. */
    public static class ResultFragment extends Fragment {
        final SparseArray<PendingResult> listeners = new SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            PendingResult pending = listeners.get(requestCode);
            if (pending == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            listeners.remove(requestCode);
            pending.listener.onResult(pending.request, resultCode, data);
        }
    }
}
