/*
 * Wraps one view of a specific class in a pan-and-zoom viewport with a toolbar holding an Overview
 * button, zoom-out and zoom-in buttons and a zoom percentage. attach posts a swap that puts a
 * TopologyFrame in the view's slot and re-parents the view into the inner GraphStage, while
 * private fields of the view are read and written by reflection. A draw listener watches the
 * view's drawWidth and drawHeight, and synchronizeGeometry resizes the view to match them and then
 * lets focusInitial choose a starting zoom. GraphStage holds zoom and pan, applies them as scale
 * and translation, and turns single taps into down/up pairs in the view's own coordinates.
 */
package com.elvatro.visual;

import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Adds touch navigation to the original device topology renderer. */
public final class TopologyFrame extends FrameLayout {
  /**
   * Written into the graph's scaleFactor and multiplied into the shown percentage, so a stage zoom
   * of 1 reads as 50 %.
   */
  private static final float NATIVE_SCALE = .5f;
  /**
   * Views already handed to attach, weakly keyed so a discarded view drops out; an entry blocks a
   * second wrap and is removed only when the view had no ViewGroup parent at post time.
   */
  private static final WeakHashMap<View, Boolean> queued = new WeakHashMap<>();

  private final View graph;
  private final GraphStage stage;
  private final TextView percent;
  /**
   * Reflective handles to the graph's own content size, read on every draw.
   */
  private final Field drawWidth;
  private final Field drawHeight;
  private final ViewTreeObserver.OnDrawListener drawListener;
  private int contentWidth;
  private int contentHeight;
  /**
   * Set when the stage or the graph's layout size changes, so the next sync refits even if the
   * content size is unchanged; any fit or zoom clears it.
   */
  private boolean fitPending = true;
  /**
   * Keeps at most one synchronizeGeometry posted, since the draw listener fires on every frame.
   */
  private boolean geometryQueued;

