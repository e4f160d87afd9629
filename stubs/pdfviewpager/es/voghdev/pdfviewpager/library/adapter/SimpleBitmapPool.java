// Stand-in for PdfViewPager's page bitmap pool: holds up to offScreenSize page bitmaps of the size in its params.
package es.voghdev.pdfviewpager.library.adapter;

import android.graphics.Bitmap;

public class SimpleBitmapPool implements BitmapContainer {
    private final PdfRendererParams params;
    private final Bitmap[] bitmaps;

    public SimpleBitmapPool(PdfRendererParams params) {
        this.params = params;
        this.bitmaps = new Bitmap[Math.max(1, params.offScreenSize)];
    }

    @Override
    public void clear() {
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
    }
}
