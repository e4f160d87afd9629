package com.zj.fennetor.modules.labor.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zj.fennetor.R;
import com.zj.fennetor.bean.Func;
import com.zj.fennetor.bean.Module;
import com.zj.fennetor.modules.task.activity.MyTaskActivity;
import com.zj.fennetor.util.T;

import java.util.List;

/**
 * One tile per module of a menu permission, named by the module's first function. A tap opens the
 * module's screen; a module this version has no screen for says so.
 */
public class ProjectManageAdapter extends BaseQuickAdapter<Module, BaseViewHolder> {

    /** 个人任务 */
    private static final int MODULE_PERSONAL_TASK = 2000;

    /**
     * Where the grid is shown: 0 for a menu of the project tab and for the Me tab. The tiles look
     * and act the same for every value.
     */
    private final int mFlag;

    public ProjectManageAdapter(int flag, List<Module> modules) {
        super(R.layout.item_project_manage, modules);
        mFlag = flag;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                open(getItem(position));
            }
        });
    }

    private void open(Module module) {
        switch (module.getModuleType()) {
            case MODULE_PERSONAL_TASK:
                MyTaskActivity.launchMe(mContext, "我的任务", false);
                break;
            default:
                T.showShort("暂未开通该功能");
                break;
        }
    }

    /**
     * The name of the module's first function, or "" when it has none.
     */
    static String getName(Module module) {
        List<Func> funcs = module.getFuncList();
        if (funcs != null && funcs.size() > 0 && funcs.get(0).getFuncName() != null) {
            return funcs.get(0).getFuncName();
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, Module item) {
        helper.setText(R.id.tv_name, getName(item));
        helper.setImageResource(R.id.iv_icon, item.getModuleType() == MODULE_PERSONAL_TASK
                ? R.drawable.icon_work_item5 : R.drawable.icon_work_item1);
    }
}
