/*
 * Downloads an APK from a URL passed in the start Intent into a folder on external storage, using
 * a worker thread, and reports the outcome through a Handler. While copying, the worker posts
 * progress messages (what 2), then one final message: 0 for failure, 1 for success. For each
 * message the Handler either refreshes a status-bar notification or, if a listener has been
 * registered, passes the progress or result to that listener. Any message other than progress
 * stops the service. Binding returns the service instance, so a client can register that listener.
 */
package com.zj.fennetor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.zj.fennetor.R;
import com.zj.fennetor.modules.home.SplashActivity;
import com.zj.fennetor.util.OkHttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class updateAPPService extends Service
{
    /**下载包安装路径**/
    private final String APK_DOWNLOAD_DIR	= "app/download/";
    private final String NOTIFICATION_TITLE = "开始下载";
    private final String NOTIFICATION_SUCCEED_MSG = "下载完成，点击安装";
    private final String NOTIFICATION_FAIL_MSG = "下载失败";
    private final String NOTIFICATION_DOWNLOAD_MSG = "正在下载:%d%%";

    /**
     * Keys of the two String extras read from the start Intent; a missing extra leaves the URL or
     * file name null.
     */
    public static final String PARAM_NAME_DOWNLOAD_URL = "DownLoadUrl";
    public static final String PARAM_NAME_APK_FILENAME = "APKFileName";

    private String m_strDownLoadUrl		= "";			//服务器下载URL
    private String m_strTitleName	= "";			//软件名称
    private String m_strAPKFIleName = "";			//下载包保存名称
    /**
     * Both file fields are set only when external storage is mounted; otherwise they stay null.
     */
    private File m_updateDir 		= null;			//APP下载目录
    private File m_updateFile 		= null;			//最终APP文件位置

    //下载状态
    private NotificationManager	m_updateNotificationManager = null;
    private Notification m_updateNotification = null;
    //通知栏跳转Intent
    private Intent m_updateIntent = null;
    private PendingIntent m_updatePendingIntent	= null;

    @Override
    public void onCreate()
    {
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId)
    {
        // With no Intent there is no URL or file name, so no download thread is started.
        if (null == intent)
        {
            return super.onStartCommand(intent, flags, startId);
        }

        m_strDownLoadUrl	= intent.getStringExtra(PARAM_NAME_DOWNLOAD_URL);
        m_strAPKFIleName	= intent.getStringExtra(PARAM_NAME_APK_FILENAME);
        m_strTitleName		= getApplicationContext().getResources().getString(R.string.app_name);

        //创建文件
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()))
        {
            m_updateDir = new File(Environment.getExternalStorageDirectory(), APK_DOWNLOAD_DIR);
            m_updateFile = new File(m_updateDir.getPath(), m_strAPKFIleName);
        }

        //创建通知
        m_updateNotificationManager = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);

        //这个用于进度条通知
        m_updateIntent = new Intent(this, SplashActivity.class);
        // Tapping the notification built below opens SplashActivity.
        m_updatePendingIntent = PendingIntent.getActivity(this, 0, m_updateIntent, 0);

        m_updateNotification = new Notification.Builder(getApplicationContext())
                .setSmallIcon(R.drawable.logo72)
                .setContentText(NOTIFICATION_TITLE)
                .setContentTitle(m_strTitleName)
                .setContentIntent(m_updatePendingIntent).build();
        // The first notification is posted only when no listener is registered; with a listener,
        // all reporting goes to it instead.
        if(null == m_onProgressListener)
        {
            m_updateNotificationManager.notify(0, m_updateNotification);
        }

        // Network and file I/O run on this thread; results come back through updateHandler.
        Thread thread = new Thread(new updateRunnable());
        thread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    ///////////////////////////////下载线程////////////////////////////////////////
    class updateRunnable implements Runnable
    {
        /**
         * Obtained when the runnable is constructed, in onStartCommand; what stays 0 (failure)
         * unless at least one byte was written.
         */
        Message msg = updateHandler.obtainMessage();
        public void run()
        {
            msg.what = 0;
            try
            {
                if (!m_updateDir.exists())
                {
                    m_updateDir.mkdirs();
                }
                if (!m_updateFile.exists())
                {
                    m_updateFile.createNewFile();
                }
                //下载函数，开始自动下载
                long downloadSize = downloadUpdateFile(m_strDownLoadUrl, m_updateFile);
                // A zero count covers both an empty body and any exception swallowed inside
                // downloadUpdateFile.
                if (0 < downloadSize)
                {
                    //下载成功
                    msg.what = 1;
                }
            }
            catch (Exception e)
            {
                Log.i("eee", e.getLocalizedMessage());
            }
            // Sent once per run, after either a successful download or a caught exception.
            updateHandler.sendMessage(msg);
        }
    }
    /////////////////下载线程结束/////////////////////////////////////////////////

    //////////////////////////开始下载进程////////////////////////////////////////
    Handler updateHandler = new Handler()
    {
        // The Handler is created with no Looper argument, so it binds to the thread that
        // constructs the service, and every case below runs there.
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Failure: a listener receives a null file and code -1.
                case 0:
                    if(null == m_onProgressListener)
                    {
                        m_updateNotificationManager.notify(0, m_updateNotification);
                    }
                    else
                    {
                        m_onProgressListener.onProgressFinished(null, -1);
                    }
                    break;
                case 1:
                    if(null == m_onProgressListener)
                    {
                        // 下载完成,点击安装
                        Uri uri = Uri.fromFile(m_updateFile);
                        // Builds an ACTION_VIEW intent for the saved file with the APK MIME type,
                        // so the system installer can open it.
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");

                        m_updatePendingIntent = PendingIntent.getActivity(updateAPPService.this, 0, installIntent, 0);

                        m_updateNotification.defaults = Notification.DEFAULT_SOUND;// 铃声提醒
                        m_updateNotificationManager.notify(0, m_updateNotification);
                    }
                    else
                    {
                        // Success: a listener receives the saved file and code 0.
                        m_onProgressListener.onProgressFinished(m_updateFile, 0);
                    }
                    break;
                // Progress: arg1 holds the percentage computed in downloadUpdateFile.
                case 2:
                    if(null == m_onProgressListener)
                    {
                        m_updateNotificationManager.notify(0, m_updateNotification);
                    }
                    else
                    {
                        m_onProgressListener.onProgress(msg.arg1);
                    }
                    break;
            }
            // Progress messages keep the service running; the single failure or success message
            // ends it through stopSelf.
            if (msg.what != 2)
            {
                stop();
            }
        }
    };

    /**
     * 启动安装包下载
     * @param URLStr 	下载文件链接
     * @param mFile 	保存文件路径及名称
     * @return 	已下载的字节数
     */
    public long downloadUpdateFile(String URLStr, File mFile) throws Exception
    {
        // The count of bytes written, which is also the return value. It stays 0 when the
        // connection or response fails, because the catch below swallows those exceptions,
        // including the one thrown for a non-200 code.
        long nFileLength = 0;
        int nContentLength = 0;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream FOS = null;

        try
        {
            //打开网络链接
            URL url = new URL(OkHttpClientManager.resolveUrl(URLStr));
            conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            conn.connect();

            //获取APK大小
            nContentLength = conn.getContentLength();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                FOS = new FileOutputStream(mFile, false);
            }
            else
            {
                // Any code other than 200 is thrown here and caught below, so the caller gets 0
                // bytes instead of an exception.
                throw new Exception(String.format("ResponseCode: %d fail", conn.getResponseCode()));
            }
            byte[] nBuffer = new byte[4096];
            int nCurSize = 0;
            //下载APK到指定路径
            while (true)
            {
                nCurSize = is.read(nBuffer);
                // read returns -1 at end of stream; a 0 result is also treated as the end.
                if (nCurSize <= 0)
                {
                    break;
                }
                FOS.write(nBuffer, 0, nCurSize);
                nFileLength += nCurSize;
                Message progressMsg = updateHandler.obtainMessage();
                progressMsg.what = 2;
                // Percentage of bytes written so far, e.g. 409600 of 1024000 bytes gives 40. The
                // product uses long arithmetic before the int cast, so 100 * length does not
                // overflow for large files.
                progressMsg.arg1 = (int) (100 * nFileLength / nContentLength);
                // One progress message is sent per buffer read, each up to 4096 bytes.
                updateHandler.sendMessage(progressMsg);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Cleanup runs in finally so the connection and streams are released on both paths; an
            // exception from close propagates to the caller.
            if (conn != null)
            {
                conn.disconnect();
            }
            if (is != null)
            {
                is.close();
            }

            if (FOS != null)
            {
                FOS.close();
            }
        }

        return nFileLength;
    }

    @Override
    public IBinder onBind(Intent arg0)
    {
        // Each bind returns a new binder exposing this instance, so the client can call
        // setOnProgressListener.
        return new updateAPPMsgBinder();
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        // Returning false means onRebind is not called for later binds.
        return false;
    }

    @Override
    public void onRebind(Intent intent)
    {

    }

    @Override
    public void onDestroy()
    {
    }

    public void stop()
    {
        stopSelf();
    }

    /**
     * 在App中获取Service的对象实现通信
     *
     */
    public class updateAPPMsgBinder extends Binder
    {
        public updateAPPService getService()
        {
            return updateAPPService.this;
        }
    }


    /**
     *  下载进度监听接口
     */
    private OnProgressListener m_onProgressListener;

    /**
     * Read by onStartCommand and by every Handler message, so setting it during a download
     * switches reporting from the notification to the listener.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener)
    {
        m_onProgressListener = onProgressListener;
    }
}
