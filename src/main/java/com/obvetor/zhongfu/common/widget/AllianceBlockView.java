/*
 * A stat block with a value and a description in each of three places (center, left, right),
 * topped by an optional trapezoid tag. The constructor with attributes reads the texts, tag
 * colors, tag size and tag visibility from the AllianceBlockView styleable. init then inflates the
 * layout, applies the visibility and body margin, and pushes every value through the public
 * setters. Those setters store the value and update the child view, so later calls from code
 * replace the XML values.
 */
package com.obvetor.zhongfu.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;

/**
 * 描    述： 大包/联盟／联盟/首页方块; 有标签的
 */
public class AllianceBlockView extends FrameLayout {

    private View contentView;
    private ConstraintLayout mClItem;   //  item主体
    private TextView tvTodayMoney;      //  中间的值文字
    private TextView tvCenterDesc;      //  中间的描述文字
    private View line;
    private TextView tvTodayPerson;     //  左侧的值文字
    private TextView tvTodayDesc;       //  左侧的描述文字
    private TextView tvAccumulateMoney; //  右侧的值文字
    private TextView tvAccumulateDesc;  //  右侧的描述文字
    private LinearLayout llBottom;      //  底部容器
    private TrapezoidView tvTag;        //  标签

    /**
     * Null attribute texts become "" in init through autoFillIfNull.
     */
    private String centerText; //  中间的值文字
    private String centerDesc; //  中间的描述文字
    private String leftText;   //  左侧的值文字
    private String leftDesc;   //  左侧的描述文字
    private String rightText;  //  右侧的值文字
    private String rightDesc;  //  右侧的描述文字

    private String tagText;    //  标签的文字
    private int tagBgColor;     //  标签的背景颜色
    private int tagTextColor;   //  标签文字的颜色
    /**
     * Held in dp: the constructor turns the attribute's pixel value back into dp, and
     * setTagTextSize turns it into pixels again.
     */
    private int tagTextSize;    //  标签文字大小 dp
    /**
     * Passed straight to setVisibility, so the attribute must hold VISIBLE, INVISIBLE or GONE; its
     * default is VISIBLE.
     */
    private int tabVisiable;    //  标签是否呈现

    public AllianceBlockView(Context context) {
        // This constructor skips the attributes, so init sees every field at its Java default;
        // tabVisiable is then 0, which equals VISIBLE.
        super(context);
        init(context);
    }

