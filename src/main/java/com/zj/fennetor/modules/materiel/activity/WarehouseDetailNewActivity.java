/*
 * Shows the warehousing records of one need order as a paged, pull-to-refresh list, with buttons
 * that open the in, exit, exchange and exit/exchange screens. The order and a unit string arrive
 * as intent extras. getData posts the order id plus the current filter fields, and its callback
 * appends pages and then sets which buttons are visible. A filter event replaces the filter fields
 * and reloads from offset zero. Each button action goes through a wrapper whose advice checks the
 * method's Authority code with PermissionUtil before the body launches the next screen.
 */
package com.zj.fennetor.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zj.fennetor.BaseActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.BaseResultCallback;
import com.zj.fennetor.api.DataResult;
import com.zj.fennetor.bean.ne.materiel.DocWarehousing;
import com.zj.fennetor.bean.ne.materiel.NeedOrder;
import com.zj.fennetor.bean.ne.warehouse.WarehouseResult;
import com.zj.fennetor.modules.materiel.adapter.WarehouseDetailNewAdapter;
import com.zj.fennetor.permission.Authority;
import com.zj.fennetor.permission.PermissionAspect;
import com.zj.fennetor.util.EventManager;
import com.zj.fennetor.util.OkHttpClientManager;
import com.zj.util.PermissionUtil;
import com.zj.fennetor.util.T;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import cyrarex.android.activities.extenders.IActivityExtender;

