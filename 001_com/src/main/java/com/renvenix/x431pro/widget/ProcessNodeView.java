/*
 * Draws one node of a process chart: a 4-pixel line through the center along the chosen
 * orientation, shaded by a three-stop gradient, with a filled dot of the given radius at the
 * center. The style decides which end of the line fades to transparent. setParams or the
 * five-argument constructor set the style, radius, color and orientation. Views built from XML
 * keep the defaults of style -1, radius 8, red and orientation 0.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ProcessNodeView extends View {
    //标识没有线
    public static int NONE = -1;
    //标识强的线 （实的）
    public static int STRONGER = 1;
    //标识弱的线（慢慢雾化的）
    public static int WEAKER = 0;
    public static int VERTICAL = 1;
    public static int HORIZONTAL = 0;

    private int style = -1;
    private int dotRadius = 8;
    private int color = Color.RED;

    private int orientation;

    public ProcessNodeView(Context context) {
        super(context);
    }

    public ProcessNodeView(Context context, int style, int radiusDot, int color, int orientation) {
        super(context);
        this.style = style;
        this.dotRadius = radiusDot;
        this.color = color;
        this.orientation = orientation;
    }

    public ProcessNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ProcessNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParams(int style, int radiusDot, int color, int orientation) {
        this.style = style;
        this.dotRadius = radiusDot;
        this.color = color;
        this.orientation = orientation;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        Paint paint = new Paint();
        paint.setStrokeWidth(4f);
        int[] colors;

        if (style == STRONGER) {
            // With null positions the three stops are spread evenly. STRONGER therefore fades in
            // over the first half from a transparent start, and WEAKER fades out over the second
            // half; any other style is solid.
            colors = new int[]{getColorWithAlpha(0, color),
                    color,
                    color,

            };
        } else if (style == WEAKER) {
            colors = new int[]{color,
                    color,
                    getColorWithAlpha(0, color),
            };
        } else {
            colors = new int[]{color,
                    color,
                    color,
            };
        }
        // Only 0 draws horizontally; any other orientation value, VERTICAL included, draws the
        // vertical line.
        if (orientation == 0) {
            int y = height / 2;
            paint.setShader(new LinearGradient(0, y, width, y, colors, null, Shader.TileMode.MIRROR));
            canvas.drawLine(0, y, width, y, paint);
        } else {
            int x = width / 2;
            paint.setShader(new LinearGradient(x, 0, x, height, colors, null, Shader.TileMode.MIRROR));
            canvas.drawLine(x, 0, x, height, paint);
        }

        Paint cPaint = new Paint();
        cPaint.setAntiAlias(true);
        cPaint.setColor(color);
        cPaint.setStrokeWidth(4f);
        canvas.drawCircle(width / 2, height / 2, dotRadius, cPaint);
    }


    public static int getColorWithAlpha(float alpha, int baseColor) {
        // The alpha fraction is scaled to 0..255, clamped, and shifted into the top byte. For
        // example, 0.5 gives 127, or 0x7F000000, which is then added to the color's RGB bits with
        // the old alpha masked off.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }
}
