/*
 * Shows the same full-width bottom share sheet as a picker of three targets, but always delivers
 * an image carrying a registration QR code. On each tap it first builds a fallback poster: it
 * reads the stored recommendation code, turns the resulting link into a QR bitmap, and draws that
 * bitmap and two text lines onto a bundled background. Glide then loads the path given to show,
 * applying a transformation with the same link and texts. The loaded result is shared or saved if
 * it succeeds, and the prebuilt poster is used if it fails. Either way the dialog closes
 * afterwards.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.base.utils.BitmapUtil;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.common.http.okhttp.callback.util.ToastUtils;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.dto.HomeMenuItem;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.QrCodeTransformation;
import com.obvetor.zhongfu.common.utils.RxQRCode;
import com.obvetor.zhongfu.common.utils.ShareImageUtils;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.utils.third.WxHelper;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.common.widget.recylerview.NoScrollRecycleView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareSelectDialog implements View.OnClickListener, ClickAdapter.OnItemClickedListener {

    private Context context;
    private NoScrollRecycleView rlvShare;
    private Dialog dialog;
    private Button btnCancel;
    private List<HomeMenuItem> menus;
    private ShareSelectAdapter mAdapter;
    /**
     * Made once in the constructor and reused by all four sharing calls in the Glide callbacks.
     */
    private final IWXAPI api;
    /**
     * Stored by show for onItemClicked to load; null until show is first called.
     */
    private String path;

    public ShareSelectDialog(Context context) {
        this.context = context;
        // Width and gravity edits to lp only apply once setAttributes writes them back.
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_share_select);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceUtil.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        rlvShare = window.findViewById(R.id.rlv_share);
        // Four columns hold the three targets in a single row.
        rlvShare.setLayoutManager(new GridLayoutManager(context,4));
        btnCancel = window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        // Must follow the findViewById calls, since initData sets the adapter on rlvShare.
        initData();

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    }

    private void initData() {
        menus = new ArrayList<>();

        // Tags are compared ignoring case in the callbacks: "wx" and "phone" have their own
        // branches, and "Wx2" falls to the else branch.
        menus.add(new HomeMenuItem("wx",R.drawable.c_icon_share_wxhy,"微信"));
        menus.add(new HomeMenuItem("Wx2",R.drawable.c_icon_share_pyq,"朋友圈"));
        menus.add(new HomeMenuItem("phone",R.drawable.icon_save_image,"保存手机"));
        mAdapter = new ShareSelectAdapter(context,menus);
        mAdapter.setOnItemClickedListener(this);
        rlvShare.setAdapter(mAdapter);

    }

    public void show(String path){
        this.path = path;
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public boolean isShowing(){
       return dialog.isShowing()?true:false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
        // Position is an index into menus, the same list the adapter renders.
        final String tag = menus.get(position).getTag();

        // The stored code defaults to an empty string, in which case the link ends with
        // "recommendCode=" and the text line shows only the label.
        final String recommand = (String) Util.getShareHelper(context).getSharedPreference("user_recommand", "");
        //拼接二维码地址
        final String url =  ZfApiRepository.QR_CODE_URL + "dist/#/index?recommendCode=" + recommand;
        final String recommendTxt = "推荐码：" + recommand;
        // Decoded on every tap, on the calling thread, along with the QR and poster work below,
        // whether or not the Glide load later succeeds.
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zf_share_background);
        // The QR side is a quarter of the background's width; for example, a 1000-pixel-wide
        // background gives a 250 by 250 code.
        int qrSize = (int) (logoBitmap.getWidth() * 0.25f);
        final Bitmap bitmap1 = RxQRCode.creatQRCode(url, qrSize, qrSize);
        // The two 0.05f values, the title text and the code line match those given to
        // QrCodeTransformation, so the fallback poster is drawn with the same settings.
        final Bitmap combineBitmap = ShareImageUtils.combineImages(logoBitmap, bitmap1, 0.05f, 0.05f, "扫 码 注 册", recommendTxt);
        // Wrapped as a Drawable so it can serve as Glide's error image; the callbacks themselves
        // use combineBitmap directly.
        Drawable loadingDrawable = BitmapUtil.bitmap2Drawable(context, combineBitmap);
        //设置宽高，防止图片太大，占用内存过大
        RequestOptions options = new RequestOptions();
        // Sets both target dimensions to 512 pixels, half the size used by the material share
        // dialog.
        options.override(512);
        // Glide runs this transformation on the loaded bitmap before onResourceReady receives it.
        options.transform(new QrCodeTransformation(context,0.05f, 0.05f, url, "扫 码 注 册", recommendTxt));
        options.error(loadingDrawable);

        //加载网络图片
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(path)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // The super call passes the error drawable on to the base target; the
                        // action below uses combineBitmap instead.
                        super.onLoadFailed(errorDrawable);

                        // A failed load still completes the action with the prebuilt poster, so
                        // each tap ends in a share or save.
                        if("wx".equalsIgnoreCase(tag)){
                            // "wx" passes 0; every tag that is neither "wx" nor "phone" passes 1.
                            WxHelper.shareBitmap(api,combineBitmap, 0);
                        }else if("phone".equalsIgnoreCase(tag)){
                            saveImageToGallery(combineBitmap);
                        }else{
                            WxHelper.shareBitmap(api,combineBitmap, 1);
                        }
                        // Closes the sheet after the fallback action, just as the success path
                        // does.
                        dismiss();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Same tag branches as the failure path, but applied to the transformed
                        // download.
                        if("wx".equalsIgnoreCase(tag)){
                            WxHelper.shareBitmap(api,resource, 0);
                        }else if("phone".equalsIgnoreCase(tag)){
                            saveImageToGallery(resource);
                        }else{
                            WxHelper.shareBitmap(api,resource, 1);
                        }
                        dismiss();
                    }
                });
    }

    /*
     * 保存展示到手机相册
     */
    public void saveImageToGallery(Bitmap mBitmap) {
        // Only mounted external storage is written to; otherwise the "sdcard未使用" toast is shown
        // and nothing is saved.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // 获取绝对路径
            File appDir = sdCardDir.getAbsoluteFile();
            if (!appDir.exists()) {
                // Only the final directory level is created and the result is not checked, so a
                // missing folder surfaces as FileNotFoundException.
                appDir.mkdir();
            }
            // Millisecond timestamp plus ".jpg" gives each save its own file name.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Written at maximum JPEG quality; finally closes the stream even when
                    // compress or flush throws.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showShortMsg(context,"保存失败");
                // A failed write shows the failure toast and skips the gallery steps.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShortMsg(context,"保存失败");
                return;
            }
            // 其次把文件插入到系统图库
            try {
                // Any failure inserting into MediaStore is only logged, so the scan broadcast and
                // the success toast still run.
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // 最后通知图库更新
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.showShortMsg(context,"保存成功");
        } else {
            ToastUtils.showShortMsg(context,"sdcard未使用");
        }
    }

}
