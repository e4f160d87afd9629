/*
 * An empty implementation of every PicSelectView.OnPhotoClickListener callback, which subclasses
 * can extend.
 */
package android.widget;

public class SimplePhotoClickListener implements PicSelectView.OnPhotoClickListener {
    @Override
    public void onPhotoClick(int position) {

    }

    @Override
    public void onPhotoLongClick(int position) {

    }

    @Override
    public void onAddClick() {

    }
}
