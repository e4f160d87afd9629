/*
 * Connects RechargeActivity's annotated fields and click methods to its layout. The constructor
 * looks up each view in the source view, assigns it to the activity's field, and attaches
 * debounced listeners that call moneyChange, paymentChange, pay or personClick. unbind reverses
 * this by clearing the fields and listeners, and it can run only once.
 */
package com.zj.fennetor.modules.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept so that unbind can detach their listeners later.
   */
  private View viewLlPerson;

  private View viewBtnPay0;

  private View viewBtnPay1;

  private View viewBtnPay2;

  private View viewFlAli;

  private View viewFlWx;

  private View viewBtnPay;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mCbAli = Utils.findRequiredViewAsType(source, R.id.check_ali, "field 'mCbAli'", CheckBox.class);
    target.mCbWx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'mCbWx'", CheckBox.class);
    // ll_person is both a bound field and a click target, so it is looked up once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'mLlPerson' and method 'personClick'");
    target.mLlPerson = Utils.castView(view, R.id.ll_person, "field 'mLlPerson'", LinearLayout.class);
    viewLlPerson = view;
    // The debouncing listener ignores a click that arrives right after another one, which prevents
    // repeated calls from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personClick();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // The three preset buttons share moneyChange, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.btn_pay0, "method 'moneyChange'");
    viewBtnPay0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moneyChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay1, "method 'moneyChange'");
    viewBtnPay1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moneyChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay2, "method 'moneyChange'");
    viewBtnPay2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moneyChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ali, "method 'paymentChange'");
    viewFlAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.paymentChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_wx, "method 'paymentChange'");
    viewFlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.paymentChange(v);
      }
    });
    // A debounced pay button keeps a quick double tap from posting two orders.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    viewBtnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.mEtMoney = null;
    target.mCbAli = null;
    target.mCbWx = null;
    target.mLlPerson = null;
    target.mTvName = null;
    target.mIvHead = null;

    viewLlPerson.setOnClickListener(null);
    viewLlPerson = null;
    viewBtnPay0.setOnClickListener(null);
    viewBtnPay0 = null;
    viewBtnPay1.setOnClickListener(null);
    viewBtnPay1 = null;
    viewBtnPay2.setOnClickListener(null);
    viewBtnPay2 = null;
    viewFlAli.setOnClickListener(null);
    viewFlAli = null;
    viewFlWx.setOnClickListener(null);
    viewFlWx = null;
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;

    // Clearing target last marks the binding as used, so the check above rejects a later call.
    this.target = null;
  }
}
