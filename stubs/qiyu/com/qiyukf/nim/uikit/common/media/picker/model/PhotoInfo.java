// Stand-in for the customer-service SDK's picker photo: id, file and whether it is chosen.
package com.qiyukf.nim.uikit.common.media.picker.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private int imageId;
    private String filePath;
    private String absolutePath;
    private boolean choose;

    public int getImageId() {
        return imageId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
