/*
 * Button whose background is a pressed/normal selector made of two shape drawables. The two
 * drawables share stroke colour, width, dash and corner radius and differ only in fill colour.
 * Styling comes from XML attributes in the three-argument constructor, or stays at field defaults
 * in the one-argument one. reset rebuilds the selector from the current fields, and
 * setBackgroundColor changes the normal fill and then rebuilds it.
 */
package com.obvetor.zhongfu.common.widget.selector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.obvetor.base.utils.ColorUtil;
import com.obvetor.base.utils.DrawableUtil;
import com.obvetor.zhongfu.R;

/**
 * <b>Description</b>: SelectorButton<br>
 */
public class SelectorButton extends AppCompatButton {

    private final float DEFAULT_COLOR_RATION = 0.93f;
    private final int DEFAULT_STROKE_COLOR = 0xff000000;
    private final int DEFAULT_STROKE_WIDTH = 0;
    private final float DEFAULT_DASH_WIDTH = 0;
    private final float DEFAULT_DASH_GAP = 0;

    private final float DEFAULT_RADIUS = 0;
    private final int DEFAULT_NORMAL_COLOR = 0xffffffff;
    private final int DEFAULT_EMPTY = -2;

    /**
     * Ratio passed to ColorUtil.darker whenever the pressed colour has to be derived from the
     * normal one.
     */
    private float colorRatio = DEFAULT_COLOR_RATION;
    private int strokeColor;
    private int strokeWidth;
    private float dashWidth;
    private float dashGap;
    private float radius;
    private int normalColor;
    private int pressedColor;
    private int enabledColor;

    public SelectorButton(Context context) {
        super(context);
        // No XML is read on this path. Every field except colorRatio and pressedColor stays 0, so
        // the normal colour is fully transparent; the pressed colour is derived from it.
        pressedColor = DEFAULT_EMPTY;
        reset();
    }

    /**
     * Passes defStyleAttr 0, so no theme attribute supplies default styling; only the XML
     * attributes and the fallbacks below apply.
     */
    public SelectorButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values are read by their position in the R.styleable.SelectorButton array, so these
        // indices must follow that array's order if attributes are added or renamed.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectorButton, defStyleAttr, 0);
        colorRatio = typedArray.getFloat(0, DEFAULT_COLOR_RATION);
        strokeColor = typedArray.getColor(7, DEFAULT_STROKE_COLOR);
        strokeWidth = typedArray.getDimensionPixelOffset(8, DEFAULT_STROKE_WIDTH);
        dashWidth = typedArray.getDimension(2, DEFAULT_DASH_WIDTH);
        dashGap = typedArray.getDimension(1, DEFAULT_DASH_GAP);

        radius = typedArray.getDimension(6, DEFAULT_RADIUS);
        normalColor = typedArray.getColor(4, DEFAULT_NORMAL_COLOR);
        pressedColor = typedArray.getColor(5, DEFAULT_EMPTY);
        enabledColor = typedArray.getColor(3, DEFAULT_EMPTY);
        // Recycled before reset, since every attribute has already been copied into a field.
        typedArray.recycle();
        reset();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The super call installs a plain colour background, which reset then replaces with a
        // selector whose normal fill is color, keeping the stroke, radius and pressed state.
        super.setBackgroundColor(color);
        normalColor = color;
        reset();
    }

    private void reset() {
        // Without a given pressed colour (the marker), it is derived from the current normal
        // colour each time, so it follows later normal colours.
        int pressed = pressedColor == DEFAULT_EMPTY ? ColorUtil.darker(normalColor, colorRatio) : pressedColor;

        Drawable normalDrawable = DrawableUtil.getShapeDrawable(normalColor, strokeColor,
                strokeWidth, dashWidth, dashGap, radius);
        Drawable pressedDrawable = DrawableUtil.getShapeDrawable(pressed, strokeColor,
                strokeWidth, dashWidth, dashGap, radius);

        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
        // setBackgroundDrawable; both branches install the same newly built selector.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackgroundDrawable(DrawableUtil.newSelector(normalDrawable,pressedDrawable));
        } else {
            this.setBackground(DrawableUtil.newSelector(normalDrawable,pressedDrawable));
        }
    }
}
