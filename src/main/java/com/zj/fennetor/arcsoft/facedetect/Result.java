/*
 * Turns a JSON string into a FaceRect built from the first element of its face array. The position
 * object fills the bounds and the landmark object fills the points.
 */
package com.zj.fennetor.arcsoft.facedetect;

import android.graphics.Point;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Result {
    public static FaceRect result(String str) {
        if (TextUtils.isEmpty(str)) {
            // A null or empty string returns null without any parsing.
            return null;
        }

        FaceRect rect = null;

        try {

            // A missing face key, an empty array or a missing position throws JSONException, which
            // is caught below, so the method returns null.
            JSONArray jsonArray = new JSONObject(str).getJSONArray("face");
            JSONObject result = jsonArray.getJSONObject(0).getJSONObject("position");

            // 每构建一次就获得一个新的实例
            rect = new FaceRect();
            rect.bound.left = result.getInt("left");
            rect.bound.top = result.getInt("top");
            rect.bound.right = result.getInt("right");
            rect.bound.bottom = result.getInt("bottom");

            // 5官信息
            JSONObject ldm = jsonArray.getJSONObject(0).getJSONObject("landmark");
            // One slot per landmark key. The points follow the order keys() yields, and each
            // landmark entry must have integer x and y.
            rect.point = new Point[ldm.length()];
            int i = 0;
            for (Iterator<String> it = ldm.keys(); it.hasNext();) {
                JSONObject p = ldm.getJSONObject(it.next());
                rect.point[i] = new Point(p.getInt("x"), p.getInt("y"));
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rect;
    }

}
