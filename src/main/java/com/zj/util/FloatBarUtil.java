/*
 * Shows a small draggable overlay holding a count badge above other apps, and keeps it only while
 * this app is in front. getInstance builds the single instance once and starts a Timer whose
 * RefreshWindow task runs every 500 ms on the timer thread. Each tick checks the foreground task
 * and posts to mHandler either remove or the listener's showFloat. setCount creates the overlay on
 * first use and updates the number, or removes it for a count of zero or less. Touches drag the
 * window, snap it to a side on release, and post a click event through EventBus when the finger
 * barely moved.
 */
package com.zj.util;

import android.app.Activity;
import android.app.ActivityManager;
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

public class FloatBarUtil implements View.OnTouchListener {
    private static FloatBarUtil instance;
    private WindowManager mWmManager;
    private View inflate;
    private int mScreenHeight;
    private int mScreenWidth;
    private WindowManager.LayoutParams mWinParams;
    /**
     * Distance in pixels below which a touch counts as a tap rather than a drag.
     */
    private int mTouchSlop;
    /**
     * Raw screen position of the last ACTION_DOWN, compared with the release point to detect a
     * tap.
     */
    private int startX;
    private int startY;
    private Timer timer;
    /**
     * Created with the looper of the thread that builds the instance, so the timer's posts run
     * there rather than on the timer thread.
     */
    private Handler mHandler = new Handler();
    private FloatListener listener;
    public interface FloatListener{
        void showFloat();
    }
    private FloatBarUtil(){}
    /**
     * The arguments are used only by the first call; later calls return the existing instance and
     * ignore both the activity and the listener.
     */
    public static FloatBarUtil getInstance(Activity context,FloatListener listener){
        if(instance==null){
            synchronized(FloatBarUtil.class){
                if(instance==null){
                    instance=new FloatBarUtil();
                    instance.listener=listener;
                    instance.startSchedule(context);
                }
            }
        }
        return instance;
    }
    private void startSchedule(Activity context){
        // Guarded so a second call cannot start a second timer; the first tick runs immediately
        // and then every 500 ms.
        if(timer==null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new RefreshWindow(context), 0, 500);
        }
    }
    /**
     * Cancels the timer and removes the overlay; because instance stays set, a later getInstance
     * does not start the timer again.
     */
    public void stopSchedule(){
        if(timer!=null) {
            timer.cancel();
            timer=null;
            remove();
        }
    }
    public void setCount(Activity context,int count){
        // A count of zero or less hides the badge; any positive count creates the window if needed
        // and shows the number as text.
        if(count<=0){
            remove();
        }else {
            getWindowManage(context);
            TextView float_count = (TextView) inflate.findViewById(R.id.float_count);
            float_count.setText(String.valueOf(count));
        }
    }

    private void getWindowManage(Activity context) {
        // Setup runs only while no view is attached, so repeated setCount calls reuse the same
        // window.
        if(inflate==null) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mWmManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            mScreenHeight = mWmManager.getDefaultDisplay().getHeight();
            mScreenWidth = mWmManager.getDefaultDisplay().getWidth();
            mWinParams = new WindowManager.LayoutParams();
            mWinParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input keeps going to the window underneath.
            mWinParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Android 8.0 and later accept only TYPE_APPLICATION_OVERLAY for app overlays, while
            // older versions use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mWinParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mWinParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            mWinParams.gravity = Gravity.LEFT | Gravity.TOP;
            // Starts with x at the full screen width and y at a quarter of the screen height; with
            // LEFT and TOP gravity both are offsets from the top-left corner.
            mWinParams.x = mScreenWidth;
            mWinParams.y = mScreenHeight / 4;
            mWinParams.width = dip2px(context, 50);
            mWinParams.height = dip2px(context, 50);
            inflate = LayoutInflater.from(context).inflate(R.layout.float_bar, null);
            inflate.setOnTouchListener(this);

            mWmManager.addView(inflate, mWinParams);
        }
    }

    /**
     * removeViewImmediate detaches the view synchronously, and clearing inflate lets the next
     * positive setCount build a fresh window.
     */
    public void remove(){
        if(inflate!=null) {
            mWmManager.removeViewImmediate(inflate);
            inflate=null;
        }
    }
    /**
     * Converts dp to pixels, rounding to the nearest whole pixel: 50 dp at density 3.0 gives
     * 150.5, cast down to 150.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Finds this process's name by matching its pid among the running processes, or returns an
     * empty string when no entry matches.
     */
    public static String getAppProcessName(Context context) {
        //当前应用pid
        int pid = android.os.Process.myPid();
        //任务管理类
        ActivityManager manager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        //遍历所有进程
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid)//得到当前应用
                return info.processName;//返回进程名
        }
        return "";
    }
    /**
     * Takes the top activity of the most recent task and reports whether its package is one of the
     * launchers from getHomes; it expects getRunningTasks to return at least one task.
     */
    private boolean isHome(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        return getHomes(context).contains(rti.get(0).topActivity.getPackageName());
    }
    /**
     * Collects the package of every activity that answers a MAIN intent with the HOME category,
     * that is, the installed launchers.
     */
    private List<String> getHomes(Context context) {
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }


    /**
     * 当前是否显示WindowManager
     * @param context
     * @return true 显示 false 不显示
     */
    public boolean isShowWindow(Context context){
        boolean flag = false;
        if(isHome(context)){
            flag = false;
        }else{
            //获取当前正在运行的任务
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
            // The badge counts as shown when the top task's package name contains this app's
            // process name.
            flag = rti.get(0).topActivity.getPackageName().contains(getAppProcessName(context));
        }
        return flag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取初始位置。
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While dragging, the window is centred under the finger by subtracting half its
                // width and height from the raw position.
                mWinParams.x = (int) (rawX - inflate.getWidth() / 2.0f);
                mWinParams.y = (int) (rawY - inflate.getHeight() / 2.0f);
                mWmManager.updateViewLayout(inflate, mWinParams);
                break;
            case MotionEvent.ACTION_UP:
                // 靠近左边/右边
                if(rawX>(mScreenWidth/2.0)) {
                    mWinParams.x = mScreenWidth;
                }else{
                    mWinParams.x = 0;
                }
                mWmManager.updateViewLayout(inflate, mWinParams);
                int difX=Math.abs(startX-rawX);
                int difY=Math.abs(startY-rawY);
                // A release within the touch slop of the press counts as a click: down at
                // (100,200) and up at (103,204) are 5 pixels apart, which is a click when the slop
                // is 8.
                if(Math.sqrt(difX*difX+difY*difY)<=mTouchSlop){
                    EventManager eventManager=new EventManager();
                    eventManager.setType(EventManager.TYPE_FLOAT_BAR_CLICK);
                    EventBus.getDefault().post(eventManager);
                }
                break;
        }
        // Returning false leaves the event unconsumed for any other handling on the view.
        return false;
    }

    /**
     * Static and holding only a weak reference, so the timer does not keep the activity alive;
     * once the activity is collected, every tick does nothing.
     */
    static class RefreshWindow extends TimerTask{
        WeakReference<Activity>weakReference;
        RefreshWindow(Activity activity){
            weakReference=new WeakReference<Activity>(activity);
        }
        @Override
        public void run() {
            Activity activity = weakReference.get();
            if(activity!=null) {
                // Reads the static instance directly; the foreground check runs on the timer
                // thread, and only the view change and the listener call are posted to mHandler.
                if (instance != null) {
                    //判断当前界面
                    if (!instance.isShowWindow(activity)) {
                        //如果不是显示界面，就移除WindowManager
                        instance.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                instance.remove();
                            }
                        });

                    } else {
                        //如果是显示界面，就通知显示
                        instance.mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(instance.listener!=null)
                                    instance.listener.showFloat();
                            }
                        });
                    }
                }
            }
        }
    }
}
