package com.pridano.mvp.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.plugin.common.utils.BitmapUtils;
import com.pridano.Image.selector.bean.Image;
import com.pridano.Image.selector.bean.ObjectInfo;
import com.pridano.mvp.ui.adapter.RvAlbumAdapter;
import com.pridano.sqlite.DbImageTools;
import com.pridano.sqlite.DbObjcetTools;
import com.quatero.cuiniaoai.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J9: the album lists a photo saved to its folder once shown again; stored objects are boxed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiImageSelectorFragmentTest {

    @Test
    public void listsSavedPhotoAndBoxesStoredObjects() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        MultiImageSelectorFragment fragment = new MultiImageSelectorFragment();
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();

        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        BitmapUtils.saveBitmap(activity, photo, "1.jpg");
        fm.beginTransaction().hide(fragment).commitNow();
        fm.beginTransaction().show(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.album_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.photo_name)).getText().toString());

        String path = new File(BitmapUtils.getAlbumDir(), "1.jpg").getPath();
        Image image = new Image(path, "1.jpg");
        DbImageTools.getInstance().insert(image);
        DbObjcetTools.getInstance().insert(new ObjectInfo(null, image.getId(), "杯子", 0.9f, 100, 100, 200, 200));
        Bitmap boxed = ((RvAlbumAdapter) list.getAdapter()).getStorkenBitmap(path);
        assertEquals(Color.RED, boxed.getPixel(100, 150));
    }
}
