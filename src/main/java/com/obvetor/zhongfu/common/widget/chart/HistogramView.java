/*
 * Custom bar chart that draws one bar per adapter item above a horizontal base line, with a label
 * under each bar and a value label above the selected one. onSizeChanged derives the drawing area,
 * bar width, spacing and base-line position. onDraw translates the canvas so that y = 0 is the
 * base line and bars extend upward into negative y. Each draw rebuilds the list of bar rectangles,
 * which onTouchEvent hit-tests after subtracting the same translation in order to change the
 * selected bar. Data comes from a HistorgramAdapter, and a six-bar demo adapter stays installed
 * until setAdapter is called.
 */
package com.obvetor.zhongfu.common.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.obvetor.base.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录柱状图
 */

public class HistogramView extends View {

    /**
     * Width-to-height ratio used by onMeasure when one dimension is derived from the other.
     */
    private final float radio = 1.78f;//长宽比

    private Paint fontPaint;
    private Paint linePaint;
    private Paint pillarPaint;

    private int viewWidth;
    private int viewHeight;

    private int drawWidth;//绘制区域的宽度
    private int drawHeight;//绘制区域的高度

    private float textHeight;
    private float topTextHeight;//顶部文字的高度,文字应为柱子属性值,所以柱子的高度应为最大值-topTextHeight


    /**
     * Field initializers run after the View constructor, so getContext() is available to the dp
     * conversions below.
     */
    private int textSize = DeviceUtil.dp2px(getContext(), 10);//底部文字字号
    private int textColor = 0xff868686;//文字颜色
    private int text2lineSpace = DeviceUtil.dp2px(getContext(), 4);//文字与下划线的距离
    /**
     * Overwritten by computePillarLayout with the adapter's count; only its initial 6 is used, to
     * seed selectIndex.
     */
    private int showNum = 6;//默认显示6个单位,决定每个柱子的宽度
    private float left_right_space;//第一根柱子到左边的距离
    private float pillar2pillarSpace;//柱子和柱子之间的距离


    private int lineColor = 0xffe6e6e6;//线条颜色
    private int lineWidth = DeviceUtil.dp2px(getContext(), 1);//线条宽度


    private int topTextSize = DeviceUtil.dp2px(getContext(), 7);//顶部文字字号
    private float text2pillarSpace = DeviceUtil.dp2px(getContext(), 4);//文字与柱子的距离
    private int pillarColor = 0xff4ca8fc;//柱状图颜色,选中
    private int pillarColor2 = 0x804ca8fc;//正常颜色

    /**
     * Set to 5 when the object is built and not adjusted when the adapter changes; an index
     * outside the adapter's range leaves every bar unselected.
     */
    private int selectIndex = showNum - 1;//被选中的,默认是显示的最后一根
    /**
     * Rebuilt on every draw and read by isTouch, so the hit areas match the bars of the last
     * frame; the list is empty before the first draw.
     */
    private List<RectF> pillarList = new ArrayList<>();//每根柱子的区域

    /**
     * offX and offY are the canvas translation applied in onDraw; isTouch subtracts them to turn
     * touch coordinates into bar coordinates.
     */
    private float offY;//柱状图画布的纵向坐标的偏移
    private float offX;//柱状图画布的横向坐标的偏移


    private float pillarWidth;
    private float pillarMaxHeight;//柱子的最大高度
    /**
     * Y of the base line in view coordinates; it becomes offY.
     */
    private float pillarBottomY;//柱子的底部


