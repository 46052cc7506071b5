/*
 * Shows album photos with their names. For each photo it looks up database records by file path.
 * When object results exist, it shows a copy of the photo with boxes drawn by MultiBoxTracker
 * instead of the file itself. getStorkenBitmap does the drawing, and getDbData turns the stored
 * ObjectInfo rows into Recognition objects for the tracker. mList and mContext come from
 * BaseRecyclerViewAdapter.
 */
package com.pridano.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quatero.cuiniaoai.R;
import com.quatero.plugin_ai.MultiBoxTracker;
import com.quatero.plugin_ai.Recognition;
import com.common.plugin.common.utils.LogUtil;
import com.pridano.Image.photoview.view.image.PhotoView;
import com.pridano.Image.selector.bean.Image;
import com.pridano.Image.selector.bean.ObjectInfo;
import com.pridano.Image.selector.bean.TextInfo;
import com.pridano.mvp.base.BaseRecyclerViewAdapter;
import com.pridano.sqlite.DbImageTools;
import com.pridano.sqlite.DbObjcetTools;
import com.pridano.sqlite.DbTextTools;

import java.util.ArrayList;
import java.util.List;

public class RvAlbumAdapter extends BaseRecyclerViewAdapter<Image> {
    private static final String TAG = "RvAlbumAdapter";

    public RvAlbumAdapter(Context context, List<Image> list) {
        super(list);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent) {
        // Each holder is passed to the inherited setItemOnClickEvent once, when it is created.
        RecommendHolder holder = new RecommendHolder(getView(parent, R.layout.item_ablum_photo));
        setItemOnClickEvent(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        Image image = mList.get(position);
        RecommendHolder recommendHolder = (RecommendHolder) holder;
        // Each bind runs three database queries, all keyed by the photo path through its image id;
        // when boxes are drawn, getDbData repeats the first two.
        Long imageId = DbImageTools.getInstance().queryImageId4Path(image.getPath());
        List<ObjectInfo> objectInfos = DbObjcetTools.getInstance().queryObjcets4ParentId(imageId);
        List<TextInfo> textInfos = DbTextTools.getInstance().queryText4ParentId(imageId);
        LogUtil.e(TAG, "id %d", imageId);
        // Boxes are drawn whenever objectInfos is non-null, even if empty. Text results are only
        // logged, so a photo with texts alone is loaded from its path.
        if (objectInfos != null || textInfos != null) {
            if (objectInfos != null) {
                LogUtil.e(TAG, "objectInfos %s", objectInfos.toString());
                Bitmap bitmap = getStorkenBitmap(image.getPath());
                Glide.with(recommendHolder.photoView).load(bitmap).into(recommendHolder.photoView);
            } else {
                Glide.with(recommendHolder.photoView).load(image.getPath()).into(recommendHolder.photoView);
            }
            if (textInfos != null) {
                LogUtil.e(TAG, "textInfos %s", textInfos.toString());

            }
        } else {
            Glide.with(recommendHolder.photoView).load(image.getPath()).into(recommendHolder.photoView);
        }


        // The name is set whichever image branch ran.
        recommendHolder.photoName.setText(image.getName());
    }

    /**
     * 获取带边框的图片; null when the file cannot be decoded
     */
    public Bitmap getStorkenBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // decodeFile gives an immutable bitmap and Canvas accepts only a mutable one, so the image
        // is copied first and the boxes are drawn on the copy.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        // A new tracker is made on every call, so results from other photos do not carry over.
        MultiBoxTracker multiBoxTracker = new MultiBoxTracker(mContext);
        multiBoxTracker.setFrameConfiguration(320, 320, 0);
        // The results are read from the database by path, not supplied by the caller, so the boxes
        // match what was stored for this file.
        multiBoxTracker.trackResults(getDbData(path));
        multiBoxTracker.draw(canvas);
        return bitmap;
    }

    /**
     * Builds one Recognition per stored ObjectInfo, with the id fixed to "1", the stored label and
     * confidence, and a RectF from the stored left, top, right and bottom. An empty list gives an
     * empty result, so nothing is drawn. onBindViewHolder reaches this method through
     * getStorkenBitmap only after it has seen a non-null object list for the same path.
     */
    public List<Recognition> getDbData(String path) {
        Long imageId = DbImageTools.getInstance().queryImageId4Path(path);
        List<ObjectInfo> objectInfos = DbObjcetTools.getInstance().queryObjcets4ParentId(imageId);
        List<Recognition> recognitions = new ArrayList<>();
        for (ObjectInfo objectInfo : objectInfos) {
            String id = "1";
            RectF location = new RectF(objectInfo.left, objectInfo.top, objectInfo.right, objectInfo.bottom);
            Recognition recognition = new Recognition(id, objectInfo.getObject(), objectInfo.getConfidence(), location);
            recognitions.add(recognition);
        }
        return recognitions;
    }


    public class RecommendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.photo_view)
        PhotoView photoView;
        @BindView(R.id.photo_name)
        TextView photoName;

        public RecommendHolder(View view) {
            super(view);
            // ButterKnife.bind fills photoView and photoName through
            // RvAlbumAdapter$RecommendHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
