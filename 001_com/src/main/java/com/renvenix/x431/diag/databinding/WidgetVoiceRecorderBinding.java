/*
 * Holds typed handles to the three views of the widget_voice_recorder layout, assigned once in the
 * constructor. The static inflate overloads inflate R.layout.widget_voice_recorder through
 * inflateInternal. The bind overloads wrap an already inflated view using the same layout id.
 * Overloads without a component fall back to DataBindingUtil.getDefaultComponent(). Being
 * abstract, the class needs a subclass such as WidgetVoiceRecorderBindingImpl to locate and supply
 * the views.
 */
package com.renvenix.x431.diag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvenix.x431.diag.R;

public abstract class WidgetVoiceRecorderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView micImage;
    /**
     * LinearLayout at the root of the layout.
     */
    @NonNull
    public final android.widget.LinearLayout recordRoot;
    @NonNull
    public final android.widget.TextView recordingHint;

    /**
     * Each view is stored in the same-named field; callers must pass micImage, recordRoot and
     * recordingHint in this order.
     */
    protected WidgetVoiceRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView micImage
            , android.widget.LinearLayout recordRoot
            , android.widget.TextView recordingHint
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.micImage = micImage;
        this.recordRoot = recordRoot;
        this.recordingHint = recordingHint;
    }

    @NonNull
    public static WidgetVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the view to root; false uses root only for layout parameters.
        return androidx.databinding.ViewDataBinding.<WidgetVoiceRecorderBinding>inflateInternal(inflater, R.layout.widget_voice_recorder, root, attachToRoot, component);
    }
    @NonNull
    public static WidgetVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WidgetVoiceRecorderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so no parent layout parameters are applied.
        return androidx.databinding.ViewDataBinding.<WidgetVoiceRecorderBinding>inflateInternal(inflater, R.layout.widget_voice_recorder, null, false, component);
    }

    public static WidgetVoiceRecorderBinding bind(@NonNull View view) {
        // Uses the default binding component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WidgetVoiceRecorderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from R.layout.widget_voice_recorder.
        return (WidgetVoiceRecorderBinding)bind(component, view, R.layout.widget_voice_recorder);
    }
}
