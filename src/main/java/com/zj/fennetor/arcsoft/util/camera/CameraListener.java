package com.zj.fennetor.arcsoft.util.camera;

import android.hardware.Camera;

/**
 * Camera event callbacks; onPreview delivers each frame as NV21 bytes, and orientation values
 * accompany opening and configuration changes.
 */
public interface CameraListener {
    /**
     * 相机打开时回调
     *
     * @param camera             相机
     * @param cameraId           相机Id
     * @param displayOrientation 显示方向
     * @param isMirror           是否镜像
     */
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    /**
     * 预览数据时的回调
     *
     * @param nv21Data NV21格式数据
     * @param camera   相机
     */
    void onPreview(byte[] nv21Data, Camera camera);

    /**
     * 相机出错时的回调
     *
     * @param e 相机操作异常
     */
    void onCameraError(Exception e);

    /**
     * 相机配置改变时的回调
     *
     * @param cameraID           相机Id
     * @param displayOrientation 显示方向
     */
    void onCameraConfigurationChanged(int cameraID, int displayOrientation);

    /**
     * 相机关闭时的回调
     */
    void onCameraClosed();
}
