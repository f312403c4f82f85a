/*
 * A quantity stepper: an EditText between decrease and increase buttons, set up from XML
 * attributes. In integer mode it steps by 1, in decimal mode by 0.01 through Arith, and it keeps
 * the value above a minimum and below goods_storage. Each click re-reads the typed text, changes
 * it, and tells the OnAmountChangeListener either the new text or, at a limit, which direction was
 * refused.
 */
package com.melneria.agentlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmevia.android.frameworkbase.utils.AppLogger;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.utils.Arith;

public class SelectGoodsAmountView extends LinearLayout implements View.OnClickListener {

    private ImageView ivDecrease;
    private ImageView ivIncrease;
    private EditText etAmount;
    private OnAmountChangeListener mListener;
    /**
     * Upper bound for increase; stays Long.MAX_VALUE, in effect unbounded, unless the goodsStorage
     * attribute is non-zero.
     */
    private long goods_storage = Long.MAX_VALUE;
    private int mNumericType;//0整数 ，1 小数
    private double mGoodsMinStorage;
    /**
     * Last parsed value; onClick re-parses the text on every click, so the EditText holds the real
     * value.
     */
    private double amount;

    public SelectGoodsAmountView(final Context context) {
        this(context, null);
    }

    public SelectGoodsAmountView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = (EditText) findViewById(R.id.et_amount);
        ivDecrease = (ImageView) findViewById(R.id.iv_decrease);
        ivIncrease = (ImageView) findViewById(R.id.iv_increase);

        ivDecrease.setOnClickListener(this);
        ivIncrease.setOnClickListener(this);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SelectGoodsAmountView);
        // Defaults: buttons wrap their content, the field is 80 pixels wide, and a text size of 0
        // keeps the layout's own size.
        int btnWidth = ta.getDimensionPixelSize(R.styleable.SelectGoodsAmountView_btnWidth, LayoutParams.WRAP_CONTENT);
        int tvWidth = ta.getDimensionPixelSize(R.styleable.SelectGoodsAmountView_tvWidth, 80);
        int tvTextSize = ta.getDimensionPixelSize(R.styleable.SelectGoodsAmountView_tvTextSize, 0);
        int intGoodsStorage = ta.getInteger(R.styleable.SelectGoodsAmountView_goodsStorage, 0);
        if (intGoodsStorage != 0) {
            goods_storage = intGoodsStorage;
        }

        etAmount.setHint(ta.getString(R.styleable.SelectGoodsAmountView_hint));
        mNumericType = ta.getInteger(R.styleable.SelectGoodsAmountView_numeric_types, 0);
        // maxLength defaults to Integer.MAX_VALUE, so the length filter limits nothing unless the
        // attribute is given.
        int mMaxLength = ta.getInteger(R.styleable.SelectGoodsAmountView_maxLength, Integer.MAX_VALUE);
        InputFilter[] filters = {new InputFilter.LengthFilter(mMaxLength) {

        }};
        etAmount.setFilters(filters);
        mGoodsMinStorage = ta.getInteger(R.styleable.SelectGoodsAmountView_goodsMinStorage, 1);
        ta.recycle();
        //整数、小数
        if (mNumericType == 0) {
            etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (mNumericType == 1) {
            etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // In decimal mode the minimum is read in hundredths: the default 1 becomes 0.01, and
            // 150 becomes 1.5.
            mGoodsMinStorage = mGoodsMinStorage / 100;
        }
        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(
                btnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        ivDecrease.setLayoutParams(btnParam);
        ivIncrease.setLayoutParams(btnParam);

        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(
                tvWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(tvParam);

        if (tvTextSize != 0) {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            // Empty or non-numeric text makes parseDouble throw, so the click is only logged and
            // nothing changes.
            amount = Double.parseDouble(etAmount.getText().toString());
            if (TextUtils.isEmpty(getText())) {
                return;
            }
            int id = v.getId();
            if (id == R.id.iv_decrease) {
                // Strictly above the minimum: with minimum 1 in integer mode, "2" becomes "1", and
                // a second click only calls toastMessage(false).
                if (amount > mGoodsMinStorage) {
                    if (mNumericType == 0) {
                        amount--;
                        // The long cast drops the ".0" that String.valueOf(double) would show, so
                        // 4.0 displays as "4".
                        etAmount.setText(String.valueOf((long) amount));
                    } else if (mNumericType == 1) {
                        String total = Arith.reduce(getText(), "0.01");
                        etAmount.setText(total);
                        amount = Double.parseDouble(total);
                    }
                    if (mListener != null) {
                        mListener.onAmountChange(this, getText(), false);
                    }
                } else {
                    mListener.toastMessage(false);
                }
            } else if (id == R.id.iv_increase) {
                // goods_storage is compared as a double; with storage 3, "3" is refused and
                // toastMessage(true) is called instead.
                if (amount < goods_storage) {
                    if (mNumericType == 0) {
                        amount++;
                        etAmount.setText(String.valueOf((long) amount));
                    } else if (mNumericType == 1) {
                        String total = Arith.add(getText(), "0.01");
                        etAmount.setText(total);
                        amount = Double.parseDouble(total);
                    }
                    if (mListener != null) {
                        mListener.onAmountChange(this, getText(), true);
                    }
                } else {
                    mListener.toastMessage(true);
                }
            }
            etAmount.clearFocus();
        } catch (Exception e) {
            AppLogger.e("", e.getMessage());
        }
    }

    public String getText() {
        return etAmount.getText().toString().trim();
    }

    public void setText(String text) {
        // Only decimal mode parses, so text that isn't a number throws NumberFormatException to
        // the caller there; integer mode sets the text unchecked.
        if (mNumericType == 1) {
            amount = Double.parseDouble(text);
        }
        etAmount.setText(text);
    }

    /**
     * onAmountChange gets the new trimmed text and the direction; toastMessage is called when a
     * limit blocks a step, with isAdd telling which one.
     */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, String amount, boolean isAdd);

        void toastMessage(boolean isAdd);
    }
}
