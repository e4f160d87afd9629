/*
 * Cost-management contract screen with four tabs, each holding a contract list fragment for one
 * contract type. TITLES and TYPES are parallel arrays: index i names the tab and gives the type
 * code and index passed to fragment i. Selecting a tab shows the chosen fragment, hides the one
 * recorded in prePosition and then updates it. The filter button opens the filter screen for that
 * tab. launchMe starts the screen only when the Authority value on it passes a check in
 * PermissionUtil.
 */
package com.zj.fennetor.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zj.fennetor.R;
import com.zj.fennetor.SimpleActivity;
import com.zj.fennetor.TabEntity;
import com.zj.fennetor.modules.material_purchase.fragment.PurchaseContractFragment;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.permission.PermissionAspect;
import com.zj.util.PermissionUtil;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 成本管理--合同
 */
public class PurchaseContractActivity extends SimpleActivity implements View.OnClickListener {
    private static final String[] TITLES = {"材料", "分包", "措施", "其他"};
    private static final String[] TYPES = {"MATERIEL", "LABOUR_SERVICE", "MEASURE", "OTHER"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private SupportFragment[] mFragments = new SupportFragment[TITLES.length];
    CommonTabLayout tab_layout;
    /**
     * Index of the tab currently shown; it starts at 0 to match the first fragment made visible in
     * loadFragment.
     */
    int prePosition = 0;


    @Override
    protected void initEventAndData() {
        tab_layout = findViewById(R.id.tab_layout);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], 0, 0));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The hide target is read from prePosition before prePosition is overwritten with
                // the new tab, so this order matters.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                prePosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void loadFragment() {
        for (int i = 0; i < TITLES.length; i++) {
            // Each fragment gets its type code and its tab index from the same position i.
            mFragments[i] = PurchaseContractFragment.newInstance(TYPES[i], i);
        }
        // The four fragments are listed by hand, so this call must change if TITLES or TYPES gain
        // or lose an entry; the 0 makes the first tab visible first.
        loadMultipleRootFragment(R.id.fl_container, 0,
                mFragments[0], mFragments[1], mFragments[2], mFragments[3]);
    }

    @Override
    protected void reloadFragment() {
        for (int i = 0; i < TITLES.length; i++) {
            mFragments[i] = findFragment(PurchaseContractFragment.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_contract_new;
    }

    /**
     * Cached Authority annotation of launchMe, looked up by reflection on the first call and
     * reused on later calls.
     */
    private static Annotation launchMeAnnotation;
    private static JoinPoint.StaticPart launchMePoint = null;

    /**
     * Builds the static join point description for launchMe once, through the static block below,
     * when the class loads.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PurchaseContractActivity.java", PurchaseContractActivity.class);
        launchMePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "launchMe", "com.zj.fennetor.modules.material_purchase.activity.PurchaseContractActivity", "android.app.Activity", "activity", "", "void"), 73);
    }

    static {
        initJoinPoints();
    }

    @Authority(50031)
    public static void launchMe(Activity activity) {
        try {
            // A join point is made for each call and handed, with the aspect and the annotation,
            // to launchMeAdvice, which decides whether the activity starts.
            JoinPoint join = Factory.makeJP(launchMePoint, null, null, activity);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) join;
            Annotation annotation = launchMeAnnotation != null ? launchMeAnnotation : PurchaseContractActivity.class.getDeclaredMethod("launchMe", Activity.class).getAnnotation(Authority.class);
            launchMeAnnotation = annotation;
            launchMeAdvice(activity, join, aspect, joinPoint, (Authority) annotation);
        } catch (Throwable thrown) {
            // rethrow passes any caught throwable on unchanged, so checked exceptions such as a
            // failed reflective method lookup escape without a throws clause.
            throw rethrow(thrown);
        }
    }

    private static final void launchMeBody(Activity activity, JoinPoint joinPoint) {
        activity.startActivity(new Intent(activity, PurchaseContractActivity.class));
    }

    private static final void launchMeAdvice(Activity activity, JoinPoint joinPoint, PermissionAspect permissionAspect, ProceedingJoinPoint proceedingJoinPoint, Authority needPermission) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            // The permission value comes from the annotation; when the check returns false,
            // nothing is started.
            boolean haveSubPermissionToast = PermissionUtil.isHaveSubPermissionToast(needPermission.value());
            if (haveSubPermissionToast) {
                launchMeBody(activity, proceedingJoinPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th){
            th.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_filter) {
            // Opens the filter screen with the index of the tab currently shown.
            ContractFilterActivity.launchMe(getActivity(), 0, prePosition, "成本管理-合同");
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast to E is unchecked because E is erased, so the throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (E) thrown;
    }
}
