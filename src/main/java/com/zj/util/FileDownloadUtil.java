/*
 * Downloads a URL with OkHttp into a file named after that URL under the external storage download
 * folder, and reports the finished file or a failure to one listener on the main thread. download
 * enqueues the request, and the OkHttp callback writes the body to disk on a background thread. It
 * then posts a message to a main-looper Handler, with what 1 and the File on success or what 0 on
 * failure, and the Handler calls the listener. The single shared instance holds both the target
 * folder and the listener, so setListener should come before download. A later setListener also
 * changes who hears about requests still in flight.
 */
package com.zj.util;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zj.fennetor.app.AppApplication;
import com.zj.fennetor.modules.companybusiness.view.Md5Tool;
import com.zj.fennetor.util.OkHttpClientManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloadUtil {
    /**
     * Absolute target folder ending in a slash, because getCacheFile appends the file name
     * directly to it.
     */
    private String path;
    private static FileDownloadUtil instance;
    /**
     * One listener serves the whole instance; it is read both on the network thread and on the
     * main thread.
     */
    private Listener listener;
    public interface Listener{
        void success(File file);
        void fail();
    }
    /**
     * Private so the class is reached only through getInstance; the folder is fixed once here from
     * the external storage root.
     */
    private FileDownloadUtil(){
        path= Environment.getExternalStorageDirectory().getAbsolutePath()+"/download/";

    }
    /**
     * Creates the instance lazily; the second null check inside the lock keeps two racing threads
     * from each building one.
     */
    public static FileDownloadUtil getInstance(){
        if(instance==null){
            synchronized(FileDownloadUtil.class){
                if(instance==null){
                    instance=new FileDownloadUtil();
                }
            }
        }
        return instance;
    }
    /**
     * Issues a new request on every call: the block below runs whether or not a cached file
     * exists, so a non-empty file from an earlier call is overwritten rather than reused.
     */
    public void download(final String url){
        final File cacheFile = getCacheFile(url);
        // An empty file left at the target name is deleted first.
        if(cacheFile.exists()&&cacheFile.length()<=0){
            cacheFile.delete();
        }
        {
            // The request URL goes through OkHttpClientManager.resolveUrl, while the file name is
            // still derived from the raw url.
            final Request request = new Request.Builder().url(OkHttpClientManager.resolveUrl(url)).build();
            OkHttpClient okHttpClient= new OkHttpClient();
            Call call = okHttpClient.newCall(request);
            // enqueue returns at once; both callbacks run on an OkHttp worker thread, which is why
            // results go through handler instead of calling the listener directly.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A failure is posted only when a listener is set; with none, no message is
                    // sent.
                    if(listener!=null) {
                        Message message=Message.obtain();
                        message.what=0;
                        handler.sendMessage(message);
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {

                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // 储存下载文件的目录
                    File dir = getCacheDir(url);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = getCacheFile(url);
                    try {
                        is = response.body().byteStream();
                        // A non-2xx status becomes an IOException so the catch below reports it as
                        // a failure, and nothing is written to the file.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // contentLength can be -1 when the server sends no length; here it only
                        // feeds the progress value below.
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percentage of bytes received, for example 1024 of 4096 bytes gives
                            // 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                        }
                        // Success is posted only after the whole body is written and flushed; the
                        // streams are closed afterwards in finally.
                        fos.flush();
                        if(listener!=null) {
                            Message message=Message.obtain();
                            message.what=1;
                            message.obj=file;
                            handler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        if(listener!=null) {
                            Message message=Message.obtain();
                            message.what=0;
                            handler.sendMessage(message);
                        }
                    }finally {
                        // Both streams are closed whether the copy succeeded or not, and errors
                        // while closing are ignored.
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        }catch (IOException e){}
                    }
                }
            });
        }
    }
    /**
     * Bound to the main looper so listener callbacks run on the UI thread; what 1 carrying a File
     * means success, and any other message means failure.
     */
    private Handler handler=new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Object obj = msg.obj;
            if (msg.what==1){
                if(obj instanceof File){
                    if(listener!=null) {
                        listener.success((File)obj);
                    }
                }
            }else{
                if(listener!=null) {
                    listener.fail();
                }
            }
            return true;
        }
    });
    /**
     * Registers the file with the media store, then asks the system to rescan it, with
     * MediaScannerConnection on KitKat and above and a broadcast on older versions; a missing file
     * only prints a stack trace.
     */
    private void freshAlbum(File file){
        try {
            MediaStore.Images.Media.insertImage(AppApplication.getInstance().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] paths = new String[]{file.getAbsolutePath()};
            MediaScannerConnection.scanFile(AppApplication.getInstance(), paths, null, null);
        } else {
            final Intent intent;
            // On older versions a directory triggers a scan of the whole external storage root
            // instead of the single path.
            if (file.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment
                        .getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
            }
            AppApplication.getInstance().sendBroadcast(intent);
        }
    }
    public void setListener(Listener listener){
        this.listener=listener;
    }

    /**
     * The file sits directly in path, so two URLs that yield the same name share one file.
     */
    private File getCacheFile(String url) {
        return new File(path + getFileName(url));
    }
    private String getFileName(String url){
        try {
            if(!TextUtils.isEmpty(url)) {
                String[] split = url.split("/");
                if(split.length>0){
                    String lastSegment = split[split.length - 1];
                    if(!TextUtils.isEmpty(lastSegment))
                    return lastSegment.substring(0, lastSegment.indexOf(".")) + "."+getFileType(url);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Reached for an empty url or when the name could not be cut out above; the hash of the
        // whole URL stands in for the name.
        return Md5Tool.hashKey(url)+"."+getFileType(url);
    }
    /**
     * Returns everything after the last dot in the whole URL, or an empty string when there is
     * none, so a URL with no dot gives a name ending in a bare dot.
     */
    private String getFileType(String url){
        String fileType="";
        if(!TextUtils.isEmpty(url)){
            int lastindex = url.lastIndexOf('.');
            if(lastindex>-1){
                fileType=url.substring(lastindex+1);
            }
        }
        return fileType;
    }

    public String getPath() {
        return path;
    }
    /**
     * Ignores url and returns the one shared folder that every download goes to.
     */
    private File getCacheDir(String url){
        return new File(path);
    }
}
