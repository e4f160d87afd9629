/*
 * Holds one face's bounding rectangle and landmark points, with the rectangle created up front.
 */
package com.zj.fennetor.arcsoft.facedetect;

import android.graphics.Point;
import android.graphics.Rect;

public class FaceRect {
    public Rect bound;
    public Point[] point;

    public FaceRect() {
        bound = new Rect();
    }
}
