/*
 * Lists the partner's bank cards fetched from the server and lets the user add a card, make one
 * the default, or unbind one. initBodyUI sets up the RecyclerView and its adapter, with this
 * activity as the adapter's OnBankListener. initData and onNewIntent both call loadData, which
 * parses the JSON content into BankCardBean objects in cardList and passes that list to the
 * adapter. The default and unbind actions each confirm in a HintDialog, call the server with the
 * card at the tapped position, and on success rebuild the whole list through loadData. cardList is
 * the list the adapter reads, so adapter positions index straight into it.
 */
package com.obvetor.zhongfu.module.home.cardbag;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.bean.BankCardBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.dialog.HintDialog;
import com.obvetor.zhongfu.common.widget.recylerview.decoration.SpacItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CardBagActivity extends TitleActivity implements CardBagAdapter.OnBankListener{
    private RecyclerView mRlvCards;
    private CardBagAdapter mCardBagAdapter;
    /**
     * Created once and never reassigned; it is passed to the adapter as a reference, so its
     * contents are exactly what the card rows show.
     */
    private List<BankCardBean> cardList = new ArrayList<>();

    @Override
    protected void initBodyUI() {
        initTitle();
        mRlvCards = findViewById(R.id.rlv_cards);
        mRlvCards.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10dp of spacing through SpacItemDecoration's third argument, converted to pixels
        // for the screen density.
        mRlvCards.addItemDecoration(new SpacItemDecoration(0,0, DeviceUtil.dp2px(this,10.0F),0));
        // The listener is set before the adapter is attached, so the first bind already forwards
        // taps to this activity.
        mCardBagAdapter = new CardBagAdapter(this);
        mCardBagAdapter.setOnBankListener(this);
        mRlvCards.setAdapter(mCardBagAdapter);
    }

    /**
     * Reloads the list whenever this existing instance receives a new intent, not only when it is
     * first created.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadData();
    }

    /**
     * First load of the card list after the base class has prepared its data.
     */
    @Override
    protected void initData() {
        super.initData();
        loadData();
    }

    private void initTitle(){
        setTitleText("卡包", null);
    }
    private void loadData(){
        // Queries the cards for the stored copartner id; on a network or server error only a toast
        // is shown and the list keeps its previous contents.
        ZfApiRepository.getInstance().queryBandCardList(Util.getCopartnerId(this)).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse res) {
                // A non-success response leaves the list as it was shown.
                if (res.isSuccess()) {
                    // The adapter holds this same list object, because setData stores the
                    // reference. It is cleared and refilled only here, right before
                    // notifyDataSetChanged, so the adapter never sees it change unannounced.
                    cardList.clear();
                    // The content string must be a JSON array. getBooleanValue gives false when
                    // "isDefault" is missing, while the string fields may come back null.
                    JSONArray jsonArray = JSON.parseArray(res.getContent());
                    for (int i = 0; i < jsonArray.size(); i++) {
                        BankCardBean bankCardBean = new BankCardBean();
                        bankCardBean.setIsDefault(jsonArray.getJSONObject(i).getBooleanValue("isDefault"));
                        bankCardBean.setBankCardId(jsonArray.getJSONObject(i).getString("bankCardId"));
                        bankCardBean.setBankCardNum(jsonArray.getJSONObject(i).getString("bankCardNum"));
                        bankCardBean.setBankName(jsonArray.getJSONObject(i).getString("bankName"));
                        bankCardBean.setBankCardType(jsonArray.getJSONObject(i).getString("bankCardType"));
                        cardList.add(bankCardBean);
                    }
                    // Each card lands at the same index it had in the JSON array; the adapter then
                    // counts cardList.size() + 1 rows because of its add-card footer.
                    mCardBagAdapter.setData(cardList);
                    // A full refresh rebinds every row, so each row's captured position matches
                    // the new list.
                    mCardBagAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * Only opens the first add-card step. This method does not reload the list itself.
     */
    @Override
    public void OnAddBank() {
        startActivity(new Intent(this, AddBankStep1Activity.class));
    }

    @Override
    public void OnDefault(View view,int position) {
        // Tapping the marker on the card that is already default does nothing; only a non-default
        // card gets the confirmation dialog.
        if (!cardList.get(position).isIsDefault()){
            HintDialog hintDialog = new HintDialog(this);
            hintDialog.setOnBtnOnClickListener(new HintDialog.OnBtnOnClickListener() {
                @Override
                public void onCancel(View v) {
                    hintDialog.dismiss();
                }

                @Override
                public void onComfirm(View v) {
                    hintDialog.dismiss();
                    // The card is looked up when the user confirms, using the position captured
                    // when the marker was tapped.
                    BankCardBean bankCardBean = cardList.get(position);
                    ZfApiRepository.getInstance().setDefultBankCard(bankCardBean.getBankCardId(), Util.getCopartnerId(CardBagActivity.this),
                            bankCardBean.getBankCardNum()).subscribe(new CommonObserver<BaseRes>() {
                        @Override
                        protected void onSuccess(BaseRes baseRes) {
                            // A non-success response shows nothing here, unlike unbinding, which
                            // toasts the server's message.
                            if (baseRes.isSuccess()){
                                showShortToast("设置成功");
                                // Reloads from the server so the default marker moves according to
                                // the server's data instead of being changed locally.
                                loadData();
                            }
                        }

                        @Override
                        protected void onError(String errorMsg) {
                            showShortToast(errorMsg);
                        }
                    });
                }
            });
            hintDialog.show("温馨提示","确定要设置该银行卡为默认卡？");

        }
    }

    @Override
    public void OnUnbind(View view,int position) {
        // Unbinding always asks for confirmation, whether or not the card is the default.
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnBtnOnClickListener(new HintDialog.OnBtnOnClickListener() {
            @Override
            public void onCancel(View v) {
                hintDialog.dismiss();
            }

            @Override
            public void onComfirm(View v) {
                hintDialog.dismiss();
                BankCardBean bankCardBean = cardList.get(position);
                // Sends the card id and number only; the copartner id is not part of this request.
                ZfApiRepository.getInstance().UnBindBankCard(bankCardBean.getBankCardId(),bankCardBean.getBankCardNum())
                        .subscribe(new CommonObserver<BaseRes>() {
                            @Override
                            protected void onSuccess(BaseRes baseRes) {
                                if (baseRes.isSuccess()){
                                    showShortToast("解绑成功");
                                    loadData();
                                }else {
                                    showShortToast(baseRes.getMessage());
                                }
                            }

                            @Override
                            protected void onError(String errorMsg) {
                                showShortToast(errorMsg);
                            }
                        });
            }
        });
        hintDialog.show("温馨提示","确定要解绑该银行卡吗？");
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.card_bag_activity;
    }
}
