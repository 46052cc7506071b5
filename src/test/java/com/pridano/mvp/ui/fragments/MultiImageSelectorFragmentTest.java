/*
 * Checks the album fragment against files saved to the album folder and records in the image,
 * object and text tables. Hiding and then showing the fragment, followed by idling the main
 * looper, makes it list the folder again, and the test relies on this to see new files.
 * RvAlbumAdapter.getStorkenBitmap, given a photo with a stored object, must draw a red box at the
 * object's coordinates. A second round adds a text-only photo and an undecodable file, sets file
 * times, and checks list order and that a reused row shows the new picture.
 */
package com.pridano.mvp.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.plugin.common.utils.BitmapUtils;
import com.pridano.Image.selector.bean.Image;
import com.pridano.Image.selector.bean.ObjectInfo;
import com.pridano.Image.selector.bean.TextInfo;
import com.pridano.TestServer;
import com.pridano.mvp.ui.adapter.RvAlbumAdapter;
import com.pridano.sqlite.DbImageTools;
import com.pridano.sqlite.DbObjcetTools;
import com.pridano.sqlite.DbTextTools;
import com.quatero.cuiniaoai.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The album lists a photo saved to its folder once shown again; stored objects are boxed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiImageSelectorFragmentTest {

    @Test
    public void listsSavedPhotoAndBoxesStoredObjects() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        MultiImageSelectorFragment fragment = new MultiImageSelectorFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the first save.
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();

        // A plain white 320x320 picture lets a single red pixel prove the box was drawn.
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        BitmapUtils.saveBitmap(activity, photo, "1.jpg");
        // The hide and show pair is the refresh trigger; idling afterwards runs the work it
        // posted.
        fm.beginTransaction().hide(fragment).commitNow();
        fm.beginTransaction().show(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.album_recycler_view);
        // The folder holds only 1.jpg at this point, so exactly one row is expected.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.photo_name)).getText().toString());

        String path = new File(BitmapUtils.getAlbumDir(), "1.jpg").getPath();
        Image image = new Image(path, "1.jpg");
        DbImageTools.getInstance().insert(image);
        // With the box given as 100,100,200,200, pixel (100, 150) sits on its x=100 edge halfway
        // down, so it is red only if the box is drawn.
        DbObjcetTools.getInstance().insert(new ObjectInfo(null, image.getId(), "杯子", 0.9f, 100, 100, 200, 200));
        Bitmap boxed = ((RvAlbumAdapter) list.getAdapter()).getStorkenBitmap(path);
        assertEquals(Color.RED, boxed.getPixel(100, 150));

        // first a photo with texts alone, shown from its file; then one that cannot be decoded
        photo.eraseColor(Color.BLUE);
        BitmapUtils.saveBitmap(activity, photo, "2.jpg");
        Image texts = new Image(new File(BitmapUtils.getAlbumDir(), "2.jpg").getPath(), "2.jpg");
        DbImageTools.getInstance().insert(texts);
        DbTextTools.getInstance().insert(new TextInfo(null, texts.getId()));
        File broken = new File(BitmapUtils.getAlbumDir(), "3.jpg");
        // Three bytes that are not an image, so decoding this file fails.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        Image unreadable = new Image(broken.getPath(), "3.jpg");
        DbImageTools.getInstance().insert(unreadable);
        DbObjcetTools.getInstance().insert(new ObjectInfo(null, unreadable.getId(), "杯子", 0.9f, 1, 1, 2, 2));
        // Times 1000, 2000 and 3000 ms make 2.jpg newest, then 3.jpg, then 1.jpg; the asserts
        // below expect newest first.
        new File(path).setLastModified(1000);
        broken.setLastModified(2000);
        new File(texts.getPath()).setLastModified(3000);
        fm.beginTransaction().hide(fragment).commitNow();
        fm.beginTransaction().show(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The undecodable 3.jpg still gets a row of its own.
        assertEquals("3.jpg", ((TextView) list.getChildAt(1).findViewById(R.id.photo_name)).getText().toString());
        // The check is a condition handed to TestServer.await rather than an immediate assert;
        // blue has red 0 and white has red 255, so a threshold of 50 tells them apart even after
        // JPEG compression.
        ImageView shown = list.getChildAt(0).findViewById(R.id.photo_view);
        // the row view is the one that showed 1.jpg before: it must now show the blue photo
        TestServer.await(() -> shown.getDrawable() instanceof BitmapDrawable
                && Color.red(((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(10, 10)) < 50);
    }
}
