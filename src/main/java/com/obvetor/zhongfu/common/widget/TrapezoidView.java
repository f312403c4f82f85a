/*
 * Draws a filled right trapezoid whose top edge spans the full width and whose right side slopes
 * inward by a configurable angle, with one line of text centred under the shorter bottom edge.
 * onMeasure settles the size, onSizeChanged derives the bottom-edge length, and onDraw reads that
 * length and the current text to place both the shape and the label. The public setters store a
 * value, push it into the two shared Paint objects through reset(), and request a redraw.
 */
package com.obvetor.zhongfu.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 梯形自定义控件
 */

public class TrapezoidView extends View {

    private final int DEFAULT_DP_WIDTH = 50;
    private final int DEFAULT_DP_HEIGHT = 20;
    /**
     * Width-to-height ratio used by onMeasure when only one dimension is bounded by AT_MOST.
     */
    private final float radio = 3f;//长宽比,3:1


    //默认值控制
    private final int DEFAULT_ANGLE = 20;

    /**
     * Field initializers run after the super constructor, so getContext() inside dp2px already
     * returns the view's context here.
     */
    private final float DEFAULT_TEXT_SIZE = dp2px(14);
    private final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private final int DEFAULT_BG_COLOR = 0xff18a7fc;

    private int bgColor = DEFAULT_BG_COLOR;//默认背景色
    private float textSize = DEFAULT_TEXT_SIZE;//默认字号
    private int textColor = DEFAULT_TEXT_COLOR;//默认字体颜色
    /**
     * In degrees; the view height times tan of this angle is subtracted from the width to get the
     * bottom edge.
     */
    private int angle = DEFAULT_ANGLE;//梯形的下边角度

    private String text = "";//文本框内容


    private Paint bgPaint;
    private Paint fontPaint;

    private int viewWidth;
    private int viewHeight;
    /**
     * Stays 0 until onSizeChanged runs, or setAngle runs with a known size; onDraw and measureText
     * both read it.
     */
    private float bottomWidth;//梯形底边长度

    private float fontCenterX;//文字的x轴中心点
    private float fontCenterY;//文字的y轴中心点

    public TrapezoidView(Context context) {
        super(context);
        init(context);
    }

    public TrapezoidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrapezoidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The paints must exist before reset() configures them, so they are created first.
     */
    private void init(Context context) {
        bgPaint = new Paint();
        fontPaint = new Paint();
        reset();
    }

    /**
     * Copies the current colour, size and style fields into both paints; every setter except
     * setText calls it so the next onDraw uses the new values.
     */
    private void reset() {
        bgPaint.setStrokeWidth(1);
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        //字体画笔
        fontPaint.setColor(textColor);
        fontPaint.setTextSize(textSize);
        fontPaint.setAntiAlias(true);
        fontPaint.setStrokeWidth(2);
        fontPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);//宽度测量模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//宽度尺寸

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);//高度测量模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);//高度尺寸

        // Only AT_MOST dimensions are replaced: both bounded gives the 50×20 dp default, width
        // alone gives height × 3, and height alone gives width / 3, e.g. an exact width of 150 px
        // gives a 50 px height. When neither mode is AT_MOST the specs pass through unchanged.
        if (widthMode == MeasureSpec.AT_MOST
                && heightMode == MeasureSpec.AT_MOST) {
            //宽高都要自己设置
            int widthNew = (int) dp2px(DEFAULT_DP_WIDTH);
            int heightNew = (int) dp2px(DEFAULT_DP_HEIGHT);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthNew, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightNew, MeasureSpec.EXACTLY);
        } else if (widthMode == MeasureSpec.AT_MOST
                && heightMode != MeasureSpec.AT_MOST) {
            //宽度需要设置
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * radio), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        } else if (heightMode == MeasureSpec.AT_MOST
                && widthMode != MeasureSpec.AT_MOST) {
            //高度需要设置
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / radio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        // The bottom edge is the width minus height × tan(angle), e.g. a 150×50 px view at 20°
        // gives 150 − 50 × 0.364 ≈ 131.8 px. A large angle or a tall view can make it negative.
        viewHeight = h;
        //控制梯形的底边长
        bottomWidth = (float) (viewWidth - viewHeight * Math.tan(angle * (Math.PI / 180)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = new Path();

        // The path traces the full-width top edge, slants down to bottomWidth, then runs back
        // along the bottom; close() adds the left edge.
        path.moveTo(0, 0);
        path.lineTo(viewWidth, 0);
        path.lineTo(bottomWidth, viewHeight);
        path.lineTo(0, viewHeight);
        path.close();

        canvas.drawPath(path, bgPaint);

        // Recomputed on each draw because the text, the text size and bottomWidth can all change
        // between frames.
        measureText(text);

        canvas.drawText(text, fontCenterX, fontCenterY, fontPaint);
    }

    /**
     * 设置角度
     */
    public void setAngle(int angle) {
        this.angle = angle;
        // Uses the last known size; before the first layout both sizes are 0, so the result stays
        // 0 until onSizeChanged recomputes it.
        bottomWidth = (float) (viewWidth - viewHeight * Math.tan(angle * (Math.PI / 180)));
        reset();
        invalidate();
    }

    /**
     * 设置背景
     */
    public void setBgColor(int color) {
        this.bgColor = color;
        reset();
        invalidate();
    }

    /**
     * 设置字体颜色
     */
    public void setTextColor(int color) {
        this.textColor = color;
        reset();
        invalidate();
    }

    /**
     * 设置字体大小
     */
    public void setTextSize(int px) {
        // The value is taken as pixels, unlike the 14 dp default, which is converted through
        // dp2px.
        this.textSize = px;
        reset();
        invalidate();
    }

    public void setText(String text) {
        // No reset() is needed because the string is only read in onDraw; it must be non-null,
        // since measureText calls text.length().
        this.text = text;
        invalidate();
    }

    /**
     * 将dp转换px
     */
    private float dp2px(int dp) {
        // Multiplies by the display density, e.g. 14 dp at density 3.0 gives 42 px.
        return dp * (getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * 测量期望的文本大小
     */
    private void measureText(String text) {
        Rect rect = new Rect();
        // Bounds of the actual string at the current text size; an empty string gives a height of
        // 0.
        fontPaint.getTextBounds(text, 0, text.length(), rect);
        int textHeight = rect.height();
        //求文字的中心点
        fontCenterX = bottomWidth / 2;
        // The baseline sits at half of (height + 0.8 × text height), which brings the glyphs'
        // visual middle near the view's middle, e.g. a 60 px view with 20 px text gets a baseline
        // at 38 px.
        fontCenterY = (viewHeight + textHeight - textHeight * 0.2f) / 2;
    }
}
