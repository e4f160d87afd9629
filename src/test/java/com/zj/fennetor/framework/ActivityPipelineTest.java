/*
 * Exercises the cyrarex activity pipeline with a test page that records each step it receives:
 * pre-create, both layout hooks, resume, a cancellable finish and a result handler keyed by
 * request and result code. Other tests check several more behaviours. A page opened while the data
 * center is unloaded is sent to the splash before its layout. A context-menu builder registered
 * for a view is reached. Terminating after a nested firing with the same args stops the outer
 * handler's later listeners. A refresh screen receives its reply as its declared type. Pages are
 * built with Robolectric controllers, and waitFor polls for data that arrives later.
 */
package com.zj.fennetor.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;

import com.zj.fennetor.AppTestBase;
import com.zj.fennetor.BaseRefreshActivity;
import com.zj.fennetor.R;
import com.zj.fennetor.api.HttpResult;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.cyrarex.AppPatternLayoutInfo;
import com.zj.fennetor.modules.home.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCancellableEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.ContextMenuItemBuilderListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.StateEventArgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The activity processing pipeline (cyrarex.android.activities.process) as the pages run on it. */
public class ActivityPipelineTest extends AppTestBase {

    /** A page that notes each step it is told of. */
    public static class Page extends NormalActivityBase<AppPatternLayoutInfo> {
        /**
         * Step names in the order the listeners fire; tests compare the whole list, so each
         * listener appends exactly one entry per event.
         */
        final List<String> steps = new ArrayList<>();
        /**
         * Read by the finish listener at every finish call: true cancels that finish, so flipping
         * it between calls shows both outcomes on one page.
         */
        boolean keepOpen;

        public Page() {
            // Listeners are registered in the constructor, so they are in place before onCreate
            // fires pre-create.
            forPreCreate().add(this, bundle(() -> steps.add("preCreate")));
            forPreApplyLayout().add(this, bundle(() -> steps.add("preApplyLayout")));
            // Records whether the tv_key view of the layout can be found, so "postApplyLayout
            // true" shows this hook runs after the content view is applied.
            forPostApplyLayout().add(this, bundle(() -> steps.add("postApplyLayout " + (findViewById(R.id.tv_key) != null))));
            forResume().add(this, new ActivityCommonEventListenerBase() {
                @Override
                public void onEvent(IActivityExtender sender, EventArgs e) {
                    steps.add("resume");
                }
            });
            forFinish().add(this, new ActivityCancellableEventListenerBase() {
                @Override
                public void onEvent(IActivityExtender sender, CancellableEventArgs e) {
                    // A cancelled finish leaves the activity open; this flag alone decides the
                    // outcome the assertions after finish() check.
                    e.setCancelled(keepOpen);
                }
            });
            // Bound to request code 7 with RESULT_OK; the test's three returns check that a
            // different request code or a cancelled result does not reach it.
            registerResultHandler(this, new ActivityResultHandlerListenerBase(7, Activity.RESULT_OK) {
                @Override
                protected void handleActivityResult(IActivityExtender sender, int requestCode, int resultCode, Intent data) {
                    steps.add("result " + data.getStringExtra("picked"));
                }
            });
        }

        @Override
        public Integer getLayoutResId() {
            return R.layout.content_view;
        }

