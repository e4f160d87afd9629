package com.zj.fennetor.framework;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ScaledImageView;

import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.app.AppApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;

import cyrarex.android.app.extend.StorageCenter;
import cyrarex.android.imagecaching.CacheType;
import cyrarex.android.imagecaching.ImageCacheItem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The image cache's store (through its provider) and the table versions, as a remote picture uses them. */
public class ImageCacheStoreTest extends AppTestBase {

    @Test
    public void remotePictureIsKeptInTheStoreAndItsTableVersioned() throws Exception {
        StorageCenter storage = AppApplication.getInstance().getCenters().getStorageCenter();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ScaledImageView view = new ScaledImageView(activity);
        String url = server.url() + "/images/banner.png";
        view.setImage(url, AppApplication.getInstance().getCenters().getGlobalOperationCenter().createDefaultDisposableHost());
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);

        // the download was stored as a cache row pointing at its file; a look-up counts a hit
        ImageCacheItem item = storage.getImageCacheStore().getImageCacheItemByUrl(url, true);
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/data/images/banner.png"));
        assertEquals(png.length, item.getSize());
        assertEquals(CacheType.CACHE, item.getType());
        assertArrayEquals(png, Files.readAllBytes(Paths.get(item.getData())));
        assertTrue(storage.getImageCacheStore().isDataInImageCache(item.getData()));
        assertEquals(1, (int) storage.getImageCacheStore().getImageCacheItemByUrl(url, false).getHitCount());
        // the cache table was created at its latest version, which the version table records
        assertEquals(1, storage.getTableVersionStore().getTableVersion("images").getVersion());
    }
}
