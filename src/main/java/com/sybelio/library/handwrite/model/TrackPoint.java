/*
 * Represents one sampled pen point: its stroke phase, its coordinates and a timestamp. toJson
 * encodes the phase into the key names, so a reader can tell start, move and end points apart.
 */
package com.sybelio.library.handwrite.model;

import org.json.JSONObject;

public class TrackPoint {
    //当前点的状态（START MOVE END）
    public int status = 0;
    //笔的x 坐标
    public int x = 0;
    //笔的y 坐标
    public int y = 0;
    //画这一点的时候的时间戳
    public int time = 0;

    //未知
    public static final int STATUS_NONE = 0;
    //抬起落笔
    public static final int STATUS_START = 1;
    //滑动过程
    public static final int STATUS_MOVE = 2;
    //抬笔
    public static final int STATUS_END = 3;

    public TrackPoint() {

    }

    public TrackPoint(int status, int x, int y, int time) {
        this.status = status;
        this.x = x;
        this.y = y;
        this.time = time;
    }

    @Override
    public String toString() {
        return "TrackPoint{" +
                "status=" + status +
                ", x=" + x +
                ", y=" + y +
                ", time=" + time +
                '}';
    }

    /**
     * The status picks the key suffix. Example: status 2, x 40, y 60, time 7 gives
     * {"x2":40,"y2":60,"time":7}. A status outside 1–3, including STATUS_NONE, gives {}.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (status == 1) {
                jsonObject.put("x1", x);
                jsonObject.put("y1", y);
                jsonObject.put("time", time);
            } else if (status == 2) {
                jsonObject.put("x2", x);
                jsonObject.put("y2", y);
                jsonObject.put("time", time);
            } else if (status == 3) {
                jsonObject.put("x3", x);
                jsonObject.put("y3", y);
                jsonObject.put("time", time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
