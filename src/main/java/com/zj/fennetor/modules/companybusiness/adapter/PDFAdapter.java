/*
 * Opens the file once in the constructor through a read-only descriptor and PdfRenderer. Each page
 * is rendered on demand when it is bound, and the bitmap is cached by page index. getItemCount
 * reads the page count from the renderer, so after a failed open or after close() the list is
 * empty. Instances come from Builder, since the constructor is private.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Pages of a local PDF file, one image a row, drawn with PdfRenderer. Up to offScreenSize rendered
 * pages are kept; close() releases the file.
 */
public class PDFAdapter extends RecyclerView.Adapter<PDFAdapter.PageHolder> {
    private Context mContext;
    private PdfRenderer mRenderer;
    private ParcelFileDescriptor mDescriptor;
    /**
     * The cache counts entries, not bytes, since sizeOf is not overridden. With offScreenSize 3 it
     * keeps three pages, and binding a fourth evicts the least recently used one.
     */
    private LruCache<Integer, Bitmap> mPages;

    private PDFAdapter(Context context, String pdfPath, int offScreenSize) {
        this.mContext = context;
        // Builder leaves offScreenSize at 0 unless it is set, and LruCache rejects a size of 0,
        // hence the floor of 1.
        this.mPages = new LruCache<>(Math.max(1, offScreenSize));
        try {
            mDescriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mDescriptor);
        } catch (IOException e) {
            // A file that is missing or not a PDF shows no pages.
            e.printStackTrace();
            // Releases the descriptor if it opened but the renderer did not.
            close();
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Full width together with adjustViewBounds lets the height follow the page's aspect
        // ratio.
        ImageView page = new ImageView(mContext);
        page.setAdjustViewBounds(true);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        Bitmap bitmap = mPages.get(position);
        if (bitmap == null) {
            PdfRenderer.Page page = mRenderer.openPage(position);
            // Page size is in points, so an A4 page of 595 by 842 gives a bitmap of about 2 MB at
            // 4 bytes per pixel.
            bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            // PdfRenderer draws only the page content, so this white fill gives the page its
            // background.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // PdfRenderer allows only one open page at a time; opening the next page before
            // closing this one throws.
            page.close();
            mPages.put(position, bitmap);
        }
        ((ImageView) holder.itemView).setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        return mRenderer == null ? 0 : mRenderer.getPageCount();
    }

    /**
     * Closes the renderer first, then the descriptor it reads from. Each is nulled so a second
     * call does nothing, and the cached bitmaps are dropped.
     */
    public void close() {
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
        if (mDescriptor != null) {
            try {
                mDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mDescriptor = null;
        }
        mPages.evictAll();
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(ImageView itemView) {
            super(itemView);
        }
    }

    public static class Builder {
        private Context context;
        private String pdfPath;
        private int offScreenSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPdfPath(String pdfPath) {
            this.pdfPath = pdfPath;
            return this;
        }

        public Builder setOffScreenSize(int offScreenSize) {
            this.offScreenSize = offScreenSize;
            return this;
        }

        public PDFAdapter create() {
            return new PDFAdapter(context, pdfPath, offScreenSize);
        }
    }
}
