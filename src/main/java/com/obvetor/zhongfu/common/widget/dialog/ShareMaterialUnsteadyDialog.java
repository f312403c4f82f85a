/*
 * Shows a full-width bottom sheet with a four-column grid of three share targets and a cancel
 * button, and acts on the image whose path was passed to show. Tapping a target loads that path
 * through Glide as a bitmap. When it arrives, the bitmap is either sent through WxHelper with the
 * WeChat API object made in the constructor, or written to the DCIM folder and registered with the
 * gallery, and then the dialog closes. The path field is the only state linking show to the later
 * item click.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.zhongfu.common.http.okhttp.callback.util.ToastUtils;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.dto.HomeMenuItem;
import com.obvetor.zhongfu.common.utils.third.WxHelper;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.common.widget.recylerview.NoScrollRecycleView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareMaterialUnsteadyDialog implements View.OnClickListener, ClickAdapter.OnItemClickedListener {

    private Context context;
    private NoScrollRecycleView rlvShare;
    private Dialog dialog;
    private Button btnCancel;
    private List<HomeMenuItem> menus;
    private ShareSelectAdapter mAdapter;
    /**
     * Built once in the constructor after the views are set up; both sharing branches in
     * onItemClicked reuse this same object.
     */
    private final IWXAPI api;
    /**
     * Set by show and read by onItemClicked; it stays null until show is first called, and each
     * later show replaces it.
     */
    private String path;

    public ShareMaterialUnsteadyDialog(Context context) {
        this.context = context;
        // The attribute edits below only take effect once setAttributes writes them back to the
        // window.
        dialog = new Dialog(context, R.style.DialogBgTran);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_share_select);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceUtil.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        rlvShare = window.findViewById(R.id.rlv_share);
        // Four columns, so the three menu items fill one row and leave one cell empty.
        rlvShare.setLayoutManager(new GridLayoutManager(context,4));
        btnCancel = window.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        // initData attaches the adapter to rlvShare, so it must run after the view lookups above.
        initData();

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    }

    private void initData() {
        menus = new ArrayList<>();

        // These tags drive onItemClicked: "wx" and "phone" are matched ignoring case, and any
        // other tag, such as "Wx2", takes the fallback branch.
        menus.add(new HomeMenuItem("wx",R.drawable.c_icon_share_wxhy,"微信"));
        menus.add(new HomeMenuItem("Wx2",R.drawable.c_icon_share_pyq,"朋友圈"));
        menus.add(new HomeMenuItem("phone",R.drawable.icon_save_image,"保存手机"));
        // The adapter reports taps back to this dialog, and the position it reports indexes into
        // this same menus list.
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
            // Only the cancel button is registered with this listener. Closing here leaves the
            // stored path in place until the next show.
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
        // The position comes from the adapter built over menus, so it is a valid index into that
        // list.
        final String tag = menus.get(position).getTag();
        //设置宽高，防止图片太大，占用内存过大
        RequestOptions options = new RequestOptions();
        // Sets both target width and height to 1024 pixels, so Glide decodes a downsampled bitmap
        // rather than the full-size image.
        options.override(1024);

        //加载网络图片
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(path)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Only a successful load reaches here. Failure has no override, so on a
                        // failed load nothing is shared and the dialog stays open.
                        if("wx".equalsIgnoreCase(tag)){
                            // "wx" passes 0 as the last argument. Every tag other than "wx" and
                            // "phone" reaches the else branch and passes 1.
                            WxHelper.shareBitmap(api,resource, 0);
                        }else if("phone".equalsIgnoreCase(tag)){
                            saveImageToGallery(resource);
                        }else{
                            WxHelper.shareBitmap(api,resource, 1);
                        }
                        // Runs after whichever branch acted, so the sheet closes only once the
                        // bitmap has been handed off.
                        dismiss();
                    }
                });
    }

    /*
     * 保存展示到手机相册
     */
    public void saveImageToGallery(Bitmap mBitmap) {
        // Without mounted external storage nothing is written, and only the "sdcard未使用" toast
        // appears.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // 获取绝对路径
            File appDir = sdCardDir.getAbsoluteFile();
            if (!appDir.exists()) {
                // mkdir creates only the last directory level, and its result is ignored. A folder
                // that still does not exist then surfaces as FileNotFoundException below.
                appDir.mkdir();
            }
            // The name is the current epoch time in milliseconds plus ".jpg", so a save never
            // targets the previous save's file.
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // 100 is the highest JPEG quality. The finally block closes the stream even if
                    // compress or flush throws.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A failed write shows a toast and returns before the gallery steps.
                ToastUtils.showShortMsg(context,"保存失败");
                return;
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShortMsg(context,"保存失败");
                return;
            }
            // 其次把文件插入到系统图库
            try {
                // Adds a MediaStore entry built from the written file. A failure here is only
                // logged, so the broadcast and the success toast still follow.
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
