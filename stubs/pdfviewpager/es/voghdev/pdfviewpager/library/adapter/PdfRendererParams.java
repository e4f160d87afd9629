// Stand-in for PdfViewPager's page render settings: quality, page bitmap size and how many pages to keep.
package es.voghdev.pdfviewpager.library.adapter;

public class PdfRendererParams {
    float renderQuality;
    int offScreenSize;
    int width;
    int height;

    public void setRenderQuality(float renderQuality) {
        this.renderQuality = renderQuality;
    }

    public void setOffScreenSize(int offScreenSize) {
        this.offScreenSize = offScreenSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
