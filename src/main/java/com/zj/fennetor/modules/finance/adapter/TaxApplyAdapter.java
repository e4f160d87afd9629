/*
 * Binds editable tax-detail rows in an application form. Each row shows its tax type and category
 * and registers clicks on the two pickers and the delete button. Edits to the amount are reported
 * to the listener given in the constructor, together with the item's current index in the data
 * list.
 */
package com.zj.fennetor.modules.finance.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.finance_other.TaxPaidType;

public class TaxApplyAdapter extends BaseQuickAdapter<TaxPaidType, BaseViewHolder> {

    private TextChangeListener listener;

    public TaxApplyAdapter(TextChangeListener textChangeListener) {
        super(R.layout.item_tax_apply);
        this.listener = textChangeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaxPaidType item) {
        // These views deliver their clicks through BaseQuickAdapter's item-child click listener
        // rather than handling them here.
        helper.addOnClickListener(R.id.fl_rate);
        helper.addOnClickListener(R.id.fl_rate_type);
        helper.addOnClickListener(R.id.tv_delete);
        helper.setText(R.id.tv_title, String.format("税额明细（%d）", helper.getLayoutPosition()));
        helper.setText(R.id.tv_rate, item.getTaxPaidType());
        helper.setText(R.id.tv_rate_type, item.getTaxPaidCategory());
        EditText editText = (EditText) helper.getView(R.id.tv_price);

        // 移除之前位置残存的EditText监听器
        Object tag = editText.getTag();
        // The watcher is kept in the view tag so a recycled EditText can drop the previous row's
        // watcher first. Otherwise setText below would report this row's amount against the old
        // row, and watchers would pile up.
        if (tag instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) tag);
        }

        // Zero shows as an empty field, 12.0 shows as "12" and 12.5 stays "12.5". A value outside
        // the int range fails the equality test and prints as a double.
        double value = item.getAmount();
        if (value == 0) {
            editText.setText("");
        } else {
            int intValue = (int) value;
            if (value == intValue) {
                editText.setText("" + intValue);
            } else {
                editText.setText("" + value);
            }
        }

        // 添加EditText监听器
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // The index is looked up when the text changes, not when bound, so it stays
                    // right after earlier rows are deleted; indexOf returns the first element
                    // equal to item.
                    listener.onTextChange(editText, s.toString(), getData().indexOf(item));
                }
            }
        };
        // Attached only after setText, so filling the field during binding does not report a
        // change.
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
    }

    public interface TextChangeListener {
        /**
         * 当指定索引项的EditText变化时，更新内容
         *
         * @param editText
         * @param text
         * @param index
         */
        void onTextChange(TextView editText, String text, int index);
    }
}
