/*
 * Shows the photo saved at a fixed external-storage path and, depending on the DistinguishType
 * passed in the launch intent, either runs a local TFLite object detector on it and draws the
 * found boxes, or sends the file to an OCR service and keeps the parsed result. initViews needs
 * initViewBefore to have run first, since it switches on distinguishtype and uses the detector
 * helper built there; each flow closes the loading dialog when it finishes. A single tap is mapped
 * from view coordinates back into bitmap pixels through the inverse of the PhotoView's image
 * matrix, then tested against each detection box or OCR quadrilateral, and the first hit's label
 * or text is spoken. Saving and sharing use the undecorated bitmap, and the text-organizing screen
 * receives the OCR result.
 */
package com.pridano.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatero.cuiniaoai.R;
import com.quatero.plugin_ai.CameraIamgeReaderHelper;
import com.quatero.plugin_ai.Classifier;
import com.quatero.plugin_ai.ClassifierParam;
import com.quatero.plugin_ai.LocalDictionary;
import com.quatero.plugin_ai.MultiBoxTracker;
import com.quatero.plugin_ai.Recognition;
import com.quatero.plugin_ai.TFLiteObjectDetectionAPIModel;
import com.common.MyCommonApp;
import com.common.plugin.common.utils.BitmapUtils;
import com.common.plugin.common.utils.DateUtils;
import com.common.plugin.common.utils.LogUtil;
import com.common.plugin.common.utils.ShareUtils;
import com.common.plugin.common.utils.ToastUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.pridano.Image.photoview.view.image.PhotoView;
import com.pridano.cuiniaoai.DistinguishType;
import com.pridano.mvp.base.BaseAppCompatActivity;
import com.pridano.mvp.bean.OcrResult;
import com.pridano.mvp.ui.fragments.DistinguishTextFragment;
import com.pridano.mvp.view.dialog.LoadingDialogFragment;
import com.pridano.plugin.ocr.OCRModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoIdentificationOcrActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar_iv_left_back)
    ImageView toolbarIvLeftBack;
    @BindView(R.id.toolbar_iv_left)
    ImageView toolbarIvLeft;
    @BindView(R.id.toolbar_iv_right)
    ImageView toolbarIvRight;
    @BindView(R.id.photo_preview_save)
    RelativeLayout photoPreviewSave;
    @BindView(R.id.photo_preview_share)
    RelativeLayout photoPreviewShare;
    @BindView(R.id.photo_preview_clear)
    RelativeLayout photoPreviewClear;
    @BindView(R.id.toolbar_name)
    TextView toolbarName;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    private Intent intent;
    private LoadingDialogFragment mLoadingDialogFragment;
    /**
     * Decoded photo without any drawing on it; save and share always use this, never the copy with
     * boxes.
     */
    private Bitmap oldBitmap;
    protected final String TAG = this.getClass().getSimpleName();
    private DistinguishType distinguishtype;
    private OcrResult ocrResult;
    private Classifier detector;
    private CameraIamgeReaderHelper cameraIamgeReaderHelper;
    /**
     * Detector output, with boxes in the square model-input space; stays null until initObject
     * runs detection, and onSingleTap4Object checks for that.
     */
    private List<Recognition> recognitions;
    /**
     * Scale from the square model space to the bitmap's width; with a 1080-pixel-wide bitmap and
     * an input size of 300 it is 3.6, so a box edge at x=100 maps to pixel 360.
     */
    private float widthRatio;
    private float heighRatio;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_identification_ocr;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Shown before either flow starts; the object flow dismisses it synchronously, the text
        // flow only in its OCR callback.
        mLoadingDialogFragment = LoadingDialogFragment.newInstance("识别中...");
        mLoadingDialogFragment.show(getSupportFragmentManager(), "myDialogFragment");
        initToolbarView();
        photoView.enable();
        // Both flows use this one file. If it cannot be decoded, oldBitmap is null and initObject
        // closes the loading dialog and returns before running detection.
        oldBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                + "/ocr_file_name.jpg");
        photoView.setImageBitmap(oldBitmap);
        // distinguishtype comes from the intent extras read in initViewBefore; a switch on a null
        // enum throws.
        switch (distinguishtype) {
            case OBJECT:
                //物体识别
                initObject();
                photoView.setOnSingleTapListener(this::onSingleTap4Object);
                // The button behind this view opens the OCR text screen, which has nothing to show
                // for detections.
                photoPreviewClear.setVisibility(View.GONE);
                break;
            case TEXT:
                //文字提取
                initOCR();
                photoView.setOnSingleTapListener(this::onSingleTap);
                break;
        }
    }

    private void initObject() {
        toolbarName.setText("物体识别");
        if (oldBitmap == null) {
            mLoadingDialogFragment.dismiss();
            return;
        }
        // The crop is the model input size set in initViewBefore, and the tracker frame below. The
        // detector's boxes come back in this square space.
        Bitmap bitmap = BitmapUtils.cropBitmap(DistinguishTextFragment.TF_OD_API_INPUT_SIZE,
                DistinguishTextFragment.TF_OD_API_INPUT_SIZE, oldBitmap);
        recognitions = cameraIamgeReaderHelper.processSingleImage(bitmap);
        // Boxes are drawn on a mutable ARGB_8888 copy so that oldBitmap stays clean for saving and
        // sharing.
        Bitmap bitmapSrc = oldBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmapSrc);
        MultiBoxTracker tracker = new MultiBoxTracker(getBaseContext());
        // The tracker frame matches the crop, so it reads the recognition boxes in the same square
        // coordinates the detector returned them in.
        tracker.setFrameConfiguration(DistinguishTextFragment.TF_OD_API_INPUT_SIZE,
                DistinguishTextFragment.TF_OD_API_INPUT_SIZE, 0);
        tracker.trackResults(recognitions);
        tracker.drawBg(canvas);
        photoView.setImageBitmap(bitmapSrc);
        // Canvas size equals the bitmap size, so these ratios take box coordinates from model
        // space to bitmap pixels for tap hit-testing.
        widthRatio = canvas.getWidth() / (float) DistinguishTextFragment.TF_OD_API_INPUT_SIZE;
        heighRatio = canvas.getHeight() / (float) DistinguishTextFragment.TF_OD_API_INPUT_SIZE;
        mLoadingDialogFragment.dismiss();
    }

    private void initOCR() {
        toolbarName.setText("文字识别");
        String filePath = new File(Environment.getExternalStorageDirectory()
                + "/ocr_file_name.jpg").getPath();

        // The request runs with a callback; until onResult arrives ocrResult stays null, and
        // onSingleTap and clearOcrText both handle that.
        OCRModel.recGeneralBasic1(-1, mContext, filePath, new OCRModel.ServiceListener2() {
            @Override
            public void onResult(String result, int templateSign) {
                LogUtil.e(TAG, result);
                // Gson fills OcrResult from the whole JSON reply, so its field names must match
                // the service's keys.
                ocrResult = new Gson().
                        fromJson(result, OcrResult.class);
                mLoadingDialogFragment.dismiss();
            }

            @Override
            public void onError(String ErrorMsg, int templateSign) {
                LogUtil.e(TAG, ErrorMsg);
                // On failure ocrResult stays null, so later taps say nothing and the clear button
                // shows its no-content toast.
                toSpeak("未识别到文字");
                mLoadingDialogFragment.dismiss();
            }
        });
    }

    private void initToolbarView() {
        toolbarIvLeft.setVisibility(View.GONE);
        toolbarIvRight.setVisibility(View.GONE);
        toolbarIvLeftBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void initOnClick() {
    }

    @Override
    public void initVariables() {
    }


    @OnClick(R.id.toolbar_iv_left_back)
    public void onFinshActivity() {
        finish();
    }

    @OnClick(R.id.photo_preview_save)
    public void saveIamge2Grally() {
        // The file name comes from the current time, and the saved image is oldBitmap, so drawn
        // boxes are never included.
        String time = DateUtils.getCurrentTime();
        if (BitmapUtils.saveBitmap(mContext, oldBitmap,
                time + ".jpg")) {
            toSpeak("已保存到相册");
        } else {
            toSpeak("保存失败");
        }
    }

    @OnClick(R.id.photo_preview_clear)
    public void clearOcrText() {

        // Null covers a pending or failed OCR request; a result with zero words is treated the
        // same way.
        if (ocrResult == null || ocrResult.getWords_result_num() <= 0) {
            ToastUtil.showMessage("没有识别到内容");
        } else {
            Intent intent = new Intent(mContext, OrganizingTextActivity.class);
            // putExtra with an object needs OcrResult to be Serializable or Parcelable for this to
            // compile.
            intent.putExtra("ocrResult", ocrResult);
            startActivity(intent);
        }
    }

    @OnClick(R.id.photo_preview_share)
    public void shareImage() {
        ArrayList<File> files = new ArrayList<>();
        // Writes oldBitmap to the one fixed name, so each share overwrites the previous file
        // before the list is handed to the share helper.
        files.add(BitmapUtils.saveBitmap(oldBitmap,
                "shareImage.jpg"));
        ShareUtils.originalShareImage(mContext, files);
    }

    @Override
    public void initViewBefore() {
        intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The fragment that starts this activity must put the type in the extras under this key,
        // or initViews has nothing to switch on.
        distinguishtype = (DistinguishType) bundle.getSerializable(DistinguishTextFragment.DISTINGUISHTYPE);

        // The model and label map are loaded from assets with float input; any failure is only
        // printed, leaving detector and helper null.
        try {
            ClassifierParam classifierParam = new ClassifierParam();
            classifierParam.setAssetManager(MyCommonApp.getContext().getAssets());
            classifierParam.setModelFilename("model.tflite");
            classifierParam.setLabelFilename("file:///android_asset/labelmap.txt");
            classifierParam.setInputSize(DistinguishTextFragment.TF_OD_API_INPUT_SIZE);
            classifierParam.setQuantized(false);
            classifierParam.setDictionary(LocalDictionary.dictionary);
            detector = TFLiteObjectDetectionAPIModel.create(classifierParam);
            cameraIamgeReaderHelper = new CameraIamgeReaderHelper();
            cameraIamgeReaderHelper.setDetector(detector);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.layout_toolbar)
                .statusBarColor(R.color.status_bar_color)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * The inverse matrix undoes PhotoView's current zoom and pan, so the tap is compared in bitmap
     * pixels; each box is scaled by the ratios into an axis-aligned rectangle, and list order
     * decides between overlapping boxes, since the loop stops at the first hit.
     */
    private void onSingleTap4Object(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] dst = new float[2];
        Matrix matrix = photoView.getImageMatrix();
        Matrix mInver = new Matrix();
        //imageview触摸位置转换为bitmap位置
        matrix.invert(mInver);
        mInver.mapPoints(dst, new float[]{x, y});
        float dstx = dst[0];
        float dsty = dst[1];
        Log.d("TAG", "dstx=" + dstx + "\ndsty=" + dsty);
        if (recognitions != null) {
            for (Recognition recognition : recognitions) {
                RectF rectF = recognition.getLocation();
                int left = (int) (rectF.left * widthRatio);
                int top = (int) (rectF.top * heighRatio);

                int right = (int) (rectF.right * widthRatio);
                int bottom = (int) (rectF.bottom * heighRatio);
                LogUtil.e(TAG, "left : %d ,top ： %d, right : %d , botton : %d", left, top, right, bottom);

                LogUtil.e(TAG, "widthRatio : %f ,widthRatio ： %f", widthRatio, heighRatio);
                // Corners go clockwise in screen coordinates so opposite edges pair up as
                // isPointIn expects.
                Point a = new Point(left, top);
                Point b = new Point(right, top);
                Point c = new Point(right, bottom);
                Point d = new Point(left, bottom);
                if (isPointIn(a, b, c, d, new Point((int) dstx, (int) dsty))) {
                    toSpeak(recognition.getTitle());
                    break;
                }
            }
        }
    }

    public void onSingleTap(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] dst = new float[2];
        Matrix matrix = photoView.getImageMatrix();
        Matrix mInver = new Matrix();
        //imageview触摸位置转换为bitmap位置
        matrix.invert(mInver);
        mInver.mapPoints(dst, new float[]{x, y});
        float dstx = dst[0];
        float dsty = dst[1];
        Log.d("TAG", "dstx=" + dstx + "\ndsty=" + dsty);

        // Taps before a successful OCR reply, or after an error, are ignored.
        if (ocrResult == null) return;

        // Relies on words_result holding at least words_result_num entries, each with four
        // vertexes in order around the text box.
        for (int i = 0; i < ocrResult.getWords_result_num(); i++) {
            Point a = new Point(ocrResult.getWords_result().get(i).getVertexes_location().get(0).getX(),
                    ocrResult.getWords_result().get(i).getVertexes_location().get(0).getY());
            Point b = new Point(ocrResult.getWords_result().get(i).getVertexes_location().get(1).getX(),
                    ocrResult.getWords_result().get(i).getVertexes_location().get(1).getY());
            Point c = new Point(ocrResult.getWords_result().get(i).getVertexes_location().get(2).getX(),
                    ocrResult.getWords_result().get(i).getVertexes_location().get(2).getY());
            Point d = new Point(ocrResult.getWords_result().get(i).getVertexes_location().get(3).getX(),
                    ocrResult.getWords_result().get(i).getVertexes_location().get(3).getY());
            int index = isPointIn(a, b, c, d, new Point((int) dstx, (int) dsty), i);
            if (index != -1) {
                toSpeak(ocrResult.getWords_result().get(index).getWords());
                return;
            }
        }
    }

    /**
     * Same test as the boolean overload, returning the given index on a hit and -1 otherwise so
     * the caller can pick that entry.
     */
    public int isPointIn(Point a, Point b, Point c, Point d, Point m, int index) {
        if (getCross(a, b, m) * getCross(c, d, m) >= 0 && getCross(b, c, m) * getCross(d, a, m) >= 0)
            return index;
        return -1;
    }

    /**
     * m is inside when it lies on matching sides of each pair of opposite edges; a product of zero
     * counts, so points on an edge hit. For the square (0,0),(10,0),(10,10),(0,10) and m=(15,5),
     * getCross(b,c,m) is -50 and getCross(d,a,m) is 150, so the product is negative and m is
     * outside.
     */
    public boolean isPointIn(Point a, Point b, Point c, Point d, Point m) {
        return getCross(a, b, m) * getCross(c, d, m) >= 0 && getCross(b, c, m) * getCross(d, a, m) >= 0;
    }

    /**
     * Z component of (b−a)×(c−a), computed in int and widened to float: positive or negative by
     * which side of line ab point c lies on, zero when collinear.
     */
    public float getCross(Point a, Point b, Point c) {
        return (b.x - a.x) * (c.y - a.y) - (c.x - a.x) * (b.y - a.y);
    }

    /**
     * Outlines each OCR word box in 5-pixel red, taking vertex 0 as top-left and vertex 2 as
     * bottom-right, on a copy of the bitmap, then shows it.
     */
    public void addIcon(Bitmap bitmap, OcrResult bean) {
        Bitmap bitmapSrc = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmapSrc);
        Paint p = new Paint();
        p.setColor(Color.RED);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(5);
        for (int i = 0; i < bean.getWords_result_num(); i++) {
            int left = bean.getWords_result().get(i).getVertexes_location().get(0).getX();
            int top = bean.getWords_result().get(i).getVertexes_location().get(0).getY();
            int right = bean.getWords_result().get(i).getVertexes_location().get(2).getX();
            int bottom = bean.getWords_result().get(i).getVertexes_location().get(2).getY();
            canvas.drawRect(left, top, right, bottom, p);
        }
        photoView.setImageBitmap(bitmapSrc);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is null when detector construction failed in initViewBefore, so this check
        // keeps teardown from throwing.
        if (cameraIamgeReaderHelper != null) {
            cameraIamgeReaderHelper.release();
        }
    }

    /**
     * Logcat truncates very long entries, so the message is logged in 3072-character pieces: 7000
     * characters become 3072, 3072 and 856. A null or empty tag or message logs nothing.
     */
    public void e(String TAG, String msg) { //信息太长,分段打印
        int max_str_length = 3072;
        if (TAG == null || TAG.isEmpty() || msg == null || msg.isEmpty()) {
            return;
        }
        if (msg.length() > max_str_length) {
            while (msg.length() > max_str_length) {
                String str = msg.substring(0, max_str_length);
                msg = msg.substring(max_str_length);
                Log.e(TAG, str);
            }
            //剩余部分
            Log.e(TAG, msg);
        } else {
            //常规输出
            Log.e(TAG, msg);
        }
    }
}
