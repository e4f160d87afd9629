/*
 * Fragment for the user's own page, with a header showing avatar and name, approval entries with
 * count badges, document entries and a personal task grid. initView looks up the views, wires the
 * clicks, registers on the default EventBus and fills the header from stored user info. Each
 * onResume posts a status request, and its two counts drive the approval and copy badges. The copy
 * badge subtracts a per-user count that is saved when the copy entry is opened. Permission refresh
 * events show or hide the document entries, and the shared-document entry passes a permission
 * check before it opens.
 */
package com.zj.fennetor.modules.home.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CircleImageView;
import android.widget.TextView;

import com.zj.fennetor.BaseFragment;
import com.zj.fennetor.R;
import com.zj.fennetor.SubPermission;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.Module;
import com.zj.fennetor.bean.ne.user.User;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.companybusiness.activity.WorkFlowEditActivity;
import com.zj.fennetor.modules.documentation.activity.CompanyDocActivity;
import com.zj.fennetor.modules.documentation.activity.OnlyFileActivity;
import com.zj.fennetor.modules.documentation.activity.PersonDocActivity;
import com.zj.fennetor.modules.labor.adapter.ProjectManageAdapter;
import com.zj.fennetor.modules.mine.MineActivity;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.permission.PermissionAspect;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.ImageLoader;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    View head_container;
    CircleImageView iv_head;
    TextView tv_name;
    User user;
    RecyclerView personal_task;
    /**
     * A new adapter is created on each setPersonalTask call.
     */
    private ProjectManageAdapter adapter;
    View work_approval_approval_by_me;
    View work_approval_launch_by_me;
    View work_approval_copy_for_me;
    /**
     * Badge for the first count (cnt) from getApproveLog; it is resized to a square there.
     */
    TextView mark_approve;
    /**
     * Badge for the second count (cnt2) minus the stored seen count. Its tag holds the last raw
     * cnt2 so that onClick can store it as seen.
     */
    TextView mark_copy;
    View ll_company_user;
    View ll_company_share;
    View ll_person_doc;
    View ll_company_doc;
    View tv_doc_title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus keeps the destroyed
        // fragment as a subscriber and keeps calling onEvent on it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Registration is what makes onEvent receive EventManager posts.
        EventBus.getDefault().register(this);
        iv_head = (CircleImageView) mView.findViewById(R.id.iv_head);
        tv_name = (TextView) mView.findViewById(R.id.tv_name);
        mark_approve = (TextView) mView.findViewById(R.id.mark_approve);
        mark_copy = (TextView) mView.findViewById(R.id.mark_copy);
        personal_task = (RecyclerView) mView.findViewById(R.id.personal_task);
        ll_company_user = mView.findViewById(R.id.ll_company_user);
        // Turns off nested scrolling for the task grid, so it does not take part in its parent's
        // nested scroll handling.
        personal_task.setNestedScrollingEnabled(false);
        work_approval_approval_by_me = mView.findViewById(R.id.work_approval_approval_by_me);
        work_approval_launch_by_me = mView.findViewById(R.id.work_approval_launch_by_me);
        work_approval_copy_for_me = mView.findViewById(R.id.work_approval_copy_for_me);
        ll_company_share = mView.findViewById(R.id.ll_company_share);
        ll_person_doc = mView.findViewById(R.id.ll_person_doc);
        ll_company_doc = mView.findViewById(R.id.ll_company_doc);
        head_container = mView.findViewById(R.id.head_container);
        work_approval_approval_by_me.setOnClickListener(this);
        tv_doc_title = mView.findViewById(R.id.tv_doc_title);
        work_approval_launch_by_me.setOnClickListener(this);
        work_approval_copy_for_me.setOnClickListener(this);
        ll_company_share.setOnClickListener(this);
        ll_person_doc.setOnClickListener(this);
        ll_company_doc.setOnClickListener(this);
        head_container.setOnClickListener(this);
        user = getCenter().getUserInfoFromSharePre();
        // Without stored user info the header keeps its layout defaults. The listeners are already
        // set, so returning skips only the header fill.
        if (user == null) {
            return;
        }
        ImageLoader.load(getContext(), user.getHeadUrl(), iv_head);
        // Html.fromHtml renders the name in a larger size, followed by a line break and the
        // company name. For example, name A and company B give "<big>A</big> <br>B</br>".
        tv_name.setText(Html.fromHtml(String.format("<big>%s</big> <br>%s</br>", user.getName(), user.getCompanyName())));
    }

    /**
     * Replaces the task grid's content with a three-column grid holding only the given module.
     * personal_task must already be found by initView, and each call builds a new adapter and
     * layout manager.
     */
    public void setPersonalTask(Module module) {
        List<Module> datas = new ArrayList<>();
        datas.add(module);
        adapter = new ProjectManageAdapter(0, datas);
        personal_task.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter.bindToRecyclerView(personal_task);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches the badge counts each time the fragment comes back to the foreground.
        getApproveLog();
    }

    /**
     * EventBus calls this method by its onEvent name for each posted EventManager. Only
     * TYPE_REFRESH_PERMISSION is handled; every other type falls through the switch and is
     * ignored.
     */
    public void onEvent(EventManager eventManager) {
        switch (eventManager.getType()) {
            case EventManager.TYPE_REFRESH_PERMISSION:
                // Each document entry is visible exactly when the user holds its own
                // sub-permission.
                if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_PERSON)) {
                    ll_person_doc.setVisibility(View.GONE);
                } else {
                    ll_person_doc.setVisibility(View.VISIBLE);
                }
                if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_COMPANY)) {
                    ll_company_doc.setVisibility(View.GONE);
                } else {
                    ll_company_doc.setVisibility(View.VISIBLE);
                }
                if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_SHARE)) {
                    ll_company_share.setVisibility(View.GONE);
                } else {
                    ll_company_share.setVisibility(View.VISIBLE);
                }
                // The section title is hidden only when all three permission checks fail, which
                // means none of the three entries is visible.
                if (!PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_PERSON) && !PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_COMPANY) && !PermissionUtil.isHaveSubPermission(SubPermission.TYPE_DOC_SHARE)) {
                    tv_doc_title.setVisibility(View.GONE);
                } else {
                    tv_doc_title.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    /**
     * Posts an empty JSON body with the token and project id in the query. The callback updates
     * the badges only when the result code is 1.
     */
    private void getApproveLog() {
        long approveDate = getCenter().getApproveDate();
        if (approveDate == 0) {
            approveDate = System.currentTimeMillis();
        }
        String url = "https://www.app-server.example/lwbaoproSvc/gwn/s/workFlow/searchOperationStatus" + String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<DataResult<WarehouseResult>>(getActivity()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Any code other than 1 leaves both badges and the stored date as they were.
                if (result.getCode() == 1) {
                    // Stores the time of this successful fetch in the center.
                    getCenter().setApproveDate(System.currentTimeMillis());
                    WarehouseResult data = result.getData();
                    if (data != null) {
                        int cnt = data.getCnt();
                        // A count of zero or less hides the approval badge.
                        if (cnt > 0) {
                            mark_approve.setVisibility(View.VISIBLE);
                            mark_approve.setText(cnt + "");
                            // Measures the badge with no size limits to get its natural width,
                            // then sets its height equal to that width so the badge is square. For
                            // example, text that needs 40 px becomes a 40 by 40 badge.
                            int spec = View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED);
                            mark_approve.measure(spec, spec);
                            int measuredWidth = mark_approve.getMeasuredWidth();
                            ViewGroup.LayoutParams layoutParams = mark_approve.getLayoutParams();
                            layoutParams.height = measuredWidth;
                            layoutParams.width = measuredWidth;
                            mark_approve.setLayoutParams(layoutParams);
                            mark_approve.requestLayout();
                        } else {
                            mark_approve.setVisibility(View.GONE);
                        }
                        int cnt2 = data.getCnt2();
                        if (cnt2 > 0) {
                            // copyCount is the cnt2 value that was saved when this user last
                            // opened the copy entry, so the badge shows only the difference. For
                            // example, cnt2 of 7 with 4 stored shows 3, while 7 or more stored
                            // hides the badge.
                            int copyCount = getCenter().getCopyCount(getCenter().getUserRole().getUserId());
                            if (copyCount >= cnt2) {
                                mark_copy.setVisibility(View.GONE);
                            } else {
                                mark_copy.setVisibility(View.VISIBLE);
                                mark_copy.setText((cnt2 - copyCount) + "");
                                // Keeps the raw total, not the difference, so that opening the
                                // copy entry marks everything up to this total as seen.
                                mark_copy.setTag(cnt2);
                                int spec = View.MeasureSpec.makeMeasureSpec(0,
                                        View.MeasureSpec.UNSPECIFIED);
                                mark_copy.measure(spec, spec);
                                int measuredWidth = mark_copy.getMeasuredWidth();
                                ViewGroup.LayoutParams layoutParams = mark_copy.getLayoutParams();
                                layoutParams.height = measuredWidth;
                                layoutParams.width = measuredWidth;
                                mark_copy.setLayoutParams(layoutParams);
                                mark_copy.requestLayout();
                            }
                        } else {
                            mark_copy.setVisibility(View.GONE);
                        }
                    } else {
                        // No data in a successful response hides both badges.
                        mark_approve.setVisibility(View.GONE);
                        mark_copy.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the views wired in initView; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.work_approval_approval_by_me:
                // Hides the badge at once. The next onResume fetch shows it again if the count is
                // still above zero.
                mark_approve.setVisibility(View.GONE);
                // The int selects what WorkFlowEditActivity opens; this fragment passes 0, 1 and 2
                // for its three approval entries.
                WorkFlowEditActivity.launchMe(getActivity(), 0);
                break;
            case R.id.work_approval_launch_by_me:
                WorkFlowEditActivity.launchMe(getActivity(), 1);
                break;
            case R.id.work_approval_copy_for_me:
                // Saves the last fetched cnt2 as seen for this user, so the next fetch badges only
                // newer copies. If no fetch has set the tag yet, nothing is saved.
                Object tag = mark_copy.getTag();
                if (tag instanceof Integer) {
                    getCenter().setCopyCount(getCenter().getUserRole().getUserId(), (Integer) tag);
                }
                WorkFlowEditActivity.launchMe(getActivity(), 2);
                break;
            case R.id.ll_company_share:
                // Goes through launchShare, which opens the screen only after the permission check
                // passes.
                launchShare();
                break;
            case R.id.ll_person_doc:
                PersonDocActivity.launchMe(getActivity());
                break;
            case R.id.ll_company_doc:
                CompanyDocActivity.launchMe(mActivity, 0);
                break;
            case R.id.head_container:
                MineActivity.launchMe(mActivity, 0);
                break;
        }
    }

    /**
     * Static join point describing the execution of launchShare, built once in the static
     * initializer.
     */
    private static JoinPoint.StaticPart launchSharePoint;
    private static Annotation launchShareAnnotation;
    static {
        launchSharePreClinit();
    }
    private static void launchSharePreClinit() {
        // The Factory records the file name and class. makeMethodSig takes the modifiers "2"
        // (Modifier.PRIVATE), the name, the declaring type, empty parameter and exception lists,
        // and the return type void.
        Factory factory = new Factory("MeFragment.java", MeFragment.class);
        launchSharePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "launchShare", "com.zj.fennetor.modules.home.fragment.MeFragment", "", "", "", "void"), 252);
    }

    /**
     * The annotation value is the sub-permission id the body needs. The method reads it back from
     * its own annotation at run time.
     */
    @Authority(100031)
    private void launchShare() {
        // Builds a join point for this call and passes it, the PermissionAspect instance and the
        // annotation to launchShareAdvice, which decides whether the body runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(launchSharePoint, this, this);
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            ProceedingJoinPoint aroundJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = launchShareAnnotation;
            // The reflective lookup runs only while the cache is null. Concurrent first calls may
            // both do the lookup, and both store the same annotation.
            if (annotation == null) {
                annotation = MeFragment.class.getDeclaredMethod("launchShare", new Class[0]).getAnnotation(Authority.class);
                launchShareAnnotation = annotation;
            }
            launchShareAdvice(this,  joinPoint,  aspectOf,  aroundJoinPoint, (Authority) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or unchecked, leaves unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Checks the annotation's id (100031 here) with isHaveSubPermissionToast and runs the body
     * only when the check returns true. Every Exception and Throwable is printed and swallowed, so
     * nothing thrown here reaches the click handler.
     */
    private static final void launchShareAdvice(MeFragment fragment, JoinPoint joinPoint, PermissionAspect aspectOf, ProceedingJoinPoint aroundClosure, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            boolean haveSubPermission = PermissionUtil.isHaveSubPermissionToast(authority.value());
            if (haveSubPermission) {
                launchShareBody(fragment, aroundClosure);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The action guarded by the permission check: it opens OnlyFileActivity from the fragment's
     * activity with fixed arguments.
     */
    private static final void launchShareBody(final MeFragment fragment, JoinPoint joinPoint) {
        OnlyFileActivity.launchMe(fragment.getActivity(),false, "公共文档","",false,true);
    }


    /**
     * Casts to the caller-inferred type T and throws the result, so a checked Throwable can leave
     * a method that declares none. The RuntimeException return type only lets callers write "throw
     * rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