        /**
         * Wraps a Runnable as a bundle-state listener that ignores the sender and the saved-state
         * bundle, so each hook above only states the step it records.
         */
        private static ActivityBundleEventListenerBase bundle(Runnable step) {
            return new ActivityBundleEventListenerBase() {
                @Override
                public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> e) {
                    step.run();
                }
            };
        }
    }

    /** A refresh screen whose data is the stand-in's sign-in reply. */
    public static class RefreshPage extends BaseRefreshActivity<HttpResult> {
        /**
         * Filled in by the success callback after the request completes, so the test polls it with
         * waitFor instead of reading it right after setup.
         */
        HttpResult data;

        @Override
        protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
            return new AppPatternLayoutInfo();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.content_view;
        }

        @Override
        protected String getRequestUrl() {
            return "https://www.service.example/lwbaoproSvc/gwn/s/user/loginByCompanyToken";
        }

        @Override
        protected void getResponseSuccess(HttpResult result) {
            data = result;
        }
    }

    /**
     * Starts a real request first so the shadow has a started intent to answer, then returns a
     * result for it with the given codes and a "picked" extra that the handler records.
     */
    private static void returnFrom(Page page, int requestCode, int resultCode, String picked) {
        page.startActivityForResult(new Intent(page, SplashActivity.class).putExtra("n", picked), requestCode);
        Shadows.shadowOf(page).receiveResult(nextStarted(page), resultCode, new Intent().putExtra("picked", picked));
    }

    @Test
    public void stepsRunInOrderAroundTheLayoutAndResultsReachTheirHandler() throws Exception {
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Page page = controller.get();
        // The constructor's listeners fired in this order during setup; no result entry exists
        // yet.
        assertEquals(Arrays.asList("preCreate", "preApplyLayout", "postApplyLayout true", "resume"), page.steps);

        // only the result for its request code and result code reaches the handler
        returnFrom(page, 8, Activity.RESULT_OK, "other request");
        // Right request code but RESULT_CANCELED, so this result is also kept from the handler.
        returnFrom(page, 7, Activity.RESULT_CANCELED, "cancelled");
        returnFrom(page, 7, Activity.RESULT_OK, "yes");
        // Of the three returns only the request-7 RESULT_OK one adds a "result" step, so the count
        // is 1 and it is the last entry.
        assertEquals(1, page.steps.stream().filter(s -> s.startsWith("result")).count());
        assertEquals("result yes", page.steps.get(page.steps.size() - 1));

        page.keepOpen = true;
        // With keepOpen true the finish listener cancels, so isFinishing stays false.
        page.finish();
        assertFalse(page.isFinishing());
        page.keepOpen = false;
        page.finish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageOpenedBeforeTheDataIsLoadedGoesToTheSplashWithoutItsLayout() throws Exception {
        // Marking the data center not loaded makes the page's creation divert to the splash
        // screen.
        AppApplication.getInstance().getCenters().getDataCenter().setLoaded(false);
        Intent asked = new Intent().putExtra("id", "p1");
        Page page = Robolectric.buildActivity(Page.class, asked).create().get();

        assertTrue(page.isFinishing());
        // Only preCreate ran: the page finished before applying its layout, so neither layout hook
        // nor resume fired.
        assertEquals(Arrays.asList("preCreate"), page.steps);
        Intent splash = nextStarted(page);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The intent the page was opened with travels inside the splash intent's "tending" extra,
        // keeping its "id" extra.
        assertEquals("p1", ((Intent) splash.getParcelableExtra("tending")).getStringExtra("id"));
    }

    @Test
    public void contextMenuOfAPlainViewReachesItsBuilder() throws Exception {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        View target = page.findViewById(R.id.tv_key);
        // The builder, keyed "k", is tied to the tv_key view; getActions returns null because the
        // test only checks that the builder is reached.
        page.registerContextMenuItemBuilder(page, new ContextMenuItemBuilderListenerBase("k", target) {
            @Override
            protected List<? extends ActionForMenu> getActions(ContextMenu.ContextMenuInfo menuInfo) {
                page.steps.add("menu");
                return null;
            }
        });
        // Long-press menu on a plain view (no list adapter); the "menu" step proves the request
        // was routed to the builder.
        target.showContextMenu();
        assertTrue(page.steps.contains("menu"));
    }

    @Test
    public void endingAFiringAfterANestedOneWithTheSameArgsStopsTheOuterListeners() {
        List<String> ran = new ArrayList<>();
        EventHandler<Object, EventArgs, EventListenerBase<Object, EventArgs>> inner = new EventHandler<>(this, "inner", null);
        EventHandler<Object, EventArgs, EventListenerBase<Object, EventArgs>> outer = new EventHandler<>(this, "outer", null);
        // Priority 1 is meant to put this listener ahead of the second, default-priority one; the
        // assertion relies on that order.
        outer.addListener(null, new EventListenerBase<Object, EventArgs>() {
            @Override
            public int getPriority() {
                return 1;
            }

            @Override
            public void onEvent(Object sender, EventArgs e) {
                // Fires the inner handler with the very same EventArgs object, then terminates;
                // the outer handler must still honour the termination and skip its remaining
                // listener, so ran stays empty.
                inner.fireEvent(sender, e, null);
                e.terminateCurrentExecution();
            }
        });
        outer.addListener(null, new EventListenerBase<Object, EventArgs>() {
            @Override
            public void onEvent(Object sender, EventArgs e) {
                ran.add("later listener");
            }
        });
        outer.fireEvent(this, new EventArgs(), null);
        assertEquals(0, ran.size());
    }

    @Test
    public void refreshScreenGetsItsDataAsTheTypeItNames() throws Exception {
        RefreshPage page = Robolectric.buildActivity(RefreshPage.class).setup().get();
        // The reply arrives after an asynchronous request, so the field is polled until set.
        waitFor(() -> page.data != null);
        // The reply was parsed into HttpResult, the type the screen names, so its user id can be
        // read directly.
        assertEquals("u1001", page.data.getUser().getId());
    }
}
