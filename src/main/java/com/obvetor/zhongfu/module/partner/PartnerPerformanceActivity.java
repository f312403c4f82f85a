/*
 * Builds a partner performance screen on TitleActivity: setBodyViewId names the
 * partner_performance layout, and initBodyUI sets the title, looks up the header, the avatar and
 * three AllianceBlockView blocks, sets each block's center body size to 14 and loads an avatar
 * image.
 */
package com.obvetor.zhongfu.module.partner;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.TitleActivity;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.AllianceBlockView;
import com.obvetor.zhongfu.common.widget.image.CircleImageView;
import com.obvetor.zhongfu.test.PictrueTest;

public class PartnerPerformanceActivity extends TitleActivity {

    private ConstraintLayout mClHeader;
    private CircleImageView mCivImg;
    private AllianceBlockView mAbvItem1;
    private AllianceBlockView mAbvItem2;
    private AllianceBlockView mAbvItem3;

    @Override
    protected int setBodyViewId() {
        return R.layout.partner_performance;
    }

    @Override
    protected void initBodyUI() {
        initTitle();
        mCivImg = findViewById(R.id.civ_img);
        mClHeader = findViewById(R.id.cl_header);
        mAbvItem1 = findViewById(R.id.abv_item1);
        mAbvItem2 = findViewById(R.id.abv_item2);
        mAbvItem3 = findViewById(R.id.abv_item3);

        mAbvItem1.setCenterBodySize(14);
        mAbvItem2.setCenterBodySize(14);
        mAbvItem3.setCenterBodySize(14);

        // The avatar is whatever PictrueTest.getRandomPictrue returns, loaded through the same
        // ImageDisplayer the list adapters use.
        ImageDisplayer.getInstance().diaplayImage(this, PictrueTest.getRandomPictrue(), mCivImg);
    }

    private void initTitle() {
        setTitleText("合伙人业绩", null);
    }
}
