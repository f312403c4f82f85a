/*
 * Draws a horizontal level track: a grey line with a themed progress line over it, and a row of
 * circles labelled "V.n" that are repainted in the theme colour for levels already reached. set()
 * stores the max level, the number of visible slots, the current level and the progress fraction,
 * then requests a redraw. onMeasure picks a size, onSizeChanged derives the line and text
 * positions and the slot width, and onDraw uses getStartLevel to choose the first visible level
 * and drawLine to draw both lines. levelWidth is recomputed in both onSizeChanged and set, since
 * either may run last.
 */
package com.obvetor.zhongfu.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

public class LevelView extends View {
    private int totalLevel = 10;//总等级
    private int currentLevel = 0;//当前等级
    /**
     * Progress within the current level as a fraction; set() replaces values above 1 with 0.99.
     */
    private float ex = 0.5f;//当前等级的经验进度(用小数表示)
    /**
     * Number of level slots across the width; set() limits it to the max level.
     */
    private int showLevelNum = 6;//总共显示的等级数目

    private int viewWidth;
    private int viewHeight;

    private int drawWidth;
    private int drawHeight;

    /**
     * Circle radius, set in every constructor to twice the line stroke width; it also feeds the
     * default height.
     */
    private float raduis;
    private float lineY;
    private float levelWidth;
    private float textY;
    /**
     * Width-to-height ratio used by onMeasure when a dimension is wrap-sized (AT_MOST).
     */
    private float radio = 6f;//宽高比

    private Paint bgPaint;
    private Paint drawPaint;
    private Paint fontPaint;

    /**
     * Field initializers run after the View super constructor, so getResources() and getContext()
     * already work here.
     */
    private int drawColor = getResources().getColor(R.color.app_theme_color);
    private int bgColor = 0xff999999;

    private int drawPaintStrokeWidth = DeviceUtil.dp2px(getContext(), 3);

    private int textSize = DeviceUtil.dp2px(getContext(), 14);
    private int textColor = getResources().getColor(R.color.app_theme_color);
    private int textHeight;

    public LevelView(Context context) {
        super(context);
        raduis = drawPaintStrokeWidth * 2;
        init();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        raduis = drawPaintStrokeWidth * 2;
        init();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        raduis = drawPaintStrokeWidth * 2;
        init();
    }

