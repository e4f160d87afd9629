/*
 * Binds each material row of a reminder-settings list and writes the reminder amount typed into
 * the row's EditText back to its MaterialModelInfo. convert fills the code, name and budget label,
 * then replaces the field's text watcher. It first fetches the old watcher from the view tag and
 * removes it, then sets the text, then adds the new watcher and stores it in the tag. Because rows
 * are recycled, this order stops a watcher left from an earlier item from receiving the setText
 * and overwriting that item.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.ne.materiel.MaterialUnit;
import com.zj.fennetor.bean.ne.warehouse.MaterialModelInfo;

/**
 * description：提醒设置adapter
 */
public class BudgetRemindAdapter extends BaseQuickAdapter<MaterialModelInfo, BaseViewHolder> {
    public BudgetRemindAdapter() {
        super(R.layout.item_category_remind);
    }


    @Override
    protected void convert(BaseViewHolder helper, MaterialModelInfo item) {
        helper.setText(R.id.material_code, item.getCode());
        helper.setText(R.id.material_name, item.getMaterialName());
        MaterialUnit unit = item.getUnitType();
        String strUnit = item.getMaterialUnit();
        // The unit suffix comes from the free-text material unit when the enum unit is null or
        // OTHER. Otherwise it comes from the enum's getName. For example, amount 12.0 with a named
        // unit gives the label, then 12.0, then that name.
        if (unit == null || MaterialUnit.OTHER.equals(unit)) {
            helper.setText(R.id.budget_account, "当前预算：" + item.getBugetAmount() + strUnit);
        } else {
            helper.setText(R.id.budget_account, "当前预算：" + item.getBugetAmount() + unit.getName());
        }

        EditText editText = helper.getView(R.id.budget_value);
        double bugetAmountReminding = item.getBugetAmountReminding();
        // The tag, keyed by the field's own id, holds the watcher added the last time this
        // recycled view was bound. Removing it first keeps the setText below from writing into
        // that earlier item.
        Object oldWatcher = editText.getTag(R.id.budget_value);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // A reminder of zero means no reminder is set, so the field is left empty for it.
        if (bugetAmountReminding != 0) {
            // Concatenating a double uses Java's default form, so a reminder of 5 shows as 5.0.
            editText.setText(bugetAmountReminding + "");
        } else {
            editText.setText("");
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String surplus_num_str = editText.getText().toString();
                // Empty text or text that does not parse, such as "." or "abc", stores 0, which
                // the bind above shows as an empty field.
                if (!TextUtils.isEmpty(surplus_num_str)) {
                    try {
                        double surplus_num = Double.parseDouble(surplus_num_str);
                        item.setBugetAmountReminding(surplus_num);
                    } catch (NumberFormatException e) {
                        item.setBugetAmountReminding(0);
                    }

                } else {
                    item.setBugetAmountReminding(0);
                }
                // The item was already changed in place, so this only writes the same object back
                // at its own index.
                getData().set(getData().indexOf(item), item);

            }
        };
        editText.addTextChangedListener(watcher);
        // Stored so the next convert on this view can find and remove it.
        editText.setTag(R.id.budget_value, watcher);

    }
}
