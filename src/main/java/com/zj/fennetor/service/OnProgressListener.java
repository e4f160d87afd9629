/*
 * Callback for reporting percent progress and, at the end, a file with an integer result.
 */
package com.zj.fennetor.service;

import java.io.File;

public interface OnProgressListener {

    void onProgress(int percent);

    void onProgressFinished(File file, int result);
}