    public AllianceBlockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllianceBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // defStyleAttr serves as the default-style attribute for the lookup; the two-argument
        // constructor passes 0, meaning none.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AllianceBlockView,
                defStyleAttr, 0);

        centerText = typedArray.getString(R.styleable.AllianceBlockView_ciCenterText);
        centerDesc = typedArray.getString(R.styleable.AllianceBlockView_ciCenterDesc);
        leftText = typedArray.getString(R.styleable.AllianceBlockView_ciLeftText);
        leftDesc = typedArray.getString(R.styleable.AllianceBlockView_ciLeftDesc);
        rightText = typedArray.getString(R.styleable.AllianceBlockView_ciRightText);
        rightDesc = typedArray.getString(R.styleable.AllianceBlockView_ciRightDesc);

        tagText = typedArray.getString(R.styleable.AllianceBlockView_ciTagText);
        // These opaque ARGB colors apply only when the attribute is absent.
        tagBgColor = typedArray.getColor(R.styleable.AllianceBlockView_ciTagBgColor, 0xFF18A7FC);
        tagTextColor = typedArray.getColor(R.styleable.AllianceBlockView_ciTagTextColor, 0xFFFFFFFF);
        float density = context.getResources().getDisplayMetrics().density;
        // getDimension returns pixels, so dividing by density gives dp: 14dp at density 3 reads as
        // 42px, and 42 / 3 rounds to 14. The default is 14dp.
        tagTextSize = Math.round(typedArray.getDimension(R.styleable.AllianceBlockView_ciTagTextSize, 14 * density) / density);

        tabVisiable = typedArray.getInt(R.styleable.AllianceBlockView_ciTagVisiable, VISIBLE);

        // Recycled before init, since every needed value is already copied into fields.
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout
                .alliance_item_today_info_layout, this, false);

        mClItem = contentView.findViewById(R.id.cl_item);
        tvTodayMoney = contentView.findViewById(R.id.tv_today_money);
        tvCenterDesc = contentView.findViewById(R.id.tv_center_desc);
        line = contentView.findViewById(R.id.line);
        tvTodayPerson = contentView.findViewById(R.id.tv_today_person);
        tvTodayDesc = contentView.findViewById(R.id.tv_today_desc);
        tvAccumulateMoney = contentView.findViewById(R.id.tv_accumulate_money);
        tvAccumulateDesc = contentView.findViewById(R.id.tv_accumulate_desc);
        llBottom = contentView.findViewById(R.id.ll_bottom);
        tvTag = contentView.findViewById(R.id.tv_tag);

        tvTag.setVisibility(tabVisiable);

        // Only GONE drops the top margin; VISIBLE and INVISIBLE both get 4dp. The cast requires
        // cl_item's parent in the layout to be a ConstraintLayout.
        if (tabVisiable == GONE) {
            ((ConstraintLayout.LayoutParams) mClItem.getLayoutParams()).topMargin = 0;
        } else {
            ((ConstraintLayout.LayoutParams) mClItem.getLayoutParams()).topMargin = DeviceUtil.dp2px
                    (getContext(), 4);
        }

        // The margin is set on the params before the view is added, so the first layout pass
        // already uses it.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Each text goes through autoFillIfNull, so once init ends these fields hold "" rather
        // than null.
        setCenterBodyText(autoFillIfNull(centerText));
        setCenterDescText(autoFillIfNull(centerDesc));
        setLeftBodyText(autoFillIfNull(leftText));
        setLeftDescText(autoFillIfNull(leftDesc));
        setRightBodyText(autoFillIfNull(rightText));
        setRightDescText(autoFillIfNull(rightDesc));

        setTagTextColor(tagTextColor);
        setTagBgColor(tagBgColor);
        // The dp size goes through setTagTextSize, which converts it to pixels for the tag.
        setTagTextSize(tagTextSize);
        setTagText(autoFillIfNull(tagText));

    }

    //设置中间的值文字大小
    public void setCenterBodySize(int size) {
        // TextView.setTextSize(float) reads the int as sp, unlike setTagTextSize, which takes dp
        // and converts it to pixels itself.
        tvTodayMoney.setTextSize(size);
    }

    //设置中间的描述文字大小
    public void setCenterDescSize(int size) {
        tvCenterDesc.setTextSize(size);
    }

    //设置左侧的值文字大小
    public void setLeftBodySize(int size) {
        tvTodayPerson.setTextSize(size);
    }

    //设置左侧的描述文字大小
    public void setLeftDescSize(int size) {
        tvTodayDesc.setTextSize(size);
    }

    //设置右侧的值文字大小
    public void setRightBodySize(int size) {
        tvAccumulateMoney.setTextSize(size);
    }

    //设置右侧的描述文字大小
    public void setRightDescSize(int size) {
        tvAccumulateDesc.setTextSize(size);
    }

    //设置中间的值文字
    public void setCenterBodyText(String centerText) {
        // Stores and shows the text as given; unlike in init, null is not replaced here.
        this.centerText = centerText;
        tvTodayMoney.setText(centerText);
    }

    //设置中间的描述文字
    public void setCenterDescText(String centerDesc) {
        this.centerDesc = centerDesc;
        tvCenterDesc.setText(centerDesc);
    }

    //设置左侧的值文字
    public void setLeftBodyText(String leftText) {
        this.leftText = leftText;
        tvTodayPerson.setText(leftText);
    }

    //设置左侧的文字
    public void setLeftDescText(String leftDesc) {
        this.leftDesc = leftDesc;
        tvTodayDesc.setText(leftDesc);
    }

    //设置右侧文字
    public void setRightBodyText(String rightText) {
        this.rightText = rightText;
        tvAccumulateMoney.setText(rightText);
    }

    //设置右侧描述文字
    public void setRightDescText(String rightDesc) {
        this.rightDesc = rightDesc;
        tvAccumulateDesc.setText(rightDesc);
    }

    //设置标签的背景颜色
    public void setTagBgColor(@ColorInt int color) {
        this.tagBgColor = color;
        tvTag.setBgColor(color);
    }

    //设置标签的字体大小 dp
    public void setTagTextSize(int size) {
        this.tagTextSize = size;
        // TrapezoidView.setTextSize receives the pixel result of dp2px.
        tvTag.setTextSize(DeviceUtil.dp2px(getContext(), size));
    }

    //设置标签的颜色
    public void setTagTextColor(@ColorInt int color) {
        this.tagTextColor = color;
        tvTag.setTextColor(color);
    }

    //设置标签的文字
    public void setTagText(String tagText) {
        this.tagText = tagText;
        tvTag.setText(tagText);
    }

    //自动填充
    public String autoFillIfNull(String centerText) {
        // Used for all six texts and the tag text, despite its parameter name.
        return centerText == null ? "" : centerText;
    }
}