    private HistorgramAdapter mAdapter;

    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Creates the demo adapter and three paints. pillarPaint is shared by the bars and the
     * selected value label, so drawPillar changes its colour for each bar.
     */
    private void init() {
        //默认适配器
        mAdapter = new DefaultAdapter();

        //底部文字配置
        fontPaint = new Paint();
        fontPaint.setColor(textColor);
        fontPaint.setTextSize(textSize);
        fontPaint.setAntiAlias(true);
        fontPaint.setStrokeWidth(5);
        fontPaint.setTextAlign(Paint.Align.CENTER);

        //底部线条配置
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        //顶部的柱状图配置
        pillarPaint = new Paint();
        pillarPaint.setAntiAlias(true);
        pillarPaint.setColor(pillarColor2);
        pillarPaint.setTextAlign(Paint.Align.CENTER);
        pillarPaint.setTextSize(topTextSize);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);//宽度测量模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//宽度尺寸

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);//高度测量模式
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);//高度尺寸

        // If both modes are AT_MOST, the size is the screen width by that width / 1.78. If only
        // width is AT_MOST, width = height × 1.78. If width is EXACTLY and height is not, height =
        // width / 1.78 plus vertical padding, e.g. 1080 px wide with 20 px top and bottom padding
        // gives 606 + 40 = 646 px. Other combinations pass through.
        if (widthMode == MeasureSpec.AT_MOST
                && heightMode == MeasureSpec.AT_MOST) {
            //宽高都要自己设置
            int widthNew = DeviceUtil.getScreenWidth(getContext());
            int heightNew = (int) (DeviceUtil.getScreenWidth(getContext()) / radio);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthNew, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightNew, MeasureSpec.EXACTLY);
        } else if (widthMode == MeasureSpec.AT_MOST
                && heightMode != MeasureSpec.AT_MOST) {
            //宽度需要设置
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * radio), MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        } else if (widthMode == MeasureSpec.EXACTLY
                && heightMode != MeasureSpec.EXACTLY) {
            heightSize = (int) (widthSize / radio) + getPaddingTop() + getPaddingBottom();

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Both text heights must be known before the base line and bar height below are derived.
        textHeight = getTextHeight();//底部文字的高度
        topTextHeight = getTopTextHeight();

        drawWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        drawHeight = viewHeight - getPaddingTop() - getPaddingBottom();
        // Needs drawWidth from the line above, so it must come after it.
        computePillarLayout();

        //柱子最大高度,为虚线线上去掉文本高度
        pillarBottomY = viewHeight - getPaddingBottom() - textHeight - text2lineSpace - textHeight * 0.2f;
        // Bars may rise from the base line up to just below the top padding, the value label and
        // its gap; a ratio of 1.0 reaches exactly this height.
        pillarMaxHeight = pillarBottomY - getPaddingTop() - topTextHeight - text2pillarSpace;
        //画布的偏移
        offY = pillarBottomY;
        //画布的偏移
        offX = getPaddingLeft();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //移动画布,原点对标柱子底部
        canvas.translate(offX, offY);
        //画一条线
        canvas.drawLine(0, 0, viewWidth, 0, linePaint);

        //绘制柱子
        drawPillar(canvas);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN changes the selection; a touch outside every bar leaves it as it is and
        // skips the redraw.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int position = isTouch(event);
            if (position != -1) {
                selectIndex = position;
                // Shows the new index as a short toast.
                Toast.makeText(getContext(), "" + selectIndex, Toast.LENGTH_SHORT).show();
                invalidate();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断是否点击到矩形区域,return -1:未触摸到,other:触摸到
     */
    private int isTouch(MotionEvent event) {
        //因为画布已经做过偏移,所以要进行处理
        float x = event.getX() - offX;
        float y = event.getY() - offY;

        // Bars are scanned left to right and the first one containing the point wins. An empty
        // list, before the first draw or with no adapter, gives -1.
        for (int i = 0; i < pillarList.size(); i++) {
            if (pillarList.get(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 绘制历史柱状图,默认显示6根,并且选中要是最后一根
     */
    private void drawPillar(Canvas canvas) {
        // Cleared before the null check, so a missing adapter also leaves no stale hit areas.
        pillarList.clear();
        // Bars extend half a line width below the base line, so their bottom edge covers the lower
        // half of the line's stroke.
        float border_gap = lineWidth / 2f;
        if (mAdapter == null) {
            return;
        }
        float L = 0;//矩形左边的位置x坐标
        float R = 0;//矩形右边的位置x坐标
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The first bar starts left_right_space in; each later bar starts at the previous
            // right edge plus the gap.
            if (i == 0) {
                L += left_right_space;
            } else {
                L = R + pillar2pillarSpace;
            }
            R = L + pillarWidth;

            // The ratio scales the maximum height, e.g. 0.6 × 200 px gives a bar top at y = −120.
            float pillarHeight = pillarMaxHeight * mAdapter.getPillarRatio(i);

            RectF rect = new RectF(L, -pillarHeight, R, border_gap);

            pillarList.add(rect);


            // The shared paint's colour is set for each bar, and the same colour is used for the
            // selected bar's value label.
            if (i == selectIndex) {
                //选中颜色
                pillarPaint.setColor(pillarColor);
            } else {
                pillarPaint.setColor(pillarColor2);

            }
            canvas.drawRect(rect, pillarPaint);

            //测量文字x坐标中点
            float center_x = (L + R) / 2;
            // Only the selected bar gets its value label, drawn above its top.
            if (i == selectIndex) {
                //选中,显示柱子属性
                canvas.drawText(mAdapter.getTopText(i), center_x, -(pillarHeight + text2lineSpace), pillarPaint);
            }
            //显示线下文字
            canvas.drawText(mAdapter.getBottomText(i), center_x, textHeight + text2lineSpace, fontPaint);
        }
    }

    /**
     * Height of a sample bottom label at the current text size, used to reserve space under the
     * base line.
     */
    public float getTextHeight() {
        Rect rect = new Rect();
        fontPaint.getTextBounds("1月", 0, "1月".length(), rect);
        return rect.height();
    }

    /**
     * Height of a sample value label drawn with the bar paint, reserved above the tallest bar.
     */
    private float getTopTextHeight() {
        Rect rect = new Rect();
        pillarPaint.getTextBounds("0元", 0, "0元".length(), rect);
        return rect.height();
    }


    /**
     * Demo data: six bars labelled 1月 to 6月 with values 100元 to 600元, and heights rising from 0 to
     * full height in steps of 20%.
     */
    private class DefaultAdapter implements HistorgramAdapter {

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public String getTopText(int position) {
            return (position + 1) * 100 + "元";
        }

        @Override
        public String getBottomText(int position) {
            return position + 1 + "月";
        }

        @Override
        public float getPillarRatio(int position) {
            return position * 0.20f;
        }
    }


    /**
     * 外部调用桥梁
     */
    public void setAdapter(HistorgramAdapter adapter) {
        // Spacing and showNum are recalculated here as well as in onSizeChanged.
        this.mAdapter = adapter;
        // Before the first layout drawWidth is 0, so the widths stay 0 until onSizeChanged
        // recalculates them.
        computePillarLayout();
        invalidate();
    }

    /**
     * Bars take half the drawing width, computed as drawWidth / (2 × count) in integer arithmetic.
     * For example, 1000 px and 6 bars give 83 px bars, a 99.6 px left margin and (498 − 199.2) / 5
     * = 59.76 px gaps. The Math.max guard keeps the width division off zero for an empty adapter.
     * The gap is only read from the second bar on, so its value with a single bar is never used.
     */
    private void computePillarLayout() {
        showNum = mAdapter != null ? mAdapter.getCount() : 0;
        //每根柱子的宽度
        pillarWidth = drawWidth / (Math.max(showNum, 1) * 2);//一半

        //距离左侧距离
        left_right_space = pillarWidth * 1.2f;

        //柱子间隔
        pillar2pillarSpace = (pillarWidth * showNum - left_right_space * 2) / (showNum - 1);
    }

    //外部通过mAdapter刷新数据
    public void notifyChange() {
        // Only redraws; bar width and spacing keep the count from the last setAdapter call or size
        // change, so a changed getCount() needs setAdapter again.
        invalidate();
    }

}