    private void init() {

        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(drawPaintStrokeWidth);
        drawPaint.setColor(drawColor);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(drawPaintStrokeWidth);
        bgPaint.setTextSize(textSize);
        bgPaint.setTextAlign(Paint.Align.CENTER);
        bgPaint.setColor(bgColor);
        bgPaint.setFakeBoldText(true);
        fontPaint = new Paint();
        fontPaint.setTextSize(textSize);
        fontPaint.setStrokeWidth(DeviceUtil.dp2px(getContext(), 12));
        fontPaint.setColor(textColor);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        fontPaint.setFakeBoldText(true);
        // getTextHeight reads fontPaint, so it can only be called after fontPaint is created
        // above.
        textHeight = getTextHeight();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions wrap: use the screen width and one sixth of it as height, e.g. 1080 px
        // wide gives 180 px high.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            int w = DeviceUtil.getScreenWidth(getContext());
            int h = (int) (DeviceUtil.getScreenWidth(getContext()) / radio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        } else if (widthMode == MeasureSpec.AT_MOST && heightMode != MeasureSpec.AT_MOST) {
            int w = (int) (heightSize * radio);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        } else if (heightMode == MeasureSpec.AT_MOST && widthMode != MeasureSpec.AT_MOST) {
            textHeight = getTextHeight();
            float paddingBottomHeight = textHeight / 2;
            float defaultHeight = raduis * 2 + textHeight + paddingBottomHeight;
            defaultHeight = defaultHeight + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) defaultHeight, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            textHeight = getTextHeight();
            float paddingBottomHeight = textHeight / 2;
            float defaultHeight = raduis * 2 + textHeight + paddingBottomHeight;
            defaultHeight = defaultHeight + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) defaultHeight, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        drawWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        drawHeight = viewHeight - getPaddingTop() - getPaddingBottom();
        textHeight = getTextHeight();
        float paddingBottomHeight = textHeight / 2;
        float defaultHeight = raduis * 2 + textHeight + paddingBottomHeight;
        // Centres the circle-and-label block vertically: from the content bottom, go up one radius
        // and half the spare height. E.g. drawHeight 120, block 81, radius 18 gives lineY = top +
        // 120 - 18 - 19.5 = top + 82.5.
        lineY = getPaddingTop() + drawHeight - raduis - ((drawHeight - defaultHeight) / 2);
        // Each visible level owns one slot of this width, and its circle sits at the slot centre.
        levelWidth = (drawWidth * 1.0f) / showLevelNum;
        // Label baseline sits above the circle, with half a text height of gap.
        textY = lineY - raduis - textHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLine(canvas);
        float x = getPaddingLeft();
        int startLevel = getStartLevel();
        // A start level of 0 is shown as 1, so labels begin at V.1.
        if (startLevel == 0) startLevel = 1;
        for (int i = 0; i < showLevelNum; i++) {

            // The first centre is half a slot in from the left; each later one is a full slot
            // further.
            if (i == 0) x += (levelWidth / 2);
            else x += levelWidth;
            int level = startLevel + i;
            //背景圆
            canvas.drawCircle(x, lineY, raduis, bgPaint);
            //字
            canvas.drawText("V." + level, x, textY, bgPaint);

            //已达到这个等级 则用主题色覆盖
            if (currentLevel >= level) {
                //主题色圆
                canvas.drawCircle(x, lineY, raduis, fontPaint);
                //字
                canvas.drawText("V." + level, x, textY, fontPaint);
            }
        }
    }

    private void drawLine(Canvas canvas) {
        // Near the top level the window is pinned to the last levels, so the current level is not
        // in the first slot. The grey line stops at the last circle centre, and the progress line
        // ends at the current circle without using ex.
        if (totalLevel - currentLevel < showLevelNum && totalLevel > showLevelNum && currentLevel != 1) {
            //接近最高等级时 灰色背景线画到最后一个等级 进度线画到当前等级
            canvas.drawLine(getPaddingLeft(), lineY, viewWidth - getPaddingRight() - levelWidth / 2f, lineY, bgPaint);
            // Slot index of the current level. E.g. total 10, show 6, current 7 gives 6 - 3 - 1 =
            // 2, and the window 5..10 has 7 at index 2.
            float drawV = (showLevelNum - (totalLevel - currentLevel) - 1);
            canvas.drawLine(getPaddingLeft(), lineY, getPaddingLeft() + levelWidth / 2f + levelWidth * drawV, lineY, drawPaint);
        } else {
            // 先画一条灰色背景 再画一条有色进度
            canvas.drawLine(getPaddingLeft(), lineY, viewWidth - getPaddingRight(), lineY, bgPaint);
            // Here the current level is in the first slot, so progress runs from its centre ex of
            // one slot onward.
            if (currentLevel != 0) {
                //画进度 颜色与背景不同的线
                canvas.drawLine(getPaddingLeft(), lineY, getPaddingLeft() + ((ex * levelWidth) + levelWidth / 2f), lineY, drawPaint);
            } else {
                // At level 0, progress only covers ex of the half slot before the first circle.
                canvas.drawLine(getPaddingLeft(), lineY, getPaddingLeft() + (ex * levelWidth / 2f), lineY, drawPaint);
            }
        }
    }

    /**
     * Measures "V.1" with fontPaint; bgPaint uses the same text size, so both labels share this
     * height.
     */
    public int getTextHeight() {
        Rect bounds1 = new Rect();
        fontPaint.getTextBounds("V.1", 0, 3, bounds1);
        return bounds1.height();
    }

    public int getStartLevel() {
        int s = 0;
        // When fewer than showLevelNum levels remain, the window ends at totalLevel. E.g. total
        // 10, show 6, current 7 gives 7 - 3 + 1 = 5, showing V.5 to V.10; otherwise the window
        // starts at the current level.
        if (totalLevel - currentLevel < showLevelNum) {
            s = currentLevel - (showLevelNum - (totalLevel - currentLevel)) + 1;
            return s;
        }
        return currentLevel;
    }

    /*
    最大等级,显示的等级数,当前等级,以及当前经验值
     */
    public void set(int maxLevel, int showLevelNum, int currentLevel, float exp) {
        // The current level is capped at the max level; exp of exactly 1 is kept.
        if (currentLevel > maxLevel) {
            currentLevel = maxLevel;
        }
        if (exp > 1) {
            exp = 0.99f;
        }
        if (showLevelNum > maxLevel) {
            this.showLevelNum = maxLevel;
        } else {
            this.showLevelNum = showLevelNum;
        }
        this.totalLevel = maxLevel;
        // Slot width is recomputed because showLevelNum may have changed; before layout drawWidth
        // is 0, and onSizeChanged later sets it again.
        levelWidth = (drawWidth * 1.0f) / this.showLevelNum;
        this.currentLevel = currentLevel;
        this.ex = exp;
        invalidate();
    }
}
