/*
 * Computes a centred, card-shaped capture frame from the full display size and exposes its edges
 * to other code. All geometry is fixed in the constructor from display metrics, not from the
 * view's laid-out size, and onDraw paints only a transparent strip above the frame.
 */
package com.melneria.agentlibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class CreditCardCameraTopRectView extends View {

    private int rectHeght;// 扫描框高度
    private int rectWidth;// 扫描框宽度
    private int rectTop;// 扫描框位置
    private int rectLeft;
    private int rectRight;
    private int rectBottom;

    private Rect rect;
    private int baseline;

    private Paint linePaint;
    private Paint wordPaint;
    private int viewWidth;
    private int viewHeight;
    private int lineLen;
    private int panelWidth;
    private int panelHeght;
    private int lineWidht;

    private final static int TOP_BAR_HEIGHT = 50;// 上方工具区域的高度
    private final static int BOTTOM_BTN_HEIGHT = 66;

    private final static int LEFT_PADDING = 10;//左边距
    private final static int RIGHT_PADDING = 10;//右边距
    private final static int LINE_WIDTH = 5;//线段宽度

    private Activity activity = null;


    public CreditCardCameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity: the cast fails otherwise, and its WindowManager
        // supplies the display size.
        activity = (Activity) context;
        DisplayMetrics m = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(m);
        int mwidthPixels = m.widthPixels;
        int mheightPixels = m.heightPixels;
        panelWidth = mwidthPixels;
        panelHeght = mheightPixels;
        viewHeight = panelHeght;
        viewWidth = panelWidth;

        //相对的拍照框的尺寸值
        rectWidth = (viewWidth / 100) * 83;
        rectHeght = (int) ((rectWidth * 54) / 91.6);
        rectTop = (viewHeight - rectHeght) / 2;
        rectLeft = (viewWidth - rectWidth) / 2;
        rectBottom = rectTop + rectHeght;
        rectRight = rectLeft + rectWidth;

        lineLen = viewWidth / 8;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        linePaint.setColor(Color.rgb(221, 66, 47));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        linePaint.setAlpha(255);

        wordPaint = new Paint();
        wordPaint.setAntiAlias(true);// 设置画笔为抗锯齿
        wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wordPaint.setStrokeWidth(3);// 线宽
        wordPaint.setTextSize(50);
        // The text strip runs from 80 to 10 pixels above the frame's top edge.
        rect = new Rect(rectLeft, rectTop - 80, rectRight, rectTop - 10);
        wordPaint.getFontMetricsInt();
        final int fontHeight = 72;// 文字高度
        baseline = fontHeight + 20;
        wordPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Typeface typeface = Typeface.create("宋体", Typeface.BOLD_ITALIC);
        wordPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(rect, wordPaint);
        wordPaint.setColor(Color.RED);
    }

    /**
     * These edges are display pixels fixed at construction and don't follow later size changes.
     */
    public int getRectLeft() {
        return rectLeft;
    }

    public int getRectTop() {
        return rectTop;
    }

    public int getRectRight() {
        return rectRight;
    }

    public int getRectBottom() {
        return rectBottom;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }
}