  /**
   * Throws if any named field or changeScanTime is missing; attach then puts the view back.
   */
  private TopologyFrame(View target) throws ReflectiveOperationException {
    super(target.getContext());
    graph = target;
    Class<?> type = target.getClass();
    drawWidth = field(type, "drawWidth");
    drawHeight = field(type, "drawHeight");

    // Reset the graph's own scale and offsets so all scaling comes from the stage transform, and
    // set scanTime before changeScanTime is invoked.
    field(type, "scaleFactor").setFloat(target, NATIVE_SCALE);
    field(type, "scanTime").setFloat(target, 2f);
    for (String name : new String[] {"offsetX", "offsetY", "lastoffsetX", "lastoffsetY"}) {
      field(type, name).setFloat(target, 0f);
    }
    Method method = type.getDeclaredMethod("changeScanTime");
    method.setAccessible(true);
    method.invoke(target);
    setBackgroundColor(0xff0c1015);

    stage = new GraphStage();
    LayoutParams stageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    // The stage starts below the 36dp toolbar added later at the top.
    stageParams.topMargin = dp(36);
    addView(stage, stageParams);

    LinearLayout controls = new LinearLayout(getContext());
    controls.setGravity(Gravity.CENTER_VERTICAL);
    controls.setPadding(dp(6), 0, dp(6), 0);
    controls.setBackgroundColor(0xff171d24);
    String language = getResources().getConfiguration().locale.getLanguage();
    String fitLabel = language.equals("de") ? "Gesamtansicht" : language.equals("ru") ? "Общий вид" : "Overview";
    TextView fit = control("⌗  " + fitLabel);
    controls.addView(fit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(32)));
    fit.setOnClickListener(ignored -> fitOverview());
    // A zero-width spacer with weight 1 pushes the zoom controls to the right edge.
    controls.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 1, 1f));
    TextView out = control("−");
    TextView in = control("+");
    controls.addView(out, new LinearLayout.LayoutParams(dp(42), dp(32)));
    percent = new TextView(getContext());
    percent.setTextColor(0xfff4f6f8);
    percent.setTextSize(12f);
    percent.setGravity(Gravity.CENTER);
    controls.addView(percent, new LinearLayout.LayoutParams(dp(56), dp(32)));
    controls.addView(in, new LinearLayout.LayoutParams(dp(42), dp(32)));
    out.setContentDescription(language.equals("de") ? "Topologie verkleinern" : "Zoom out");
    in.setContentDescription(language.equals("de") ? "Topologie vergrößern" : "Zoom in");
    // .7692308 is 1/1.3, so one zoom-out undoes one zoom-in; both anchor on the stage center.
    out.setOnClickListener(ignored -> stage.zoomBy(.7692308f, stage.getWidth() / 2f, stage.getHeight() / 2f));
    in.setOnClickListener(ignored -> stage.zoomBy(1.3f, stage.getWidth() / 2f, stage.getHeight() / 2f));
    addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36), Gravity.TOP));

    // A stage resize, such as a rotation, forces a refit; invalidating the graph makes the draw
    // listener run again.
    stage.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
      if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
        fitPending = true;
        graph.invalidate();
      }
    });
    // Posting keeps layout changes out of the draw pass; a sync is queued only for a positive size
    // that is new or when a refit is pending.
    drawListener = () -> {
      if (geometryQueued || !graph.isShown()) {
        return;
      }
      try {
        int w = drawWidth.getInt(graph);
        int h = drawHeight.getInt(graph);
        if (w > 0 && h > 0 && (fitPending || w != contentWidth || h != contentHeight)) {
          geometryQueued = true;
          graph.post(() -> {
            geometryQueued = false;
            synchronizeGeometry();
          });
        }
      } catch (IllegalAccessException ignored) {
        // Ignored; geometry is checked again on the next draw.
      }
    };
    // The listener follows the graph's attachment so it is never left on a dead tree; isAlive is
    // checked because a dead observer throws on removal.
    graph.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnDrawListener(drawListener);
      }

      @Override
      public void onViewDetachedFromWindow(View view) {
        if (view.getViewTreeObserver().isAlive()) {
          view.getViewTreeObserver().removeOnDrawListener(drawListener);
        }
      }
    });
    updatePercent();
  }

  /**
   * Acts only on views of one exact class name, once per view; the work is posted so the view's
   * parent and layout params are already set.
   */
  public static void attach(View target) {
    if (!target.getClass().getName().equals("com.renvenix.x431pro.activity.diagnose.view.SysListTopoView")
        || queued.containsKey(target)) {
      return;
    }
    queued.put(target, true);
    target.post(() -> {
      if (!(target.getParent() instanceof ViewGroup)) {
        queued.remove(target);
        return;
      }
      ViewGroup parent = (ViewGroup) target.getParent();
      // Already wrapped, so the queued entry stays and no retry happens.
      if (parent instanceof GraphStage) {
        return;
      }
      int position = parent.indexOfChild(target);
      ViewGroup.LayoutParams params = target.getLayoutParams();
      TopologyFrame frame = null;
      try {
        frame = new TopologyFrame(target);
        parent.removeView(target);
        parent.addView(frame, position, params);
        // 2048x2048 is a placeholder size until synchronizeGeometry reads the real content size.
        frame.stage.addView(target, new LayoutParams(2048, 2048));
        frame.styleGraph();
        Log.i("ELVATRO", "Topology viewport attached to original graph");
      } catch (ReflectiveOperationException | RuntimeException error) {
        // Put the original view back if wrapping it failed.
        if (target.getParent() == null) {
          // If the constructor threw, the view never left its parent and nothing is undone; the
          // index is clamped to the parent's current child count.
          if (frame != null) {
            parent.removeView(frame);
          }
          parent.addView(target, Math.min(position, parent.getChildCount()), params);
        }
        Log.w("ELVATRO", "Topology controls unavailable", error);
      }
    });
  }

  /**
   * getDeclaredField sees only fields declared on that exact class, not inherited ones.
   */
  private static Field field(Class<?> owner, String name) throws ReflectiveOperationException {
    Field value = owner.getDeclaredField(name);
    value.setAccessible(true);
    return value;
  }

  /**
   * Works in two passes: when the layout size differs, it resizes the graph and leaves fitPending
   * set, so the next draw posts again; once the sizes match, focusInitial runs.
   */
  private void synchronizeGeometry() {
    try {
      int w = drawWidth.getInt(graph);
      int h = drawHeight.getInt(graph);
      if (w <= 0 || h <= 0) {
        return;
      }
      boolean changed = w != contentWidth || h != contentHeight;
      contentWidth = w;
      contentHeight = h;
      if (graph.getLayoutParams().width != w || graph.getLayoutParams().height != h) {
        graph.setLayoutParams(new LayoutParams(w, h));
        fitPending = true;
      } else if (fitPending || changed) {
        focusInitial();
      }
    } catch (IllegalAccessException error) {
      Log.w("ELVATRO", "Topology geometry unavailable", error);
    }
  }

  /**
   * Fits the whole content with a 4dp margin per side, capped at 2x, and centers it. Example:
   * stage 1000x600, dp(8)=16 and content 2048x1024 give min(984/2048, 584/1024)=0.48 and
   * panX=(1000-983)/2≈8.
   */
  private void fitOverview() {
    if (contentWidth <= 0 || contentHeight <= 0 || stage.getWidth() <= 0 || stage.getHeight() <= 0) {
      return;
    }
    stage.zoom = Math.min(
        2f,
        Math.min((stage.getWidth() - dp(8)) / (float) contentWidth, (stage.getHeight() - dp(8)) / (float) contentHeight));
    stage.panX = (stage.getWidth() - contentWidth * stage.zoom) / 2f;
    stage.panY = (stage.getHeight() - contentHeight * stage.zoom) / 2f;
    fitPending = false;
    stage.applyTransform();
    updatePercent();
    Log.i("ELVATRO", "Topology overview zoom=" + stage.zoom + " viewport=" + stage.getWidth() + "x" + stage.getHeight()
        + " content=" + contentWidth + "x" + contentHeight);
  }

  /**
   * Like fitOverview but with a readable floor of .55 in landscape and .42 in portrait; content
   * taller than the stage is top-aligned instead of centered. Example: fit 0.48 in landscape gives
   * zoom 0.55.
   */
  private void focusInitial() {
    if (contentWidth <= 0 || contentHeight <= 0 || stage.getWidth() <= 0 || stage.getHeight() <= 0) {
      return;
    }
    float fit = Math.min(
        (stage.getWidth() - dp(8)) / (float) contentWidth,
        (stage.getHeight() - dp(8)) / (float) contentHeight);
    boolean landscape = stage.getWidth() > stage.getHeight();
    float readable = Math.max(fit, landscape ? .55f : .42f);
    stage.zoom = Math.min(2f, readable);
    stage.panX = (stage.getWidth() - contentWidth * stage.zoom) / 2f;
    float zoomedHeight = contentHeight * stage.zoom;
    stage.panY = zoomedHeight <= stage.getHeight() ? (stage.getHeight() - zoomedHeight) / 2f : 0f;
    fitPending = false;
    stage.applyTransform();
    updatePercent();
    Log.i("ELVATRO", "Topology focused zoom=" + stage.zoom + " overview=" + fit);
  }

  private TextView control(String label) {
    TextView button = new TextView(getContext());
    button.setText(label);
    button.setTextSize(12f);
    button.setTextColor(0xfff4f6f8);
    button.setGravity(Gravity.CENTER);
    button.setPadding(dp(10), 0, dp(10), 0);
    button.setSoundEffectsEnabled(false);
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(0xff242d37);
    drawable.setCornerRadius(dp(7));
    drawable.setStroke(dp(1), 0xff36424f);
    button.setBackground(drawable);
    return button;
  }

  /**
   * Rounds to whole pixels, e.g. 6dp at density 2.625 gives 16.
   */
  private int dp(float value) {
    return Math.round(value * getResources().getDisplayMetrics().density);
  }

  /**
   * Example: zoom 1.3 shows 65 %.
   */
  private void updatePercent() {
    percent.setText(Math.round(stage.zoom * NATIVE_SCALE * 100f) + " %");
  }

  /**
   * RuntimeShader needs API 33, so older devices keep the graph's own colors.
   */
  private void styleGraph() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
      return;
    }
    try {
      // Replace white status fills and remap grey pixels for a dark background.
      Field colors = field(graph.getClass(), "mapSystemScanStatus2Color");
      // Edits a copy of the status color map and then swaps it in; entries whose RGB is pure
      // white, alpha ignored, take the button fill color.
      Map<Object, Object> replacement = new HashMap<>((Map<Object, Object>) colors.get(graph));
      for (Map.Entry<Object, Object> entry : replacement.entrySet()) {
        if (((int) entry.getValue() & 0x00ffffff) == 0x00ffffff) {
          entry.setValue(0xff242d37);
        }
      }
      colors.set(graph, replacement);
      // Touches only opaque, near-grey pixels: by average channel, very dark ones turn light,
      // light but not pure white ones turn dark, and mid-greys take another grey.
      RuntimeShader shader = new RuntimeShader(
          "uniform shader source; half4 main(float2 p){half4 c=source.eval(p);"
              + "half lo=min(c.r,min(c.g,c.b));half hi=max(c.r,max(c.g,c.b));"
              + "if(hi-lo<0.045&&c.a>0.9){half y=(c.r+c.g+c.b)/3.0;"
              + "if(y<0.08)return half4(0.957,0.965,0.973,c.a);"
              + "if(y>0.86&&y<0.98)return half4(0.047,0.063,0.082,c.a);"
              + "if(y>0.58&&y<0.78)return half4(0.427,0.463,0.502,c.a);}return c;}");
      graph.setRenderEffect(RenderEffect.createRuntimeShaderEffect(shader, "source"));
    } catch (ReflectiveOperationException | RuntimeException error) {
      Log.w("ELVATRO", "Topology dark rendering unavailable", error);
    }
  }

  /**
   * Holds the zoom and pan for the graph; zoom 1 shows graph pixels one to one.
   */
  private final class GraphStage extends FrameLayout {
    final ScaleGestureDetector detector;
    float zoom = 1f;
    float panX;
    float panY;
    float lastX;
    float lastY;
    float downX;
    float downY;
    boolean dragged;
    boolean multiple;

    GraphStage() {
      super(TopologyFrame.this.getContext());
      setClipChildren(true);
      setClipToPadding(true);
      setSoundEffectsEnabled(false);
      detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector gesture) {
          zoomBy(gesture.getScaleFactor(), gesture.getFocusX(), gesture.getFocusY());
          return true;
        }
      });
    }

    /**
     * A top-left pivot makes graph point p appear at pan + p*zoom, which tap mapping and clampPan
     * rely on.
     */
    void applyTransform() {
      graph.setPivotX(0f);
      graph.setPivotY(0f);
      graph.setScaleX(zoom);
      graph.setScaleY(zoom);
      graph.setTranslationX(panX);
      graph.setTranslationY(panY);
      graph.invalidate();
      invalidate();
    }

    /**
     * Keeps the point (x, y) fixed on screen. Example: zoom 1, panX 0, factor 1.3 at x=500 gives
     * panX = 500 - 500*1.3 = -150.
     */
    void zoomBy(float factor, float x, float y) {
      float old = zoom;
      // Zoom stays within 0.02 to 6.
      zoom = Math.max(.02f, Math.min(6f, zoom * factor));
      panX = x - (x - panX) * zoom / old;
      panY = y - (y - panY) * zoom / old;
      fitPending = false;
      clampPan();
      applyTransform();
      updatePercent();
      Log.i("ELVATRO", "Topology zoom=" + zoom);
    }

    private void clampPan() {
      float width = contentWidth * zoom;
      float height = contentHeight * zoom;
      // Content smaller than the stage is centered; otherwise pan stays between stage size minus
      // content size and 0, so no gap shows at either edge.
      panX = width < getWidth() ? (getWidth() - width) / 2f : Math.max(getWidth() - width, Math.min(0f, panX));
      panY = height < getHeight() ? (getHeight() - height) / 2f : Math.max(getHeight() - height, Math.min(0f, panY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
      int action = event.getActionMasked();
      if (action == MotionEvent.ACTION_DOWN) {
        downX = lastX = event.getX();
        downY = lastY = event.getY();
        dragged = false;
        multiple = false;
        getParent().requestDisallowInterceptTouchEvent(true);
      }
      // Once a second pointer appears, the gesture counts as a pinch until the next ACTION_DOWN:
      // no pan and no tap.
      if (event.getPointerCount() > 1) {
        multiple = true;
      }
      detector.onTouchEvent(event);
      if (action == MotionEvent.ACTION_MOVE && !multiple) {
        // Panning starts only after a 6dp slop, so small jitter still counts as a tap.
        if (Math.hypot(event.getX() - downX, event.getY() - downY) > dp(6)) {
          dragged = true;
        }
        if (dragged) {
          panX += event.getX() - lastX;
          panY += event.getY() - lastY;
          clampPan();
          applyTransform();
        }
      }
      if (action == MotionEvent.ACTION_UP && !dragged && !multiple) {
        // Forward a tap to the original graph in its own coordinates.
        float graphX = (event.getX() - panX) / zoom;
        float graphY = (event.getY() - panY) / zoom;
        if (graphX >= 0f && graphY >= 0f && graphX < contentWidth && graphY < contentHeight) {
          MotionEvent down = MotionEvent.obtain(
              event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_DOWN, graphX, graphY, 0);
          MotionEvent up = MotionEvent.obtain(
              event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_UP, graphX, graphY, 0);
          graph.dispatchTouchEvent(down);
          graph.dispatchTouchEvent(up);
          down.recycle();
          up.recycle();
        }
      }
      // Updated on every event, so each move pans by the delta since the previous event.
      lastX = event.getX();
      lastY = event.getY();
      return true;
    }
  }
}
