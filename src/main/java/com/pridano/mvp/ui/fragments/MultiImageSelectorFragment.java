package com.pridano.mvp.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.plugin.common.utils.BitmapUtils;
import com.pridano.Image.selector.bean.Image;
import com.pridano.mvp.base.BaseFragment;
import com.pridano.mvp.ui.adapter.RvAlbumAdapter;
import com.quatero.cuiniaoai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相册：列出相册目录(BitmapUtils.getAlbumDir)里保存的照片，新的在前；每次显示时重新读取。
 */
public class MultiImageSelectorFragment extends BaseFragment {

    private RvAlbumAdapter rvAlbumAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_multi_image_selector;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initViews(View mFragmentView) {
        RecyclerView recyclerView = mFragmentView.findViewById(R.id.album_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rvAlbumAdapter = new RvAlbumAdapter(mContext, new ArrayList<>());
        recyclerView.setAdapter(rvAlbumAdapter);
    }

    @Override
    protected void initViewClick() {
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void onRefersh() {
        rvAlbumAdapter.setList(loadImages());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onRefersh();
        }
    }

    private List<Image> loadImages() {
        List<Image> images = new ArrayList<>();
        File[] files = BitmapUtils.getAlbumDir().listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                images.add(new Image(file.getPath(), file.getName()));
            }
        }
        return images;
    }
}
