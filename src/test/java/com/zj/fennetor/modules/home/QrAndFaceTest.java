/*
 * Checks the entry-code screen and the face camera screen, each opened through its own launchMe
 * from a plain host. The entry-code test reads the project name and code image and checks that
 * tapping the name closes the screen. The camera test opens the screen twice, once with a number
 * and once with a sign type, and checks the title that each one shows.
 */
package com.zj.fennetor.modules.home;

import android.widget.ImageView;

import com.zj.fennetor.R;
import com.zj.fennetor.arcsoft.activity.PreviewActivity;
import com.zj.fennetor.bean.ne.work.UserSignType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The entry-code screen of the main screen's title bar, and the face camera screen of the work entries. */
public class QrAndFaceTest extends ScreenTestBase {

    @Test
    public void entryCodeScreenShowsTheProjectAndItsCode() throws Exception {
        signIn();
        QRNewActivity screen = open(QRNewActivity.class, host -> QRNewActivity.launchMe(host));
        assertTrue(shows(screen, "滨江花园一期工程"));
        // A non-null drawable shows that the code image was set.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_qr)).getDrawable());
        screen.findViewById(R.id.qr_pro_name).performClick();
        // A tap on the project name finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void faceCameraKeepsWhatItWasOpenedForAndShowsNoPicture() throws Exception {
        signIn();
        // Opened with the number 4, the screen shows the face-search title.
        PreviewActivity search = open(PreviewActivity.class, host -> PreviewActivity.launchMe(host, 4));
        assertTrue(shows(search, "人脸搜索"));
        assertTrue(shows(search, "未检测到摄像头"));
        PreviewActivity sign = open(PreviewActivity.class, host -> PreviewActivity.launchMe(host, UserSignType.START_WORK));
        // The sign type travels as a serializable extra under the key "usersigntype" and comes
        // back unchanged.
        assertEquals(UserSignType.START_WORK, sign.getIntent().getSerializableExtra("usersigntype"));
        assertTrue(shows(sign, "人脸考勤"));
    }
}
