/*
 * Shows a payment QR code for the order whose id arrives in the intent extra "Id", then polls that
 * order's payment status until it is paid. initData and onRetry call getPayCode, which asks the
 * server for the code. On success, showQrCode renders the code off the main thread; once it is on
 * screen, startReqeust schedules checkOrderStatus every second on a Timer. When a poll reports the
 * order paid, endReqeust stops the timer and the latest request before the activity moves to the
 * order list. onDestroy disposes the bitmap build and calls endReqeust, so polling is stopped when
 * the screen goes away.
 */
package com.obvetor.zhongfu.module.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.obvetor.base.app.AppManager;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.GetPayCodeBean;
import com.obvetor.zhongfu.common.bean.OrderStatus;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.RxQRCode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 收款码
 */

public class PaymentCodeActivity extends TitleActivity {
    private ImageView mIvQrCode;
    /**
     * startReqeust creates this and mTimerTask lazily, and endReqeust sets both back to null. A
     * later start therefore builds a fresh pair, which matters because a cancelled Timer cannot
     * schedule again.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private String mId;
    private double mPrice;
    private Handler handler= new Handler();
    private Disposable qrCodeDisposable;


    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Extras are read before the body is built, so mId is set by the time initData or onRetry
        // requests the code; a missing "Price" reads as 0.00.
        Intent intent = getIntent();
        mId = intent.getStringExtra("Id");
        mPrice = intent.getDoubleExtra("Price",0.00);
    }

    @Override
    protected void initBodyUI() {
        setTitleText("收款码", null);
        mIvQrCode = findViewById(R.id.iv_qr_code);
        setStatusView(findViewById(R.id.layout_body));
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        getPayCode(mId);
    }

    @Override
    protected void initData() {
        super.initData();
        getPayCode(mId);

    }

    private void getPayCode(String orderId) {
        // The loading view covers the page until the reply either hides it or shows the error
        // page.
        pageLayout.showLoading();
        ZfApiRepository.getInstance().getPayCode(mId).subscribe(new CommonObserver<BaseRes<GetPayCodeBean>>() {
            @Override
            protected void onSuccess(BaseRes<GetPayCodeBean> baseRes) {
                // A refused request shows the error page, as a failed one does.
                if (baseRes.isSuccess()) {
                    GetPayCodeBean getPayCodeBean = baseRes.getContent();
                    String resultCode = getPayCodeBean.getResultCode();
                    // Only result code "01" goes on to render the code; any other value shows the
                    // error page, from which onRetry asks again.
                    if (resultCode.equals("01")) {
                        String qrCode = getPayCodeBean.getQrCode();
                        // showQrCode returns before the bitmap is built, so the page is uncovered
                        // at once and the image appears when the io work finishes.
                        showQrCode(qrCode);
                        pageLayout.hide();
                    } else {
                        pageLayout.showError();
                    }
                } else {
                    pageLayout.showError();
                }
            }

            @Override
            protected void onError(String errorMsg) {
                pageLayout.showError();
            }
        });
    }

    private void showQrCode(String content) {
        // The bitmap is built on an io thread at 200dp square and set on the main thread. Polling
        // starts only once the code is visible; onDestroy disposes a build still running.
        qrCodeDisposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = RxQRCode.creatQRCode(content,
                        DeviceUtil.dp2px(getApplicationContext(), 200),
                        DeviceUtil.dp2px(getApplicationContext(), 200));
                // RxJava 2 rejects null items in onNext, so a failed build is turned into an error
                // and reaches the error consumer instead.
                if (bitmap != null) {
                    emitter.onNext(bitmap);
                } else {
                    emitter.onError(new NullPointerException("空指针"));
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        mIvQrCode.setImageBitmap(bitmap);
                        startReqeust(mId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Polling has not started on this path, so endReqeust only makes sure
                        // nothing is left running; the page is already uncovered and the image
                        // stays empty.
                        endReqeust();
                    }
                });
    }

    /**
     * Holds the subscription of the latest status request only, so endReqeust can dispose the one
     * that may still be in flight.
     */
    Disposable disposable;
    /**
     * Runs on the Timer's background thread once per tick, and each call starts a new request
     * without waiting for the previous one.
     */
    public void checkOrderStatus(final String id) {
        ZfApiRepository.getInstance().getOrderPayStatusByApp(id).subscribe(new CommonObserver<BaseRes<OrderStatus>>(){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposable = d;
            }

            @Override
            protected void onSuccess(BaseRes<OrderStatus> baseRes) {
                if (baseRes.isSuccess()){
                    // A pay status of 1 ends polling and opens the order list. It then passes the
                    // cart and confirmation activity classes to AppManager.finishAllActivityOne
                    // and closes this screen. Any other status waits for the next tick.
                    if (baseRes.getContent().getPayStatus() == 1){
                        endReqeust();
                        Intent intent = new Intent(PaymentCodeActivity.this,MyOrderActivity.class);
                        startActivity(intent);
                        AppManager.getInstance().finishAllActivityOne(ShoppingCartActivity.class,OrderConfirmationActivity.class);
                        finish();
                    }
                }
            }

            // A failed poll is ignored; the next tick simply asks again.
            @Override
            protected void onError(String errorMsg) {

            }
        });
    }

    private void startReqeust(final String id) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    checkOrderStatus(id);
                }
            };
        }
        // The first check runs with no delay, and the checks repeat every 1000 ms until endReqeust
        // cancels the timer.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void endReqeust() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Cancelling the timer stops only future ticks, not a request already sent, so the latest
        // request's subscription is disposed as well.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qrCodeDisposable != null) {
            qrCodeDisposable.dispose();
        }
        endReqeust();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always leads to the order list rather than the previous screen, and returning true
        // consumes the key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this,MyOrderActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.payment_code_activity;
    }
}
