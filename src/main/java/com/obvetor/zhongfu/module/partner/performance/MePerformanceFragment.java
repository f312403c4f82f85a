/*
 * Shows two transaction summaries side by side, one for a calendar month and one for a single day,
 * each filled by an asynchronous getAnalyse request flagged with isDirect "1". initData labels
 * both panels with today's date and starts both requests. Tapping a panel's date text or arrow
 * opens a picker; the chosen date relabels that panel and reloads only that panel. Each panel's
 * look button opens PerformanceTrendActivity. loadData is the one path to the network: a null day
 * targets the month panel and a non-null day targets the day panel, while trendType is shared by
 * both panels and by both trend launches.
 */
package com.obvetor.zhongfu.module.partner.performance;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.common.dto.TransAnalyseQueryDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.dialog.YearMonthDayDialog;
import com.obvetor.zhongfu.common.widget.dialog.YearMonthDialog2;

import java.text.SimpleDateFormat;

public class MePerformanceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Views come in month/day pairs: each "_month" field sits inside the month layout and each
     * "_day" field inside the day layout. onClick tells the panels apart by comparing against
     * these exact references.
     */
    private TextView tv_month, tv_day, tv_transaction_month, tv_partner_month, tv_shop_month, tv_transaction_day, tv_partner_day, tv_shop_day, tv_activated_month, tv_activated_day;
    private Button btn_look_month, btn_look_day;
    private ImageView img_arrow_month, img_arrow_day;
    /**
     * Chooses the machine type sent with every request: 0 sends 1, 1 sends 2, and any other value
     * sends none. It is read when each request is built, so a change affects only later loads.
     */
    private int trendType = 1;

    @Override
    protected int setRootLayoutId() {
        return R.layout.partner_performance_fragment;
    }

    @Override
    protected void initData() {
        // Today's date as an eight-character yyyyMMdd string; the substrings below rely on those
        // fixed positions, so the pattern must keep exactly four year, two month and two day
        // digits.
        String time = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));
        // The first six characters form the yyyyMM key that requests expect, and positions 6 to 8
        // give the two-digit day; year and month are sliced again separately for the labels.
        String month = time.substring(0, 6);
        String day = time.substring(6, 8);
        String year = time.substring(0, 4);
        String month1 = time.substring(4, 6);
        String day1 = time.substring(6, 8);
        // These labels keep the zero padding of the date string, e.g. month "03", whereas picker
        // selections print the raw int, e.g. "3".
        tv_month.setText(year + "年" + month1 + "月");
        tv_day.setText(year + "年" + month1 + "月" + day1 + "日");
        // The two requests run independently and each callback writes only to its own panel, so
        // the responses may arrive in either order. The views bound in initUI must already exist
        // when this runs.
        loadData(month, null);
        loadData(month, day);
    }

    /**
     * Only changes what later requests and trend launches send; it does not reload the figures
     * already on screen.
     */
    public void setType(int type) {
        trendType = type;
    }

    @Override
    protected void initUI(View contentView) {
        // Both sections contain children with the same ids (tv_date, btn_look, tv_value1 to
        // tv_value4, iv_arrow), so every lookup is scoped to its own container. Searching
        // contentView directly would return the same view for both panels.
        View month_VIew = contentView.findViewById(R.id.month_layout);
        View day_View = contentView.findViewById(R.id.day_layout);
        tv_month = month_VIew.findViewById(R.id.tv_date);
        // The date text and the arrow open the same picker, so either can be tapped.
        tv_month.setOnClickListener(this);
        btn_look_month = month_VIew.findViewById(R.id.btn_look);
        btn_look_month.setOnClickListener(this);
        tv_transaction_month = month_VIew.findViewById(R.id.tv_value1);
        tv_partner_month = month_VIew.findViewById(R.id.tv_value2);
        tv_shop_month = month_VIew.findViewById(R.id.tv_value3);
        tv_activated_month = month_VIew.findViewById(R.id.tv_value4);
        img_arrow_month = month_VIew.findViewById(R.id.iv_arrow);
        img_arrow_month.setOnClickListener(this);
        tv_day = day_View.findViewById(R.id.tv_date);
        tv_day.setOnClickListener(this);
        btn_look_day = day_View.findViewById(R.id.btn_look);
        btn_look_day.setOnClickListener(this);
        tv_transaction_day = day_View.findViewById(R.id.tv_value1);
        tv_partner_day = day_View.findViewById(R.id.tv_value2);
        tv_shop_day = day_View.findViewById(R.id.tv_value3);
        tv_activated_day = day_View.findViewById(R.id.tv_value4);
        img_arrow_day = day_View.findViewById(R.id.iv_arrow);
        img_arrow_day.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by reference identity; the month and day branches differ only in the
        // picker they open and the panel they reload.
        if (v == tv_month || v == img_arrow_month) {
            YearMonthDialog2 timePickerView = new YearMonthDialog2(getContext());
            timePickerView.setOnDateChangedListener(new YearMonthDialog2.OnDateChangedListener() {
                @Override
                public void onDateChanged(int year, int month) {
                    tv_month.setText(year + "年" + month + "月");
                    timePickerView.dismiss();
                    // Builds the yyyyMM key with padding: a four-digit year with month 3 yields
                    // that year followed by "03".
                    String month1 = String.format("%04d%02d", year, month);
                    loadData(month1, null);
                }
            });
            timePickerView.show();

        } else if (v == tv_day || v == img_arrow_day) {
            YearMonthDayDialog timePickerView1 = new YearMonthDayDialog(getContext());
            timePickerView1.setOnDateChangedListener(new YearMonthDayDialog.OnDateChangedListener() {
                @Override
                public void onDateChanged(WheelDatePicker picker, int year, int month, int day) {
                    tv_day.setText(year + "年" + month + "月" + day + "日");
                    timePickerView1.dismiss();
                    String month1 = String.format("%04d%02d", year, month);
                    // Pads the day to two digits by hand: 7 becomes "07" and 15 stays "15",
                    // matching the dd slice used in initData.
                    String day1 = day + "";
                    if (day < 10) {
                        day1 = "0" + day1;
                    }
                    loadData(month1, day1);
                }
            });
            timePickerView1.show();
        } else if (v == btn_look_month) {
            // timeType 0 requests the monthly trend and 1 the daily one; isDirect 1 matches the
            // flag this fragment sends with its own requests.
            Intent intent = new Intent(getContext(), PerformanceTrendActivity.class);
            intent.putExtra("trendType", trendType);
            intent.putExtra("timeType", 0);
            intent.putExtra("isDirect", 1);
            startActivity(intent);
        } else if (v == btn_look_day) {
            Intent intent = new Intent(getContext(), PerformanceTrendActivity.class);
            intent.putExtra("trendType", trendType);
            intent.putExtra("timeType", 1);
            intent.putExtra("isDirect", 1);
            startActivity(intent);
        }
    }

    /**
     * Loads the month totals when day is null, otherwise the totals of the given day.
     */
    private void loadData(String month, String day) {
        // Both branches build nearly the same DTO; only the day branch adds transDay, and each
        // branch's observer writes to its own panel.
        if (day == null) {
            TransAnalyseQueryDTO dto = new TransAnalyseQueryDTO();
            dto.setTransYearMonth(month);
            dto.setCopartnerId(Util.getCopartnerId(getContext()));
            dto.setIsDirect("1");
            // Only trendType values 0 and 1 set a machine type; any other value leaves it unset in
            // the request.
            if (trendType == 0) {
                dto.setMachineType(1);
            } else if (trendType == 1) {
                dto.setMachineType(2);
            }
            // The JWT token and copartner id are read from the context at call time, so each
            // request uses whatever the context holds at that moment.
            ZfApiRepository.getInstance().getAnalyse(Util.getJwtToken(getContext()), dto).subscribe(new CommonObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse baseResponse) {
                    if (baseResponse.isSuccess()) {
                        JSONObject obj = JSON.parseObject(baseResponse.getContent());
                        // A null amounts value leaves the previous amount text unchanged. The
                        // counts below fall back to 0 because fastjson's getIntValue returns 0 for
                        // a missing key.
                        if (obj.getString("amounts") != null) {
                            tv_transaction_month.setText(obj.getString("amounts") + "元");
                        }
                        tv_partner_month.setText(obj.getIntValue("copartners") + "人");
                        tv_shop_month.setText(obj.getIntValue("merchants") + "户");
                        tv_activated_month.setText(obj.getIntValue("activatedMerchants") + "户");
                    } else {
                        tv_transaction_month.setText("0.00元");
                        tv_partner_month.setText("0人");
                        tv_shop_month.setText("0户");
                        tv_activated_month.setText("0户");
                    }
                }

                @Override
                protected void onError(String msg) {
                    // Errors only show a toast; the panel keeps its current text.
                    showShortToast(msg);
                }
            });
        } else {
            TransAnalyseQueryDTO dto = new TransAnalyseQueryDTO();
            dto.setTransYearMonth(month);
            dto.setCopartnerId(Util.getCopartnerId(getContext()));
            // transDay is sent together with transYearMonth, so a day query carries both the
            // yyyyMM key and the dd part.
            dto.setTransDay(day);
            dto.setIsDirect("1");
            if (trendType == 0) {
                dto.setMachineType(1);
            } else if (trendType == 1) {
                dto.setMachineType(2);
            }
            ZfApiRepository.getInstance().getAnalyse(Util.getJwtToken(getContext()), dto).subscribe(new CommonObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse baseResponse) {
                    if (baseResponse.isSuccess()) {
                        JSONObject obj = JSON.parseObject(baseResponse.getContent());
                        // As in the month branch, a null amount keeps the old text while the
                        // missing counts become 0.
                        if (obj.getString("amounts") != null) {
                            tv_transaction_day.setText(obj.getString("amounts") + "元");
                        }
                        tv_partner_day.setText(obj.getIntValue("copartners") + "人");
                        tv_shop_day.setText(obj.getIntValue("merchants") + "户");
                        tv_activated_day.setText(obj.getIntValue("activatedMerchants") + "户");
                    } else {
                        // A response not marked successful zeroes every day figure rather than
                        // keeping values from an earlier day.
                        tv_transaction_day.setText("0.00元");
                        tv_partner_day.setText("0人");
                        tv_shop_day.setText("0户");
                        tv_activated_day.setText("0户");
                    }
                }

                @Override
                protected void onError(String msg) {
                    showShortToast(msg);
                }
            });

        }

    }
}
