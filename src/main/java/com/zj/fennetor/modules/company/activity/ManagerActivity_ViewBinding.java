/*
 * Binds the RecyclerView with id lv_company into ManagerActivity's mLvCompany on top of the base
 * bindings, and clears that field in unbind after the base unbind runs.
 */
package com.zj.fennetor.modules.company.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zj.fennetor.R;

public class ManagerActivity_ViewBinding<T extends ManagerActivity> extends BaseCompanyActivity_ViewBinding<T> {
  @UiThread
  public ManagerActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mLvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'mLvCompany'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mLvCompany = null;
  }
}
