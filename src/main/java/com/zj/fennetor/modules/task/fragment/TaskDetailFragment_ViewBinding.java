/*
 * Connects TaskDetailFragment's view fields to the views of its inflated layout. The constructor
 * looks up each id inside source and writes the result into the matching field of the target.
 * unbind sets every field back to null and drops the target. The fields must be bound before
 * initView or setData touches them, and they are null again after unbind.
 */
package com.zj.fennetor.modules.task.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.fennetor.R;
import com.zj.fennetor.view.AnnexSelectView;

public class TaskDetailFragment_ViewBinding<T extends TaskDetailFragment> implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public TaskDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type. A mismatch between layout and fields therefore fails here, at bind
    // time, instead of later as a null field.
    target.picSelectView = Utils.findRequiredViewAsType(source, R.id.task_photo_select, "field 'picSelectView'", PicSelectView.class);
    target.annex_annex = Utils.findRequiredViewAsType(source, R.id.task_add_file_select, "field 'annex_annex'", AnnexSelectView.class);
    target.task_name_value = Utils.findRequiredViewAsType(source, R.id.task_name_value, "field 'task_name_value'", TextView.class);
    target.task_will_finish_date_value = Utils.findRequiredViewAsType(source, R.id.task_will_finish_date_value, "field 'task_will_finish_date_value'", TextView.class);
    target.task_finish_date_value = Utils.findRequiredViewAsType(source, R.id.task_finish_date_value, "field 'task_finish_date_value'", TextView.class);
    target.task_finish_date = Utils.findRequiredViewAsType(source, R.id.task_finish_date, "field 'task_finish_date'", TextView.class);
    // Fields declared as plain View use findRequiredView, which checks that the view exists but
    // needs no cast.
    target.task_finish_date_divide = Utils.findRequiredView(source, R.id.task_finish_date_divide, "field 'task_finish_date_divide'");
    target.task_finish_person_name = Utils.findRequiredViewAsType(source, R.id.task_finish_person_name, "field 'task_finish_person_name'", TextView.class);
    target.task_publish_person_name = Utils.findRequiredViewAsType(source, R.id.task_publish_person_name, "field 'task_publish_person_name'", TextView.class);
    target.task_description_name_value = Utils.findRequiredViewAsType(source, R.id.task_description_name_value, "field 'task_description_name_value'", TextView.class);
    target.ll_task_op_container = Utils.findRequiredView(source, R.id.ll_task_op_container, "field 'll_task_op_container'");
    target.task_reject_reason_value = Utils.findRequiredViewAsType(source, R.id.task_reject_reason_value, "field 'task_reject_reason_value'", TextView.class);
    target.task_reject_reason = Utils.findRequiredViewAsType(source, R.id.task_reject_reason, "field 'task_reject_reason'", TextView.class);
    target.task_op_pass = Utils.findRequiredView(source, R.id.task_op_pass, "field 'task_op_pass'");
    target.task_op_back = Utils.findRequiredView(source, R.id.task_op_back, "field 'task_op_back'");
    target.task_op_start = Utils.findRequiredView(source, R.id.task_op_start, "field 'task_op_start'");
    target.task_op_finish = Utils.findRequiredView(source, R.id.task_op_finish, "field 'task_op_finish'");
    target.task_op_wait = Utils.findRequiredView(source, R.id.task_op_wait, "field 'task_op_wait'");
    target.task_op_has_confirm = Utils.findRequiredView(source, R.id.task_op_has_confirm, "field 'task_op_has_confirm'");
    target.task_op_back_continue = Utils.findRequiredView(source, R.id.task_op_back_continue, "field 'task_op_back_continue'");
    target.task_op_end = Utils.findRequiredView(source, R.id.task_op_end, "field 'task_op_end'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding on to the old view hierarchy.
    target.picSelectView = null;
    target.annex_annex = null;
    target.task_name_value = null;
    target.task_will_finish_date_value = null;
    target.task_finish_date_value = null;
    target.task_finish_date = null;
    target.task_finish_date_divide = null;
    target.task_finish_person_name = null;
    target.task_publish_person_name = null;
    target.task_description_name_value = null;
    target.ll_task_op_container = null;
    target.task_reject_reason_value = null;
    target.task_reject_reason = null;
    target.task_op_pass = null;
    target.task_op_back = null;
    target.task_op_start = null;
    target.task_op_finish = null;
    target.task_op_wait = null;
    target.task_op_has_confirm = null;
    target.task_op_back_continue = null;
    target.task_op_end = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}
