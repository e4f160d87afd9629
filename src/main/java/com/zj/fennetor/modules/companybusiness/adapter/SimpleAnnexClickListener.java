/*
 * Gives every callback of AnnexSelectView.OnAnnexClickListener an empty body, so a subclass
 * overrides only the clicks it handles.
 */
package com.zj.fennetor.modules.companybusiness.adapter;

import com.zj.fennetor.view.AnnexSelectView;

/**
 * AnnexSelectView listener whose callbacks do nothing until overridden.
 */
public class SimpleAnnexClickListener implements AnnexSelectView.OnAnnexClickListener {

    @Override
    public void onAddClick() {
    }

    @Override
    public void onAnnexClick(int position) {
    }

    @Override
    public void onAnnexLongClick(int position) {
    }
}