//入库 ---入库详情
public class WarehouseDetailNewActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refresh_layout;
    private TextView btn_warehouse_in, btn_warehouse_exit, btn_warehouse_exchange, btn_warehouse_exit_exchange;
    private WarehouseDetailNewAdapter adapter;
    /**
     * Page length sent as howmany; a response with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Order shown on this screen, read from the "data" extra; the title, click, result and
     * callback code below expect it to be set.
     */
    private NeedOrder data;
    /**
     * Time range taken from the filter event; when both are zero no time filter is sent.
     */
    private long beginDate, endDate;
    private String keyWord;
    /**
     * Offset of the next page to request. Refresh and filter reset it to 0, and it advances by
     * PAGE_SIZE only after a full page arrives.
     */
    int from = 0;
    /**
     * Type filter from the filter event; -1 leaves dataType out of the request body.
     */
    private int in_type = -1;
    /**
     * Order id passed to getData; it is assigned only in getDynTitle, so each load sends whatever
     * value it holds at that moment.
     */
    private String id;
    /**
     * Unit string from the "unit" extra, handed to the adapter and to every WarehouseInActivity
     * launch.
     */
    private String unit;

    @Override
    public boolean isDynTitle() {
        // The dynamic title is used only when an order was supplied.
        return data != null;
    }

    @Override
    public String getDynTitle() {
        // Copies the order id into id as a side effect, and every later getData call sends that id
        // as needOrderId. The title prefers the text abstract and falls back to the system code
        // when the abstract is empty.
        id = data.getId();
        return TextUtils.isEmpty(data.getTextAbstract()) ? data.getSystemCode() : data.getTextAbstract();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_warehouse_detail_new;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // data and unit are filled here; initView and the title methods read them, so they see
        // null if this has not run first.
        Intent intent = getIntent();
        if (intent != null) {
            data = (NeedOrder) intent.getSerializableExtra("data");
            unit = intent.getStringExtra("unit");
        }
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout framelayout_fragment_root_right_navigation_place) {
                // The right-side text view opens the filter screen for this order, passing the
                // same title text getDynTitle builds and the order status.
                TextView navigation = (TextView) View.inflate(WarehouseDetailNewActivity.this.getActivity(), R.layout.textview_right_top, null);
                navigation.setText("筛选");
                navigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WarehouseFilterActivity.launchMe(WarehouseDetailNewActivity.this, 0, TextUtils.isEmpty(data.getTextAbstract()) ? data.getSystemCode() : data.getTextAbstract(), 3, data.getOrderStatus());
                    }
                });
                return navigation;
            }
        };
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in doInDestroy, so onEvent receives filter events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_warehouse);
        btn_warehouse_in = (TextView) findViewById(R.id.btn_warehouse_in);
        btn_warehouse_exit = (TextView) findViewById(R.id.btn_warehouse_exit);
        btn_warehouse_exchange = (TextView) findViewById(R.id.btn_warehouse_exchange);
        btn_warehouse_exit_exchange = (TextView) findViewById(R.id.btn_warehouse_exit_exchange);
        if (data != null) {
            int orderStatus = data.getOrderStatus();
            // Order status 1, 3, 5 or 7 selects the first label set; any other status, including
            // 0, selects the second. The same four-value test appears again in the bodies and in
            // forResultOk to pick labels and operation types.
            if (orderStatus == 1 || orderStatus == 3 || orderStatus == 5 || orderStatus == 7) {
                btn_warehouse_in.setText("入库");
                btn_warehouse_exit.setText("退货");
                btn_warehouse_exit_exchange.setText("退货/换货");
            } else {
                btn_warehouse_in.setText("进场");
                btn_warehouse_exit.setText("退场");
                btn_warehouse_exit_exchange.setText("退场/换货");
            }
        }
        // The adapter is bound to the RecyclerView before the empty view and listeners are
        // attached.
        adapter = new WarehouseDetailNewAdapter(unit);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_view_spray);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the current from, which the last full page advanced by
                // PAGE_SIZE.
                getData(id);
            }
        }, recyclerView);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at offset 0, so its response clears the list before
                // adding rows.
                from = 0;
                getData(id);
            }
        });
        // Fires the refresh listener at startup, which makes the first request.
        refresh_layout.autoRefresh();
    }

    @Override
    protected void doInDestroy() {
        EventBus.getDefault().unregister(this);
        super.doInDestroy();
    }

    /**
     * greenrobot EventBus delivers posted events to public methods named onEvent. Only the
     * warehouse-record filter type is handled; other types are ignored.
     */
    public void onEvent(EventManager eventManager) {
        if (eventManager.getType() == EventManager.TYPE_FILL_WAREHOUSE_RECORD) {
            beginDate = eventManager.getBeginDate();
            endDate = eventManager.getEndDate();
            keyWord = eventManager.getKeyWord();
            in_type = eventManager.getIn_type();
            // Any new filter restarts paging, so onResponse drops a page that is still in flight
            // for the old offset.
            from = 0;
            getData(id);
        }
    }

    /**
     * Builds one page request from needOrderId, the type filter, the keyword, the time range and
     * from, then posts it asynchronously. The callback both fills the list and recomputes button
     * visibility.
     */
    private void getData(String needOrderId) {
        int inType = in_type;
        // The offset is captured so the callback can tell whether from changed while the request
        // was out.
        final int requestFrom = from;
        JsonObject object = new JsonObject();
        object.addProperty("needOrderId", needOrderId);
        // dataType is added only for a real filter value; -1 means all types.
        if (inType != -1) {
            object.addProperty("dataType", in_type);
        }
        // Example with from 20 and no filters: the query becomes
        // ?token=…&from=20&howmany=20&sort=createTime-, and later steps may append name and time
        // parameters.
        String token = String.format("?token=%s&from=%d&howmany=%d&sort=createTime-", getCenter().getUserTokenFromSharePre(), from, PAGE_SIZE);
        if (!TextUtils.isEmpty(keyWord)) {
            try {
                // The keyword is URL-encoded as UTF-8 so spaces and non-ASCII text survive in the
                // query string. If that encoding is reported as unsupported, the raw keyword is
                // appended instead.
                token = token + "&name=" + URLEncoder.encode(keyWord, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                token = token + "&name=" + keyWord;
            }
        }
        // Both bounds are sent together whenever either is nonzero, so a range with only an end
        // date still sends beginTime=0.
        if (beginDate != 0 || endDate != 0) {
            token = token + "&beginTime=" + beginDate + "&endTime=" + endDate;
        }
        // The order id and type travel in the JSON body, while paging, sort and the other filters
        // travel in the query string.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/documentation/getWarehousingByneedOrderId" + token,
                object.toString(), new BaseResultCallback<DataResult<WarehouseResult>>(refresh_layout, from, this) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        if (result != null) {
                            switch (result.getCode()) {
                                case 1:
                                    // A response whose request offset no longer matches the
                                    // current field is outdated (from was reset by refresh or
                                    // filter) and is dropped. Only a response to a first-page
                                    // request clears the list before adding rows.
                                    if (requestFrom != WarehouseDetailNewActivity.this.from)
                                        break;
                                    if (requestFrom == 0)
                                        adapter.setNewData(new ArrayList<DocWarehousing>());
                                    // Rows from a current response are appended to whatever the
                                    // adapter already holds. A null list adds nothing, and no
                                    // load-more call is made.
                                    WarehouseResult results = result.getData();
                                    List<DocWarehousing> warehousingList = results.getWarehousingList();
                                    if (warehousingList != null) {
                                        // Paging example: a first page of 20 rows moves from to 20
                                        // and keeps load-more on. A next page of 7 rows is
                                        // appended, and loadMoreEnd(true) stops further loads with
                                        // from still at 20.
                                        if (warehousingList.size() < PAGE_SIZE) {
                                            adapter.addData(warehousingList);
                                            adapter.loadMoreEnd(true);
                                        } else {
                                            adapter.addData(warehousingList);
                                            WarehouseDetailNewActivity.this.from += PAGE_SIZE;
                                            adapter.loadMoreComplete();
                                        }
                                    }
                                    break;
                                // Codes 0 and -53 only show a toast and other codes are ignored;
                                // in every case the list keeps its current rows.
                                case 0:
                                    T.showShort("信息获取失败,请重试");
                                    break;
                                case -53:
                                    T.showShort("Token失效,请重新登录");
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        List<DocWarehousing> docList = adapter.getData();
                        // When warehousing is disabled for the user and the order's isOk is 1, the
                        // in and exit/exchange buttons are hidden. Exit and exchange then show
                        // only if isRACFlag is not 1 and the list has rows.
                        if (!getCenter().getEnableWarehouse() && WarehouseDetailNewActivity.this.data.getIsOk() == 1) {
                            btn_warehouse_in.setVisibility(View.GONE);
                            btn_warehouse_exit_exchange.setVisibility(View.GONE);
                            if (WarehouseDetailNewActivity.this.data.getIsRACFlag() == 1) {
                                btn_warehouse_exit.setVisibility(View.GONE);
                                btn_warehouse_exchange.setVisibility(View.GONE);
                            } else {
                                if (docList != null && docList.size() > 0) {
                                    btn_warehouse_exit.setVisibility(View.VISIBLE);
                                    btn_warehouse_exchange.setVisibility(View.VISIBLE);
                                } else {
                                    btn_warehouse_exit.setVisibility(View.GONE);
                                    btn_warehouse_exchange.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // In the other case the in button is always shown, exit/exchange only
                            // when rows exist, and the separate exit and exchange buttons stay
                            // hidden. Example: with warehousing enabled and an empty list, only
                            // the in button is visible.
                            btn_warehouse_in.setVisibility(View.VISIBLE);
                            if (docList != null && docList.size() > 0) {
                                btn_warehouse_exit_exchange.setVisibility(View.VISIBLE);
                            } else {
                                btn_warehouse_exit_exchange.setVisibility(View.GONE);
                            }
                            btn_warehouse_exit.setVisibility(View.GONE);
                            btn_warehouse_exchange.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Starts this screen for an order. The NeedOrder goes through the "data" extra as a
     * Serializable and is read back in getAppPatternLayoutInfo.
     */
    public static void launchMe(Activity activity, NeedOrder data, String unit) {
        Intent intent = new Intent(activity, WarehouseDetailNewActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("unit", unit);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id, passing the order status through so the bodies can
        // pick labels and types.
        int index = data.getOrderStatus();
        int materialKind = data.getMaterialKind();
        switch (v.getId()) {
            case R.id.btn_warehouse_in:
                // Material kinds 1 and 2 take the material wrappers and any other kind takes the
                // tool wrappers. Both variants open the same screens but are checked against
                // different Authority codes, 130012 and 130014.
                if (materialKind == 1 || materialKind == 2) {
                    materialIn(index);
                } else {
                    toolIn(index);
                }
                break;
            case R.id.btn_warehouse_exit:
                if (materialKind == 1 || materialKind == 2) {
                    materialExit(index);
                } else {
                    toolExit(index);
                }
                break;
            case R.id.btn_warehouse_exchange:
                if (materialKind == 1 || materialKind == 2) {
                    materialExchange();
                } else {
                    toolExchange();
                }
                break;
            case R.id.btn_warehouse_exit_exchange:
                if (materialKind == 1 || materialKind == 2) {
                    materialExitExchange(index);
                } else {
                    toolExitExchange(index);
                }
                break;
        }
    }


    /**
     * Launches nothing itself. It wraps the boxed index in a JoinPoint, fetches the
     * PermissionAspect instance and passes both, with the cached Authority annotation, to
     * materialInAdvice; materialInBody runs only if the permission check passes.
     */
    @Authority(130012)
    private void materialIn(int index) {
        JoinPoint joinPoint = Factory.makeJP(materialInJoinPoint, this, this, Conversions.intObject(index));
        PermissionAspect aspect = PermissionAspect.aspectOf();
        materialInAdvice(this, index, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (Authority) materialInAnnotation);
    }

    /**
     * Authority annotation of materialIn, looked up once by reflection so every call reuses it.
     */
    static final Annotation materialInAnnotation;

    static {
        // The name and parameter types must match the method exactly. If they drift,
        // NoSuchMethodException becomes a RuntimeException and the class fails to initialize.
        try {
            materialInAnnotation = WarehouseDetailNewActivity.class.getDeclaredMethod("materialIn", int.class).getAnnotation(Authority.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Static join point part for materialIn; it is assigned in the last static block.
     */
    static final JoinPoint.StaticPart materialInJoinPoint;


    /**
     * Same wrapping as materialIn, ending in toolInAdvice and toolInBody under code 130014.
     */
    @Authority(130014)
    private void toolIn(int index) {
        JoinPoint joinPoint = Factory.makeJP(toolInJoinPoint, this, this, Conversions.intObject(index));
        PermissionAspect aspect = PermissionAspect.aspectOf();
        toolInAdvice(this, index, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (Authority) toolInAnnotation);
    }

    static final Annotation toolInAnnotation;

    static {
        try {
            toolInAnnotation = WarehouseDetailNewActivity.class.getDeclaredMethod("toolIn", int.class).getAnnotation(Authority.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    static final JoinPoint.StaticPart toolInJoinPoint;

    /**
     * Same wrapping, ending in materialExitAdvice and materialExitBody.
     */
    @Authority(130012)
    private void materialExit(int index) {
        JoinPoint joinPoint = Factory.makeJP(materialExitJoinPoint, this, this, Conversions.intObject(index));
        PermissionAspect aspect = PermissionAspect.aspectOf();
        materialExitAdvice(this, index, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (Authority) materialExitAnnotation);
    }

    static final Annotation materialExitAnnotation;

    static {
        try {
            materialExitAnnotation = WarehouseDetailNewActivity.class.getDeclaredMethod("materialExit", int.class).getAnnotation(Authority.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    static final JoinPoint.StaticPart materialExitJoinPoint;

    /**
     * Same wrapping, ending in toolExitAdvice and toolExitBody.
     */
    @Authority(130014)
    private void toolExit(int index) {
        JoinPoint joinPoint = Factory.makeJP(toolExitJoinPoint, this, this, Conversions.intObject(index));
        PermissionAspect aspect = PermissionAspect.aspectOf();
        toolExitAdvice(this, index, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (Authority) toolExitAnnotation);
    }

    static final Annotation toolExitAnnotation;

    static {
        try {
            toolExitAnnotation = WarehouseDetailNewActivity.class.getDeclaredMethod("toolExit", int.class).getAnnotation(Authority.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    static final JoinPoint.StaticPart toolExitJoinPoint;


    /**
     * Takes no argument, so its JoinPoint carries only this; otherwise the same wrapping, ending
     * in materialExchangeBody.
     */
    @Authority(130012)
    private void materialExchange() {
        JoinPoint joinPoint = Factory.makeJP(materialExchangeJoinPoint, this, this);
        PermissionAspect aspect = PermissionAspect.aspectOf();
        materialExchangeAdvice(this, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (Authority) materialExchangeAnnotation);
    }


    static final Annotation materialExchangeAnnotation;

    static {
        try {
            materialExchangeAnnotation = WarehouseDetailNewActivity.class.getDeclaredMethod("materialExchange").getAnnotation(Authority.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    static final JoinPoint.StaticPart materialExchangeJoinPoint;


    /**
     * No-argument wrapping, ending in toolExchangeAdvice and toolExchangeBody.
     */
    @Authority(130014)
    private void toolExchange() {
        JoinPoint joinPoint = Factory.makeJP(toolExchangeJoinPoint, this, this);
        PermissionAspect aspect = PermissionAspect.aspectOf();
        toolExchangeAdvice(this, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (Authority) toolExchangeAnnotation);
    }


    static final Annotation toolExchangeAnnotation;

    static {
        try {
            toolExchangeAnnotation = WarehouseDetailNewActivity.class.getDeclaredMethod("toolExchange").getAnnotation(Authority.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    static final JoinPoint.StaticPart toolExchangeJoinPoint;


    /**
     * Same wrapping, ending in materialExitExchangeBody.
     */
    @Authority(130012)
    private void materialExitExchange(int index) {
        JoinPoint joinPoint = Factory.makeJP(materialExitExchangeJoinPoint, this, this, Conversions.intObject(index));
        PermissionAspect aspect = PermissionAspect.aspectOf();
        materialExitExchangeAdvice(this, index, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (Authority) materialExitExchangeAnnotation);
    }

    static final Annotation materialExitExchangeAnnotation;

    static {
        try {
            materialExitExchangeAnnotation = WarehouseDetailNewActivity.class.getDeclaredMethod("materialExitExchange", int.class).getAnnotation(Authority.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    static final JoinPoint.StaticPart materialExitExchangeJoinPoint;


    /**
     * Same wrapping, ending in toolExitExchangeBody.
     */
    @Authority(130014)
    private void toolExitExchange(int index) {
        JoinPoint joinPoint = Factory.makeJP(toolExitExchangeJoinPoint, this, this, Conversions.intObject(index));
        PermissionAspect aspect = PermissionAspect.aspectOf();
        toolExitExchangeAdvice(this, index, joinPoint, aspect, (ProceedingJoinPoint) joinPoint, (Authority) toolExitExchangeAnnotation);
    }


    static final Annotation toolExitExchangeAnnotation;

    static {
        try {
            toolExitExchangeAnnotation = WarehouseDetailNewActivity.class.getDeclaredMethod("toolExitExchange", int.class).getAnnotation(Authority.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    static final JoinPoint.StaticPart toolExitExchangeJoinPoint;

    static {
        // Builds each static join point part from a method signature given as strings, where "2"
        // is the private modifier bit. These strings name the methods but are not checked against
        // them here.
        Factory factory = new Factory("WarehouseDetailNewActivity.java", WarehouseDetailNewActivity.class);
        materialInJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "materialIn", "com.zj.fennetor.modules.materiel.activity.WarehouseDetailNewActivity", "int", "orderStatus", "", "void"), 284);
        toolInJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toolIn", "com.zj.fennetor.modules.materiel.activity.WarehouseDetailNewActivity", "int", "orderStatus", "", "void"), 293);
        materialExitJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "materialExit", "com.zj.fennetor.modules.materiel.activity.WarehouseDetailNewActivity", "int", "orderStatus", "", "void"), 302);
        toolExitJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toolExit", "com.zj.fennetor.modules.materiel.activity.WarehouseDetailNewActivity", "int", "orderStatus", "", "void"), 311);
        materialExchangeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "materialExchange", "com.zj.fennetor.modules.materiel.activity.WarehouseDetailNewActivity", "", "", "", "void"), 320);
        toolExchangeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toolExchange", "com.zj.fennetor.modules.materiel.activity.WarehouseDetailNewActivity", "", "", "", "void"), 325);
        materialExitExchangeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "materialExitExchange", "com.zj.fennetor.modules.materiel.activity.WarehouseDetailNewActivity", "int", "orderStatus", "", "void"), 330);
        toolExitExchangeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toolExitExchange", "com.zj.fennetor.modules.materiel.activity.WarehouseDetailNewActivity", "int", "orderStatus", "", "void"), 339);
    }

    // Permission advice: runs the action only when the user holds the annotated sub-permission
    private static final void materialInAdvice(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint, PermissionAspect aspect, ProceedingJoinPoint proceedingJoinPoint, Authority authority) {
        // Any Exception or Throwable from the check or the body is printed and swallowed. A failed
        // launch therefore leaves the screen as it was, without a crash.
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            // The body runs only on a true result; on false nothing else happens in this method.
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                materialInBody(activity, index, proceedingJoinPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same check as materialInAdvice, guarding toolInBody with the toolIn annotation's code.
     */
    private static final void toolInAdvice(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint, PermissionAspect aspect, ProceedingJoinPoint proceedingJoinPoint, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                toolInBody(activity, index, proceedingJoinPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same check, guarding materialExitBody.
     */
    private static final void materialExitAdvice(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint, PermissionAspect aspect, ProceedingJoinPoint proceedingJoinPoint, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                materialExitBody(activity, index, proceedingJoinPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same check, guarding toolExitBody.
     */
    private static final void toolExitAdvice(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint, PermissionAspect aspect, ProceedingJoinPoint proceedingJoinPoint, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                toolExitBody(activity, index, proceedingJoinPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same check for the no-argument exchange action.
     */
    private static final void materialExchangeAdvice(WarehouseDetailNewActivity activity, JoinPoint joinPoint, PermissionAspect aspect, ProceedingJoinPoint proceedingJoinPoint, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                materialExchangeBody(activity, proceedingJoinPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static final void toolExchangeAdvice(WarehouseDetailNewActivity activity, JoinPoint joinPoint, PermissionAspect aspect, ProceedingJoinPoint proceedingJoinPoint, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                toolExchangeBody(activity, proceedingJoinPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same check, guarding materialExitExchangeBody.
     */
    private static final void materialExitExchangeAdvice(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint, PermissionAspect aspect, ProceedingJoinPoint proceedingJoinPoint, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                materialExitExchangeBody(activity, index, proceedingJoinPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same check, guarding toolExitExchangeBody.
     */
    private static final void toolExitExchangeAdvice(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint, PermissionAspect aspect, ProceedingJoinPoint proceedingJoinPoint, Authority authority) {
        try {
            Log.d("PermissionAspect", "aroundJoinPoint: ");
            if (PermissionUtil.isHaveSubPermissionToast(authority.value())) {
                toolExitExchangeBody(activity, index, proceedingJoinPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Statuses 1, 3, 5 and 7 open WarehouseInActivity with the first label and any other status
     * with the second; both use operation type 1. Example: status 4 gives the "进场" label.
     */
    private static final void materialInBody(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint) {
        if (index == 1 || index == 3 || index == 5 || index == 7) {
            WarehouseInActivity.launchMe(activity, "入库", activity.data, 1, activity.unit);
        } else {
            WarehouseInActivity.launchMe(activity, "进场", activity.data, 1, activity.unit);
        }
    }

    /**
     * Launches exactly as materialInBody does.
     */
    private static final void toolInBody(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint) {
        if (index == 1 || index == 3 || index == 5 || index == 7) {
            WarehouseInActivity.launchMe(activity, "入库", activity.data, 1, activity.unit);
        } else {
            WarehouseInActivity.launchMe(activity, "进场", activity.data, 1, activity.unit);
        }
    }

    /**
     * Exit uses type 3 for statuses 1, 3, 5 and 7 and type 4 otherwise. This launch starts from
     * getActivity() rather than from the activity itself.
     */
    private static final void materialExitBody(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint) {
        if (index == 1 || index == 3 || index == 5 || index == 7) {
            WarehouseInActivity.launchMe(activity.getActivity(), "退货", activity.data, 3, activity.unit);
        } else {
            WarehouseInActivity.launchMe(activity.getActivity(), "退场", activity.data, 4, activity.unit);
        }
    }

    private static final void toolExitBody(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint) {
        if (index == 1 || index == 3 || index == 5 || index == 7) {
            WarehouseInActivity.launchMe(activity.getActivity(), "退货", activity.data, 3, activity.unit);
        } else {
            WarehouseInActivity.launchMe(activity.getActivity(), "退场", activity.data, 4, activity.unit);
        }
    }

    /**
     * Exchange ignores the status and always uses type 5.
     */
    private static final void materialExchangeBody(WarehouseDetailNewActivity activity, JoinPoint joinPoint) {
        WarehouseInActivity.launchMe(activity.getActivity(), "换货", activity.data, 5, activity.unit);
    }

    private static final void toolExchangeBody(WarehouseDetailNewActivity activity, JoinPoint joinPoint) {
        WarehouseInActivity.launchMe(activity.getActivity(), "换货", activity.data, 5, activity.unit);
    }

    /**
     * Opens ExitExchangeActivity with a last argument of 0 for statuses 1, 3, 5 and 7 and 1 for
     * any other status.
     */
    private static final void materialExitExchangeBody(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint) {
        if (index == 1 || index == 3 || index == 5 || index == 7) {
            ExitExchangeActivity.launchMe(activity, 0, 0);
        } else {
            ExitExchangeActivity.launchMe(activity, 0, 1);
        }
    }

    private static final void toolExitExchangeBody(WarehouseDetailNewActivity activity, int index, JoinPoint joinPoint) {
        if (index == 1 || index == 3 || index == 5 || index == 7) {
            ExitExchangeActivity.launchMe(activity, 0, 0);
        } else {
            ExitExchangeActivity.launchMe(activity, 0, 1);
        }
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        super.forResultOk(extender, requestCode, resultCode, data);
        // The parameter data is the result intent and shadows the field; this.data is the order
        // whose status picks the labels.
        int index = this.data.getOrderStatus();
        if (data != null) {
            // State 0 opens the exit screen (type 3 or 4 by status) and state 1 opens the exchange
            // screen (type 5). A missing extra gives -1, which does nothing, like any other value.
            int state = data.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    if (index == 1 || index == 3 || index == 5 || index == 7) {
                        WarehouseInActivity.launchMe(this, "退货", this.data, 3, this.unit);
                    } else {
                        WarehouseInActivity.launchMe(this, "退场", this.data, 4, this.unit);
                    }
                    break;
                case 1:
                    WarehouseInActivity.launchMe(this, "换货", this.data, 5, this.unit);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter, not the parameter; a null item is ignored.
        DocWarehousing item = this.adapter.getItem(position);
        if (item != null) {
            // Operation types 1 and 2 share one title, and 4 and 5 share another. Types 3, 6 and 7
            // each get their own, and any other type opens nothing.
            switch (item.getOperationType()) {
                case 1:
                case 2:
                    WarehouseInDetailActivity.launchMe(WarehouseDetailNewActivity.this, "入库详情", item);
                    break;
                case 3:
                    WarehouseInDetailActivity.launchMe(WarehouseDetailNewActivity.this, "退货详情", item);
                    break;
                case 4:
                case 5:
                    WarehouseInDetailActivity.launchMe(WarehouseDetailNewActivity.this, "进场详情", item);
                    break;
                case 6:
                    WarehouseInDetailActivity.launchMe(WarehouseDetailNewActivity.this, "退场详情", item);
                    break;
                case 7:
                    WarehouseInDetailActivity.launchMe(WarehouseDetailNewActivity.this, "换货详情", item);
                    break;
            }
        }
    }
}
