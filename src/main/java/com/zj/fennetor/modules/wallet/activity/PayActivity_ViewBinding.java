/*
 * Binds PayActivity's views and click handlers. The constructor fills four fields with required
 * views and attaches debounced click listeners that call pay and paymentChange. unbind undoes each
 * of these steps. The clicked views are kept in fields only so that unbind can detach their
 * listeners.
 */
package com.zj.fennetor.modules.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
    protected T target;

    private View view2131296514;
    private View view2131297159;
    private View view2131297172;

    @UiThread
    public PayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required-view lookups fail with an exception if the layout lacks the id or the view
        // has another type.
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mCbAli = Utils.findRequiredViewAsType(source, R.id.check_ali, "field 'mCbAli'", CheckBox.class);
        target.mCbWx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'mCbWx'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
        view2131296514 = view;
        // The debouncing listener drops a click that comes in before the previous click has been
        // handled, so pay is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pay();
            }
        });
        // Both frames go to paymentChange, which tells them apart by the view id.
        view = Utils.findRequiredView(source, R.id.fl_ali, "method 'paymentChange'");
        view2131297159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.paymentChange(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_wx, "method 'paymentChange'");
        view2131297172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.paymentChange(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvMoney = null;
        target.mTvShopName = null;
        target.mCbAli = null;
        target.mCbWx = null;

        // Listeners are removed so the views no longer hold references to the activity.
        view2131296514.setOnClickListener(null);
        view2131296514 = null;
        view2131297159.setOnClickListener(null);
        view2131297159 = null;
        view2131297172.setOnClickListener(null);
        view2131297172 = null;

        this.target = null;
    }
}
