/*
 * Turns a list of Permission objects into project-menu tiles. createData maps each permission
 * through getItem and keeps only the non-null results. getItem chooses a title, icon and target
 * activity class by menu type. The labor tile carries a trial and status, built by getTrial. The
 * other tiles carry a Bundle holding the title and a module list. convert sizes each tile to the
 * screen width while keeping its icon's aspect ratio. Callers read the target class, bundle,
 * status and trial through TrainItem's getters, since the adapter sets no click handling.
 */
package com.zj.fennetor.modules.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.Func;
import com.zj.fennetor.bean.Module;
import com.zj.fennetor.bean.Permission;
import com.zj.fennetor.modules.labor.activity.LaborManageNewActivity;
import com.zj.fennetor.modules.labor.activity.OnTrialActivity;
import com.zj.fennetor.modules.labor.activity.OnTrialActivity.Trial;
import com.zj.fennetor.modules.labor.activity.ProjectManageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends BaseQuickAdapter<ProjectAdapter.TrainItem, BaseViewHolder> {
    public ProjectAdapter() {
        super(R.layout.item_main_project);
    }

    public void createData(List<Permission> permissions) {
        List<TrainItem> items = new ArrayList<>();
        // A null permission list yields an empty tile list instead of an exception.
        for (int i = 0; permissions != null && i < permissions.size(); i++) {
            TrainItem item = getItem(permissions.get(i));
            // Because null results are dropped, adapter positions need not match indexes in
            // permissions.
            if (item != null) items.add(item);
        }

        setNewData(items);
    }

    private TrainItem getItem(Permission permission) {
        // Permissions that are null, have a show type of 2 or more, or have a menu type outside
        // the five cases below all map to null.
        if (permission != null && permission.getShowType() < 2) {
            switch (permission.getMenuType()) {
                case 90001:
                    OnTrialActivity.Trial trial = getTrial(permission.getModuleList());
                    // Status is 1 when getTrial found a trial and 0 otherwise.
                    int status = trial == null ? 0 : 1;
                    return new TrainItem("劳动力管理", R.drawable.project_labor, LaborManageNewActivity.class, status, trial);

                case 90002:
                    // This tile and the remaining ones pass the module list through unchanged, so
                    // the bundle may hold null.
                    return new TrainItem("物料机具", R.drawable.project_material, ProjectManageActivity
                            .class, getBundle("物料机具", permission.getModuleList()));

                case 90003:
                    List<Module> moduleList = permission.getModuleList();
                    // A null module list becomes an empty list here rather than null.
                    List<Module> bundleModuleList = new ArrayList<>();
                    // Module type 2000 is left out of this menu
                    for (int i = 0; moduleList != null && i < moduleList.size(); i++) {
                        Module module = moduleList.get(i);
                        if (module.getModuleType() != 2000) {
                            bundleModuleList.add(module);
                        }
                    }
                    return new TrainItem("经营管理", R.drawable.project_manage, ProjectManageActivity
                            .class, getBundle("经营管理", bundleModuleList));

                case 90004:
                    return new TrainItem("综合办公", R.drawable.project_multiple, ProjectManageActivity
                            .class, getBundle("综合办公", permission.getModuleList()));

                case 90005:
                    return new TrainItem("施工管理", R.drawable.project_construction,
                            ProjectManageActivity.class, getBundle("施工管理", permission
                            .getModuleList()));
            }
        }

        return null;
    }

    private Trial getTrial(List<Module> moduleList) {
        // A trial comes only from the first function of the first module, and only when that
        // function's type is 1. Any other shape returns null.
        if (moduleList != null && moduleList.size() > 0) {
            Module module = moduleList.get(0);
            if (module != null) {
                List<Func> funcList = module.getFuncList();
                if (funcList != null && funcList.size() > 0) {
                    Func func = funcList.get(0);
                    if (func.getType() == 1) {
                        Trial trial = new Trial(func.getTryVideoUrl(), func.getFuncName(), func.getContactTel(), func.getTryNote());
                        return trial;
                    }
                }
            }
        }

        return null;
    }

    private Bundle getBundle(String title, List<Module> list) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // The cast needs the list to be Serializable. An ArrayList is; a list type that is not
        // throws a ClassCastException.
        bundle.putSerializable("modules", (Serializable) list);
        return bundle;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainItem item) {
        Drawable drawable = helper.itemView.getResources().getDrawable(item.icon);
        try {
            WindowManager manager = (WindowManager) helper.convertView
                    .getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            // Full display width in pixels; the tile spans it.
            int width = manager.getDefaultDisplay().getWidth();

            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();

            // Height is scaled by the icon's aspect ratio. For example, width 1080 with a 360×120
            // icon gives 1080 / 360 × 120 = 360. Multiplying by 1.0 keeps the division in floating
            // point, so the ratio is not truncated.
            int height = (int) (width * 1.0 / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());

            params.height = height;

            helper.itemView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.itemView.setBackground(drawable);
    }

    /**
     * Built in two shapes. The labor tile has a status and a trial, with a null bundle. The other
     * tiles have a bundle, with status 0 and a null trial.
     */
    public static class TrainItem {
        String name;
        int icon;
        private Trial trial;
        private int status;
        private Class clazz;
        Bundle bundle;

        /**
         * Null for the labor tile.
         */
        public Bundle getBundle() {
            return bundle;
        }

        TrainItem(String name, int icon, Class clazz, Bundle bundle) {
            this.name = name;
            this.icon = icon;
            this.clazz = clazz;
            this.bundle = bundle;
        }

        TrainItem(String name, int icon, Class clazz) {
            this.name = name;
            this.icon = icon;
            this.clazz = clazz;
        }

        TrainItem(String name, int icon, Class clazz, int status, Trial trial) {
            this.name = name;
            this.icon = icon;
            this.clazz = clazz;
            this.trial = trial;
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Null for every tile except a labor tile whose first function has type 1.
         */
        public Trial getTrial() {
            return trial;
        }

        public Class getClazz() {
            return clazz;
        }
    }
}
