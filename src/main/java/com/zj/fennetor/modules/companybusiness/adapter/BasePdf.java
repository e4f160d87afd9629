/*
 * An abstract RecyclerView adapter that exposes each page of a PDF file as one item, leaving the
 * item layout and binding to subclasses through getLayoutId and setView. Both constructors store
 * the path and settings and then call init. init opens a file descriptor for the path, builds a
 * PdfRenderer, and sizes a bitmap pool from the first page scaled to the display width. The
 * renderer and pool are shared with subclasses, and close releases both once rendering is
 * finished.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import es.voghdev.pdfviewpager.library.adapter.BitmapContainer;
import es.voghdev.pdfviewpager.library.adapter.PdfRendererParams;
import es.voghdev.pdfviewpager.library.adapter.SimpleBitmapPool;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public abstract class BasePdf extends RecyclerView.Adapter<BasePdf.Holder> {

    protected static final int FIRST_PAGE = 0;
    protected static final float DEFAULT_QUALITY = 1;
    protected static final int DEFAULT_OFFSCREENSIZE = 10;
    protected String pdfPath;
    protected BitmapContainer bitmapContainer;
    protected PdfRenderer renderer;
    protected float renderQuality;
    protected int offScreenSize;
    protected Context context;
    protected LayoutInflater inflater;

    public BasePdf(Context context, String pdfPath){
        this.pdfPath = pdfPath;
        this.context = context;
        renderQuality = DEFAULT_QUALITY;
        offScreenSize = DEFAULT_OFFSCREENSIZE;
        init();
    }

    public BasePdf(Context context, String pdfPath,  int offScreenSize) {
        this.pdfPath = pdfPath;
        this.context = context;
        renderQuality = DEFAULT_QUALITY;
        this.offScreenSize = offScreenSize;
        init();
    }

    protected void init() {
        try {
            // An IOException here is only printed, leaving renderer null, so getItemCount then
            // reports 0 pages.
            renderer = new PdfRenderer(getSeekableFileDescriptor(pdfPath));
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            PdfRendererParams params = extractPdfParamsFromFirstPage(renderer, renderQuality);
            bitmapContainer = new SimpleBitmapPool(params);
        }  catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected PdfRendererParams extractPdfParamsFromFirstPage(PdfRenderer renderer, float quality) {
        PdfRenderer.Page pdfPage = getPDFPage(renderer, FIRST_PAGE);
        PdfRendererParams params = new PdfRendererParams();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The scale fits the page to the display width. For example, a 1080-pixel display and a
        // 540-point page give 2.0, so a 540 x 720 page yields 1080 x 1440 bitmaps.
        float renderQuality = 1f*wm.getDefaultDisplay().getWidth()/pdfPage.getWidth();
        params.setRenderQuality(renderQuality);
        params.setOffScreenSize(offScreenSize);
        params.setWidth((int)(pdfPage.getWidth() * renderQuality));
        params.setHeight((int)(pdfPage.getHeight() * renderQuality));
        // PdfRenderer allows only one open page at a time, so the first page is closed before any
        // page is rendered.
        pdfPage.close();
        return params;
    }

    protected ParcelFileDescriptor getSeekableFileDescriptor(String pdfPath) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = null;

        File f = new File(pdfPath);

        // There are three cases. An existing file opens read-only. A relative path is treated as
        // an asset under the cache directory. Any other absolute path goes through the content
        // resolver as a file URI in read-write mode.
        if (f.exists()) {
            parcelFileDescriptor = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            if (isAnAsset(pdfPath)) {
                // The asset must already be present under the cache directory at the same relative
                // path; otherwise opening throws an IOException, which init catches.
                File file = new File(context.getCacheDir(), pdfPath);
                parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } else {
                URI fileUri = URI.create(String.format("file://%s", pdfPath));
                ParcelFileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(fileUri.toString()), "rw");
                parcelFileDescriptor = fileDescriptor;
            }
        }

        return parcelFileDescriptor;
    }

    protected boolean isAnAsset(String fileName){
        // For example, 'docs/a.pdf' counts as an asset and '/sdcard/a.pdf' does not.
        return !fileName.startsWith("/");
    }

    protected PdfRenderer.Page getPDFPage(PdfRenderer renderer, int position) {
        return renderer.openPage(position);
    }

    /**
     * Call this method when you don't need to render PDFs anymore
     */
    public void close() {
        // Pooled bitmaps are cleared before the renderer that filled them is closed.
        releaseAllBitmaps();
        if (renderer != null) {
            renderer.close();
        }
    }

    protected void releaseAllBitmaps() {
        if (bitmapContainer != null) {
            bitmapContainer.clear();
        }
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        setView(holder, position);
    }

    @Override
    public int getItemCount() {
        // With no renderer there are zero items.
        return renderer != null ? renderer.getPageCount() : 0;
    }

    protected abstract int getLayoutId();
    protected abstract void setView(Holder holder, int position);

    public static class Holder extends RecyclerView.ViewHolder{

        public View itemView;

        public Holder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * Looks the view up in the row on every call; nothing is cached.
         */
        public View getView(int id){
            return itemView.findViewById(id);
        }
    }
}
