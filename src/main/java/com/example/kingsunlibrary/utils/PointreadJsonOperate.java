/*
 * Loads point-read page translations from a JSON file and maps the array onto
 * PointreadPageTranslate objects with Gson; a missing file, an empty file or text that is not a
 * JSON array yields an empty list.
 */
package com.example.kingsunlibrary.utils;

import com.example.kingsunlibrary.dao.PointreadPageTranslate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PointreadJsonOperate {
    public static List<PointreadPageTranslate> getPageTranslates(String pointreadJsonPath) {
        List<PointreadPageTranslate> pointreadPageTranslates = new ArrayList<PointreadPageTranslate>();
        String jsonString = FileOperate.ReadFile(pointreadJsonPath);
        if (null != jsonString && !jsonString.equals("")) {
            try {
                // Parsing with JSONArray first makes non-array text throw JSONException and keeps
                // the empty list; the array is then serialized again for Gson.
                JSONArray jsonArray = new JSONArray(jsonString);
                Gson gson = new Gson();
                pointreadPageTranslates = gson.fromJson(jsonArray.toString(),
                        new TypeToken<List<PointreadPageTranslate>>() {
                        }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pointreadPageTranslates;
    }
}
