/*
 * Shows a draggable 50dp count badge in an overlay window that floats above other apps while this
 * app's task is in front. getInstance builds one shared instance and starts a Timer that runs
 * RefreshWindow every 500 ms. Each tick checks the top running task on the timer thread, then
 * posts either remove() or the listener's showFloat() to the handler. setCount attaches the view
 * lazily through getWindowManage and sets the number. onTouch drags the view, snaps it to a side
 * and posts a click event through EventBus.
 */
package com.zj.fennetor.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.zj.fennetor.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Purpose： 使用windowManager来实现全局悬浮
 */

public class FloatBarUtil implements View.OnTouchListener {
    /**
     * The single shared instance. It is set once under the class lock and never cleared here, so
     * any listener or activity passed to a later getInstance call is ignored.
     */
    private static FloatBarUtil instance;
    /**
     * The overlay view currently attached to the window manager, or null when nothing is shown;
     * getWindowManage and remove treat it as the attached flag.
     */
    private View inflate;
    private WindowManager mWmManager;
    private int mScreenHeight;
    private int mScreenWidth;
    private WindowManager.LayoutParams mWinParams;
    private int startX;
    private int startY;
    private int mTouchSlop;
    private Timer timer;
    /**
     * Bound to the looper of the thread that first calls getInstance. RefreshWindow posts its view
     * work here because the timer runs on its own thread.
     */
    private Handler mHandler=new Handler();
    private FloatListener listener;
    private FloatBarUtil(){

    }
    /**
     * Double-checked creation: only the first call stores the listener and starts the refresh
     * timer with this activity.
     */
    public static FloatBarUtil getInstance(Activity activity, FloatListener listener){
        if (instance==null){
            synchronized (FloatBarUtil.class){
                if (instance==null){
                    instance=new FloatBarUtil();
                    instance.listener=listener;
                    instance.startSchedule(activity);
                }
            }
        }
        return instance;
    }
    public interface FloatListener{
        void showFloat();
    }
    /**
     * Fires at once and then every 500 ms; the null check on timer keeps a second timer from
     * starting.
     */
    private void startSchedule( Activity activity){
        if (timer==null) {
            timer=new Timer();
            timer.scheduleAtFixedRate(new RefreshWindow(activity),0,500);
        }
    }

