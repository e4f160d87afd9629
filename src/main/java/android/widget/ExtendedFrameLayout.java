/*
 * Behaves as a FrameLayout that also notifies listeners each time a layout is requested:
 * requestLayout runs the normal implementation and then fires the layout_requested event, and
 * listeners subscribe through the register returned by forLayoutRequested.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.widget.ILayoutListener;

public class ExtendedFrameLayout extends FrameLayout implements ILayoutListener {
  
  public ExtendedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  public ExtendedFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExtendedFrameLayout(Context context) {
    super(context);
  }
  
  @Override
  public void requestLayout() {
    super.requestLayout();
    this.fireLayoutRequested();
  }
  

  // event handlers
  
  private EventHandler<View, EventArgs, EventListenerBase<View, EventArgs>> evLayoutRequested = new EventHandler<View, EventArgs, EventListenerBase<View,EventArgs>>(this, "layout_requested", null);
  @Override
  public EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forLayoutRequested() {
    return evLayoutRequested.getListenerRegister();
  }
  private void fireLayoutRequested() {
    // The check covers requestLayout running during the superclass constructor, before the
    // evLayoutRequested field initializer has run.
    if (evLayoutRequested != null) {
      evLayoutRequested.fireEvent(this, null, null);
    }
  }
}
