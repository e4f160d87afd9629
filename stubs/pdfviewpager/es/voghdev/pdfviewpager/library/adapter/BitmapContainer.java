// Stand-in for PdfViewPager's store of page bitmaps.
package es.voghdev.pdfviewpager.library.adapter;

public interface BitmapContainer {
    void clear();
}
