package com.zj.fennetor.modules.watch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.statics.DataStaticsInfo;

/**
 * Row adapter for hourly values. Subclasses decide how each float value is shown as a status
 * image, a status text and a value text.
 */
public abstract class BaseValueAdapter extends BaseQuickAdapter<DataStaticsInfo, BaseViewHolder> {
    public BaseValueAdapter(int layout) {
        super(layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataStaticsInfo item) {
        // The arg is shown with the 时 suffix, e.g. an arg of 14 is shown as "14时".
        helper.setText(R.id.tv_time, item.getArg() + "时");

        // The status views are optional in the layout. They are filled only when the view exists
        // with the expected type, so a layout may leave either one out.
        View iv_status = helper.getView(R.id.iv_status);
        if (iv_status instanceof ImageView) {
            setImageStatus((ImageView) iv_status, item.getFloatValue());
        }

        View tv_status = helper.getView(R.id.tv_status);
        if (tv_status instanceof TextView) {
            setTextStatus((TextView) tv_status, item.getFloatValue());
        }

        // The value view is required. The value is passed without a null check, so subclasses must
        // handle null.
        setValueText((TextView) helper.getView(R.id.tv_value), item.getFloatValue());
    }

    /**
     * Set the status image according to the floating point value
     *
     * @param imageView
     * @param value
     */
    protected abstract void setImageStatus(ImageView imageView, Float value);

    /**
     * Set the status text according to the floating point value
     *
     * @param textView
     * @param value
     */
    protected abstract void setTextStatus(TextView textView, Float value);

    /**
     * Set the display of the value according to the floating point value
     *
     * @param textView
     * @param value
     */
    protected abstract void setValueText(TextView textView, Float value);
}
