/*
 * Full-screen camera screen that previews through a SurfaceView, takes one JPEG and returns it to
 * the caller as a file Uri. A shot is decoded, shrunk to fit within 1080x720 if needed and held in
 * PhotoBitmap. A second tap on the take button writes that bitmap to a JPEG file and finishes with
 * RESULT_OK. isPreviewing and the clickability of the two buttons are the shared state that moves
 * each tap between taking, confirming, retaking and leaving. The Camera is opened by initCamera
 * and released in onPause, surfaceDestroyed, onDestroy and when switching cameras. Every code path
 * that uses it checks for null or reopens it.
 */
package com.melneria.agentlibrary.activity.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.melneria.agentlibrary.R;
import com.melneria.agentlibrary.utils.PhotoBitmap;
import com.melneria.agentlibrary.view.CameraUtils;
import com.melneria.agentlibrary.view.CreditCardCameraTopRectView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CreditCardRectCameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private SurfaceView mySurfaceView = null;
    private SurfaceHolder mySurfaceHolder = null;
    private Camera myCamera = null;                                //相机对象
    private Camera.Parameters myParameters;                        //相机参数
    private Uri uri;
    private TextView takeTxt;                                    //拍照按钮
    private TextView cancelTxt;                                    //取消按钮
    private boolean isPreviewing = false;                        //是否预览中
    private File file;
    private ImageView creditCard_front;


    /**
     * Read from the "type" extra; only 4 shows the overlay view and takes the starting camera from
     * the "frontOrBack" extra.
     */
    int type = 1;
    /**
     * 0 opens the back camera and any other value the front camera; it stays 0 unless type is 4,
     * where the extra defaults to 1.
     */
    int flag_camera = 0;

    private String tag = "CreditCardRectCameraActivity";

    /**
     * Folder name used by every output directory choice in getOutputMediaFile.
     */
    private static final String IMG_PATH = "AGENTPOS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);    //隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        setContentView(R.layout.creditcardcameralayout);

        mySurfaceView = this.findViewById(R.id.creditCardmSurfaceView1);

        // Keeps the preview surface behind the window, so the overlay and buttons drawn in the
        // layout stay visible over it.
        mySurfaceView.setZOrderOnTop(false);
        mySurfaceHolder = mySurfaceView.getHolder();
        mySurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        mySurfaceHolder.addCallback(this); //回调接口
        // Push buffers is the surface type the Camera preview needs on older API levels; newer
        // ones ignore it.
        mySurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        CreditCardCameraTopRectView top_view = this.findViewById(R.id.CreditCard_top_view2);
        creditCard_front = this.findViewById(R.id.creditCard_front);
        creditCard_front.setOnClickListener(this);
        takeTxt = this.findViewById(R.id.CreditCard_myButton3);
        cancelTxt = this.findViewById(R.id.CreditCard_myButton2);
        // Both buttons stay inert until a preview is running; initCamera and surfaceCreated enable
        // them.
        takeTxt.setClickable(false);
        cancelTxt.setClickable(false);
        takeTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 1);
            if (type == 4) {
                flag_camera = getIntent().getIntExtra("frontOrBack", 1);
                top_view.setVisibility(View.VISIBLE);
                top_view.draw(new Canvas());
            } else {
                top_view.setVisibility(View.GONE);
            }

        }
        // Opens the camera and starts the preview right away; onResume skips reopening because
        // myCamera is then set.
        initCamera(flag_camera);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera after onPause or surfaceDestroyed released it.
        if (myCamera == null) {
            initCamera(flag_camera);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (myCamera != null) {
            // Buttons are disabled with the release, so a tap cannot reach the camera after it is
            // nulled.
            isPreviewing = false;
            takeTxt.setClickable(false);
            cancelTxt.setClickable(false);
            myCamera.release();
            myCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCamera != null) {
            myCamera.release();
            myCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // No camera is open, either because initCamera failed or because it was released, so
            // there is nothing to attach.
            if (null == myCamera) {
                return;
            }
            // Reattaches the holder once the surface really exists and restarts the preview on it.
            myCamera.setPreviewDisplay(mySurfaceHolder);
            myCamera.startPreview();
            isPreviewing = true;
            takeTxt.setClickable(true);
            cancelTxt.setClickable(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released with the surface; onResume opens it again.
        if (myCamera != null) {
            myCamera.stopPreview();
            myCamera.release();
            myCamera = null;
        }
    }

    /**
     * 拍照瞬间调用
     */
    Camera.ShutterCallback myShutterCallback = new Camera.ShutterCallback() {
        // Passed to takePicture only to fill its first argument; it does nothing.
        public void onShutter() {
        }
    };

    /**
     * 获得没有压缩过的图片数据
     */
    Camera.PictureCallback myRawCallback = new Camera.PictureCallback() {

        // Raw data is ignored; only the JPEG callback below keeps the picture.
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };


    /**
     * 创建jpeg图片回调数据对象
     */
    Camera.PictureCallback myjpegCalback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            // The lock is on the callback interface's class object, so it serializes this callback
            // with any other code that locks the same object.
            synchronized (Camera.PictureCallback.class) {
                if (data != null) {
                    // 停止预览
                    isPreviewing = false;
                    // With isPreviewing false and the text now "确定", the next tap on this button
                    // takes the save branch in onClick.
                    takeTxt.setText("确定");
                    takeTxt.setClickable(true);
                    if (myCamera != null) {
                        myCamera.stopPreview();
                    }
                    // 拍照得到的图片
                    Bitmap myBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                    Logger.d("bitmapSize:" + data.length);
                    int width = myBitmap.getWidth();               //获取位图的宽
                    int height = myBitmap.getHeight();             //获取位图的高

                    // Scales by the smaller of the two ratios so the aspect ratio is kept.
                    // Example: 4000x3000 gives 1080/4000 = 0.27 and 720/3000 = 0.24, so scale is
                    // 0.24 and the result is 960x720. An image of 1080x700 gets scale min(1.0,
                    // 1.03) = 1.0 and keeps its size.
                    if (width >= 1080 || height >= 720) {
                        float scaleWidth;
                        float scaleHeight;
                        try {
                            //按比例缩放到1080*720以内
                            scaleWidth = (float) ((double) 1080 / width);
                            scaleHeight = (float) ((double) 720 / height);
                        } catch (Throwable e) {
                            throw new IllegalMonitorStateException();
                        }
                        float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

                        int newHeight = (int) (myBitmap.getHeight() * scale);

                        Bitmap newmMap = Bitmap.createScaledBitmap(myBitmap, (int) (myBitmap.getWidth() * scale), newHeight, true);
                        // 保存图片
                        PhotoBitmap.saveBitmap(newmMap);

                    } else {
                        // Images already below both limits are stored unscaled.
                        PhotoBitmap.saveBitmap(myBitmap);
                    }
                }
            }
        }
    };


    /**
     * 复制位图；text 不为空时按宽度配置画笔（不绘制文字）
     */
    public static Bitmap createBitmap(Bitmap bitmap, String text) {
        int w;
        int h;
        if (bitmap == null) {
            return bitmap;
        }
        w = bitmap.getWidth();
        h = bitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); // 建立一个空的BItMap
        Canvas canvas = new Canvas(newBitmap);//初始化画布绘制的图像到icon上
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (text != null) {
            Paint photoPaint = new Paint(); // 建立画笔
            photoPaint.setColor(Color.RED);// 默认颜色
            int text_size = 35;
            if (w < 665 && w >= 500) {
                text_size = 25;
            } else if (w < 176) {
                text_size = 8;
            } else if (w < 300 && w >= 176) {
                text_size = 9;
            } else if (w < 500 && w >= 300) {
                text_size = 16;
            }

            photoPaint.setTextSize(text_size);
            photoPaint.setTypeface(Typeface.create("宋体", Typeface.BOLD_ITALIC));
            photoPaint.setTextAlign(Paint.Align.LEFT);

        }
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * 初始化相机参数
     */
    public void initCamera(int flag_camera) {
        // Opens the camera chosen by flag_camera when none is open, then sets JPEG output and the
        // best supported focus mode. It applies the settings from CameraUtils and starts the
        // preview on the holder. A null camera means no back camera was found or opening failed.
        // The toast then asks the user to grant camera permission in the settings, and the screen
        // closes. Any exception while setting parameters or starting the preview also closes it.
        try {
            if (myCamera == null) {
                myCamera = getCameraInstance(flag_camera);
            }
            if (myCamera != null) {
                myParameters = myCamera.getParameters();
                myParameters.setPictureFormat(PixelFormat.JPEG);
                // myParameters must be assigned before this call, because getCameraFocusable reads
                // its supported focus modes.
                if (getCameraFocusable() != null) {
                    myParameters.setFocusMode(getCameraFocusable());
                }
                CameraUtils.initCameraParams(getWindowManager(), myParameters);
                myCamera.setParameters(myParameters);
                myCamera.setPreviewDisplay(mySurfaceHolder);
                myCamera.startPreview();
                isPreviewing = true;
                takeTxt.setClickable(true);
                cancelTxt.setClickable(true);
            } else {
                Toast.makeText(this, "请在'设置'-'应用管理'-'权限管理'中打开相机权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "相机错误！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private Camera.Size getMaxSize(List<Camera.Size> mSupportedPreviewSizes) {
        Camera.Size largestSizePreviewSize = null;
        if (mSupportedPreviewSizes != null && mSupportedPreviewSizes.size() > 0) {
            Integer maxPix = null;
            for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
                int curPix = Math.abs(1080 * 720 - mSupportedPreviewSizes.get(i).height
                        * mSupportedPreviewSizes.get(i).width);
                if (maxPix == null) {
                    maxPix = curPix;
                    largestSizePreviewSize = mSupportedPreviewSizes.get(i);
                } else {
                    if (curPix <= maxPix) {
                        maxPix = curPix;
                        largestSizePreviewSize = mSupportedPreviewSizes.get(i);
                    }
                }

            }
        }
        return largestSizePreviewSize;
    }

    /**
     * 拍照监听
     */
    @Override
    public void onClick(View view) {
        // Handles three views: the take/confirm button, the cancel/retake button and the
        // switch-camera image.
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.CreditCard_myButton3) {

            // isPreviewing doubles as state: true means no shot yet, false means a shot is waiting
            // for confirmation. It is cleared before takePicture so the next tap takes the confirm
            // branch; the button stays inert until the jpeg callback has kept the shot.
            if (isPreviewing) {

                isPreviewing = false;
                takeTxt.setClickable(false);
                try {
                    // Only myjpegCalback does work; the shutter and raw callbacks are empty.
                    myCamera.takePicture(myShutterCallback, myRawCallback,
                            myjpegCalback);
                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(this, "相机错误！", Toast.LENGTH_SHORT).show();
                    // No shot was kept, so the next tap takes one again.
                    isPreviewing = true;
                    takeTxt.setClickable(true);
                }

            } else {
                // May be null when the external Pictures folder or its .nomedia entry cannot be
                // created.
                File pictureFile = getOutputMediaFile();

                //PhotoBitmap中为相机返回的Bitmap
                if (pictureFile != null && PhotoBitmap.getBitmap() != null) {
                    // Names the file IMG_ plus the time to the second (yyyyMMdd_HHmmss) with a
                    // .jpg ending, so two saves in the same second use the same name.
                    String filename = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss")
                            .format(new Date()) + ".jpg";

                    file = new File(pictureFile.getPath(), filename);
                    // uri is set before writing and is kept even if the write below fails.
                    uri = Uri.fromFile(file);

                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);

                        try {
                            // Quality 100 writes the stored bitmap with the least JPEG
                            // compression.
                            PhotoBitmap.getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The result is sent in every case. When no directory or no stored bitmap exists,
                // uri keeps its earlier value, which is null if nothing was saved before.
                Intent myIntent = new Intent();
                myIntent.setData(uri);
                myIntent.putExtras(new Bundle());
                setResult(RESULT_OK, myIntent);
                CreditCardRectCameraActivity.this.finish();

            }
        } else if (id == R.id.CreditCard_myButton2) {
            // While previewing, cancel closes the screen; after a shot it discards the shot and
            // goes back to previewing.
            if (isPreviewing) {
                CreditCardRectCameraActivity.this.finish();
            } else {
                // The camera may have been released, for example by onPause; initCamera then
                // already restarts the preview, and the lines below start it once more.
                if (myCamera == null) {
                    initCamera(flag_camera);
                }
                if (myCamera != null) {
                    try {
                        myCamera.setPreviewDisplay(mySurfaceHolder);
                        myCamera.startPreview();
                        isPreviewing = true;
                        // The button text goes back to "拍照" so the next tap takes a new shot.
                        takeTxt.setText("拍照");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (id == R.id.creditCard_front) {
            // Toggles between 0 (back camera) and 1 (front camera).
            if (flag_camera == 0) {
                flag_camera = 1;
            } else {
                flag_camera = 0;
            }

            // The old camera is stopped and released before initCamera opens the other one.
            if (myCamera != null) {
                isPreviewing = false;
                takeTxt.setClickable(false);
                cancelTxt.setClickable(false);
                myCamera.stopPreview();//停掉原来摄像头的预览
                myCamera.release();
                myCamera = null;
            }
            initCamera(flag_camera);
        }
    }

    /**
     * 判断是否支持聚焦
     */
    private String getCameraFocusable() {
        // Prefers continuous-picture focus and falls back to auto focus. A null result leaves the
        // camera's default focus mode unchanged.
        List<String> focusModes = myParameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            return Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            return Camera.Parameters.FOCUS_MODE_AUTO;
        }
        return null;
    }


    /**
     * 获取Camera实例
     */
    public Camera getCameraInstance(int flag) {


        // Returns null at once when no back camera is found, whichever flag is passed. Flag 0
        // opens the back camera and any other value the front camera. If opening throws, it
        // retries the back camera once. A second failure is swallowed and null is returned.
        Camera c = null;
        try {
            int id = getCameraId();
            if (id < 0) {
                return null;
            }
            if (flag == 0) {
                c = Camera.open(getCameraId());// attempt to get a Camera instance

            } else {
                c = Camera.open(getFrontCameraId());// attempt to get a Camera instance

            }
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            Logger.e("getCameraInstance", e.toString());
            try {
                if (getCameraId() >= 0) {
                    c = Camera.open(getCameraId());
                }
            } catch (Exception e2) {

            }

        }
        return c; // returns null if camera is unavailable
    }


    /**
     * 获取前置摄像头id
     */
    private int getFrontCameraId() {
        if (!checkCameraHardware(this)) {
            return -1;
        }
        // -1 is returned when no front-facing camera exists.
        int cameraId = -1;
        // Search for the front facing camera
        // get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        // for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            // The loop does not stop at a match, so the highest index of a front-facing camera
            // wins.
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
            }
        }
        return cameraId;
    }


    /**
     * 获取后置摄像头id
     */
    private int getCameraId() {
        if (!checkCameraHardware(this)) {
            return -1;
        }
        // -1 is returned when no back-facing camera exists.
        int cameraId = -1;
        // Search for the back facing camera
        // get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        // for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            // The loop does not stop at a match, so the highest index of a back-facing camera
            // wins.
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
            }
        }
        return cameraId;
    }

    /**
     * 判断用户是否提供相机
     */
    private boolean checkCameraHardware(Context context) {
        // FEATURE_CAMERA reports whether a back-facing camera is present.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Output directory choice. If external storage is mounted, it uses AGENTPOS in the app's own
     * Pictures folder (not the shared one) with a .nomedia entry inside and returns null if either
     * cannot be created. Otherwise it tries DCIM/AGENTPOS, then AGENTPOS on external storage, then
     * a path under app files.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = null;
        // 判断外存状态是否是可读写状态
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = new File(
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    IMG_PATH);
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }
            // The .nomedia entry is made as a directory inside the AGENTPOS folder; its presence
            // tells media scanners to skip that folder.
            File fileNoMedia = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    IMG_PATH + "/.nomedia");
            if (!fileNoMedia.exists()) {
                if (!fileNoMedia.mkdirs()) {
                    return null;
                }
            }
        } else {
            mediaStorageDir = null;
            // Primary external storage is placed first, ahead of the paths from CameraUtils. The
            // loop keeps the last path that has a DCIM folder.
            List<String> paths = CameraUtils.getSDCardPaths();
            if (Environment.getExternalStorageDirectory() != null) {
                paths.add(0, Environment.getExternalStorageDirectory()
                        .getAbsolutePath());
            }
            for (String path : paths) {
                File dcimFile = new File(path + "/DCIM");
                if (dcimFile.exists()) {
                    mediaStorageDir = new File(dcimFile.getAbsolutePath(), IMG_PATH);
                }
            }
            // result is true only when mkdirs ran here and succeeded. A DCIM/AGENTPOS folder that
            // already exists therefore also moves on to the next choice.
            boolean result = false;
            if (mediaStorageDir != null && !mediaStorageDir.exists()) {
                result = mediaStorageDir.mkdirs();
            }
            if (!result) {
                mediaStorageDir = new File(Environment.getExternalStorageDirectory(), IMG_PATH);
                if (!mediaStorageDir.exists()) {
                    result = mediaStorageDir.mkdirs();
                }
            }

            if (!result) {
                // Last choice, built from the app's files directory and package name; it is
                // returned even if mkdirs fails.
                mediaStorageDir = new File(
                        getFilesDir().getPath() + this.getPackageName() + File.separator
                                + IMG_PATH);
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }
            }
        }
        return mediaStorageDir;
    }
}
