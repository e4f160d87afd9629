/*
 * Wires VideoActivity to its layout: it finds each required view by id in the source view, stores
 * the typed views in the activity's fields, and attaches listeners that forward to the activity's
 * handlers. The surface and back views get click listeners that call surfaceClick and returnClick.
 * The six PTZ buttons get touch listeners that all call btnsTouch. Each view with a listener is
 * kept in a field so that unbind can detach it. unbind clears the activity's fields and listeners
 * once, and a second call throws.
 */
package com.zj.fennetor.modules.watch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class VideoActivity_ViewBinding<T extends VideoActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that bindings were already cleared.
   */
  protected T target;

  /**
   * This and the following view fields exist only so that unbind can remove their listeners.
   */
  private View viewBigger;

  private View viewDown;

  private View viewLeft;

  private View viewRight;

  private View viewSmaller;

  private View viewUp;

  private View viewBack;

  private View viewSurface;

  @UiThread
  public VideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source view; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.surface_view, "field 'mRealPlaySv' and method 'surfaceClick'");
    // castView fails with the same kind of descriptive error if the view is not a SurfaceView.
    target.mRealPlaySv = Utils.castView(view, R.id.surface_view, "field 'mRealPlaySv'", SurfaceView.class);
    viewSurface = view;
    // The debouncing listener drops a click that follows another too closely, so rapid taps toggle
    // the overlay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.surfaceClick();
      }
    });
    // Looks up each view and checks its type in one step; views without handlers need no stored
    // reference.
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlBtns = Utils.findRequiredViewAsType(source, R.id.rl_btns, "field 'mRlBtns'", RelativeLayout.class);
    target.ll_btns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'll_btns'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'returnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.returnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "method 'btnsTouch'");
    viewUp = view;
    // The value of btnsTouch is returned as is, so the button keeps receiving the rest of the
    // gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.btnsTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "method 'btnsTouch'");
    viewDown = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.btnsTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'btnsTouch'");
    viewRight = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.btnsTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'btnsTouch'");
    viewLeft = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.btnsTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bigger, "method 'btnsTouch'");
    viewBigger = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.btnsTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_smaller, "method 'btnsTouch'");
    viewSmaller = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.btnsTouch(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.mRealPlaySv = null;
    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mRlBtns = null;
    target.ll_btns = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewSurface.setOnClickListener(null);
    viewSurface = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUp.setOnTouchListener(null);
    viewUp = null;
    viewDown.setOnTouchListener(null);
    viewDown = null;
    viewRight.setOnTouchListener(null);
    viewRight = null;
    viewLeft.setOnTouchListener(null);
    viewLeft = null;
    viewBigger.setOnTouchListener(null);
    viewBigger = null;
    viewSmaller.setOnTouchListener(null);
    viewSmaller = null;
  }
}
