package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout whose last child is a panel at the bottom: collapsed, only the panel's first child (its handle)
 * shows; a tap on the handle opens it up to the anchor point (1: the whole panel) or closes it. The
 * listener hears each offset (0 closed … 1 open) and the panel's opening and closing.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    private PanelSlideListener listener;
    private Drawable shadow;
    private float anchorPoint = 1f;
    private float slideOffset;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public void setShadowDrawable(Drawable shadow) {
        this.shadow = shadow;
        invalidate();
    }

    public void setAnchorPoint(float anchorPoint) {
        this.anchorPoint = Math.max(0f, Math.min(1f, anchorPoint));
    }

    private View panel() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int handleHeight(View panel) {
        return panel instanceof android.view.ViewGroup && ((android.view.ViewGroup) panel).getChildCount() > 0
                ? ((android.view.ViewGroup) panel).getChildAt(0).getHeight() : 0;
    }

    public boolean isExpanded() {
        return slideOffset > 0f;
    }

    public void expandPane() {
        setSlideOffset(anchorPoint);
    }

    public void collapsePane() {
        setSlideOffset(0f);
    }

    private void setSlideOffset(float offset) {
        View panel = panel();
        if (panel == null || offset == slideOffset) return;
        slideOffset = offset;
        place(panel);
        if (listener == null) return;
        listener.onPanelSlide(panel, offset);
        if (offset == 0f) listener.onPanelCollapsed(panel);
        else if (offset == 1f) listener.onPanelExpanded(panel);
        else listener.onPanelAnchored(panel);
    }

    private void place(View panel) {
        int hidden = panel.getHeight() - handleHeight(panel);
        panel.setTranslationY(hidden * (1f - slideOffset));
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final View panel = panel();
        if (panel == null) return;
        place(panel);
        if (panel instanceof android.view.ViewGroup && ((android.view.ViewGroup) panel).getChildCount() > 0) {
            ((android.view.ViewGroup) panel).getChildAt(0).setOnClickListener(v -> {
                if (isExpanded()) collapsePane();
                else expandPane();
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = panel();
        if (shadow != null && panel != null) {
            int top = (int) (panel.getTop() + panel.getTranslationY());
            shadow.setBounds(panel.getLeft(), top - shadow.getIntrinsicHeight(), panel.getRight(), top);
            shadow.draw(canvas);
        }
    }
}