    /**
     * Cancels the timer and takes the overlay off screen. The instance stays set, and
     * startSchedule only runs at creation, so a later getInstance does not resume polling.
     */
    public void stopSchedule(){
        if (timer!=null){
            timer.cancel();
            timer=null;
            remove();
        }
    }
    /**
     * A count of zero or below hides the overlay. A positive count attaches the view if needed and
     * writes the number into the float_count text view.
     */
    public void setCount(Activity activity,int count){
        if (count<=0){
            remove();
        }else {
            getWindowManage(activity);
            TextView tview=(TextView)inflate.findViewById(R.id.float_count);
            tview.setText(String.valueOf(count));
        }
    }
    /**
     * Runs its setup only while no view is attached, so a second call just returns. The window
     * manager and inflater come from the application context.
     */
    private void getWindowManage(Activity activity){
        if (inflate!=null){
            return;
        }
        mTouchSlop= ViewConfiguration.get(activity).getScaledTouchSlop();
        mWmManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Screen size is read once here and reused by onTouch for the edge snap.
        mScreenHeight = mWmManager.getDefaultDisplay().getHeight();
        mScreenWidth = mWmManager.getDefaultDisplay().getWidth();
        mWinParams = new WindowManager.LayoutParams();
        mWinParams.format=PixelFormat.RGBA_8888;
        // Not focusable, so keys and input focus stay with the window underneath.
        mWinParams.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            //8.0 及以上使用 TYPE_APPLICATION_OVERLAY
            mWinParams.type=WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {
            mWinParams.type=WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mWinParams.gravity= Gravity.LEFT | Gravity.TOP;//调整悬浮框显示的起始位置为左上角
        // The window starts with its left edge at the screen width, on the right side, a quarter
        // of the way down; on a 1920-pixel-tall screen y is 480.
        mWinParams.x=mScreenWidth;//设置悬浮窗初始位置
        mWinParams.y=mScreenHeight/4;
        mWinParams.width=dip2px(activity,50);
        mWinParams.height=dip2px(activity,50);
        // Inflated with a null parent, so the 50dp width and height come only from mWinParams.
        inflate= LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.float_bar,null);
        inflate.setOnTouchListener(this);

        mWmManager.addView(inflate,mWinParams);
    }
    /**
     * removeViewImmediate detaches the view at once; clearing inflate lets the next setCount build
     * and add a fresh view.
     */
    public void remove(){
        if (inflate!=null){
            mWmManager.removeViewImmediate(inflate);
            inflate=null;
        }
    }
    /**
     * Rounds to the nearest pixel: 50dp at density 2.75 gives 137.5 + 0.5 = 138.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Matches this process's pid against the running process list. If no entry matches, it returns
     * an empty string.
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //遍历所有运行中的进程
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }
    /**
     * Counts as home when the top activity of the most recent task belongs to one of the launcher
     * packages.
     */
    private boolean isHome( Context context){
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        return getHomes(context).contains(rti.get(0).topActivity.getPackageName());

    }
    /**
     * Collects the package of every activity that answers a MAIN intent in the HOME category.
     */
    private List<String> getHomes( Context context) {
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager
                .queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }
    /**
     * True only when the device is not on a launcher and the top activity's package name contains
     * this app's process name.
     */
    public boolean isShowWindow(Context context) {
        if (isHome(context)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取当前在前台运行的Activity
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        ComponentName cn = runningTaskInfo.topActivity;
        if (cn.getPackageName().contains(getAppProcessName(context))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates are relative to the screen, which matches the window's x and y under
        // LEFT|TOP gravity.
        int rawX = (int) event.getRawX();
        int rawY= (int) event.getRawY();
        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Centers the overlay on the finger; rawX 300 with a view 150 pixels wide gives x
                // = 225.
                mWinParams.x= (int) (rawX-inflate.getWidth()/2f);
                mWinParams.y= (int) (rawY-inflate.getHeight()/2f);
                mWmManager.updateViewLayout(inflate,mWinParams);
                break;
            case MotionEvent.ACTION_UP:
                // Snaps to the nearer side by the finger's final x. On a 1080-wide screen, rawX
                // 600 is past 540, so x becomes 1080; rawX 400 gives 0.
                if ( rawX > mScreenWidth / 2.0) {
                    mWinParams.x = mScreenWidth;
                }else {
                    mWinParams.x=0;
                }
                mWmManager.updateViewLayout(inflate,mWinParams);
                int offsetX = Math.abs(startX - rawX);
                int offsetY = Math.abs(startY - rawY);
                // Straight-line distance from the press point. A move no longer than the system
                // touch slop counts as a tap and posts a click event.
                double distance = Math.sqrt(offsetX*offsetX+offsetY*offsetY);
                if (distance <= mTouchSlop) {//点击事件
                    EventManager e=new EventManager();
                    e.setType(EventManager.TYPE_FLOAT_BAR_CLICK);
                    EventBus.getDefault().post(e);
                }
                break;
        }
        return false;
    }
    /**
     * Static and holding only a weak reference, so the timer does not keep the activity alive;
     * once the activity is collected, each tick returns at once.
     */
    static   class  RefreshWindow extends TimerTask {
        WeakReference<Activity> weakReference=null;
        RefreshWindow(Activity activity){
            weakReference=new WeakReference<Activity>(activity);
        }
        @Override
        public void run() {
            final Activity activity=weakReference.get();
            if (activity==null ){
                return;
            }
            if (instance==null){
                return;
            }

            // isShowWindow runs on the timer thread. remove and showFloat are posted to the
            // handler so view changes happen on its looper.
            if (!instance.isShowWindow(activity)) {
                instance.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        instance.remove();
                    }
                });

            }else {
                instance.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (instance.listener!=null){
                            instance.listener.showFloat();
                        }
                    }
                });

            }
        }
    }
}
