package com.zj.fennetor;

import com.qiniu.android.storage.UploadManager;
import com.zj.fennetor.task.QiNiuUploadManagers;
import com.zj.fennetor.util.qiniu.Auth;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class H3ScratchTest extends AppTestBase {
    @Test
    public void up() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "a.txt");
        Files.write(file.toPath(), "abc".getBytes());
        UploadManager m = QiNiuUploadManagers.create();
        System.out.println("SYNC " + m.syncPut(file.getAbsolutePath(), "k0", Auth.create(Constants.AccessKey, Constants.SecretKey).uploadToken("yjzao-oa"), null));
        final Object[] r = new Object[1];
        m.put(file.getAbsolutePath(), "k1", Auth.create(Constants.AccessKey, Constants.SecretKey).uploadToken("yjzao-oa"),
                (key, info, resp) -> { r[0] = info; System.out.println("INFO " + info + " resp " + resp); }, null);
        try { waitFor(() -> r[0] != null); } finally {
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                StringBuilder b = new StringBuilder("THREAD " + e.getKey().getName() + "\n");
                for (StackTraceElement el : e.getValue()) b.append("   ").append(el).append("\n");
                if (b.toString().contains("qiniu") || b.toString().contains("okhttp")) System.out.println(b);
            }
            for (server.BackendStandIn.LoggedRequest q : server.requests()) System.out.println("REQ " + q.method + " " + q.path);
        }
    }
}
