/*
 * Turns per-sentence evaluation results into whole-exercise scores. Callers fill items with one
 * Item per sentence, then call the instance getters, each of which walks the list. Letter levels
 * map to points through levelScore via getLevelScore, and several totals blend that with the
 * engine score or subtract summed deductions. With an empty list, the averaging getters compute
 * NaN, which casts to 0.
 */
package com.sybelio.ai.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountScore {
    /**
     * Public and mutable, so a put elsewhere changes every later lookup; lookups are
     * case-sensitive.
     */
    public static Map<String, Integer> levelScore = new HashMap<>();

    static {
        levelScore.put("A+", 100);
        levelScore.put("A", 90);
        levelScore.put("B", 75);
        levelScore.put("C", 45);
        levelScore.put("D", 30);
        levelScore.put("E", 0);
        levelScore.put("F", 0);
        levelScore.put("F1", 0);
        levelScore.put("F2", 0);
        levelScore.put("F3", 0);
    }


    public static class Item {
        public double score;
        public String listen;
        public double pronunciation;//发音准确性
        public double fluency;//语音流畅性
        public double integrity;//完整性
        public double keysIntegrity;//关键词完整性
        public double sentIntegrity;//句子完成度
        public int deduction;//关键词扣分标准
    }

    public List<Item> items = new ArrayList<>();

    public static int getLevelScore(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        // Any level starting with "F" scores 0, including ones not in the map; unknown or
        // lowercase levels also fall to 0 below.
        if (str.startsWith("F")) {
            return 0;
        }
        Integer i = levelScore.get(str);
        return i == null ? 0 : i.intValue();
    }

    /**
     * Weights the level 70% and the engine score 30%, rounding up: "B" with 80 gives 52.5 + 24 =
     * 76.5, returned as 77.
     */
    public static int getByLevelAndScore(String level, double score) {
        double score1 = getLevelScore(level) * 0.7;
        double total = score1 + score * 0.3;
        return (int) Math.ceil(total);
    }

    public static boolean isNeedHelp(String level) {
        // Unlike getLevelScore, this match ignores case, so "e" also counts.
        return "E".equalsIgnoreCase(level);
    }

    public int getScore() {
        int size = items.size();
        double temp = 0f;//每句话综合得分
        int total = 0;//总扣分
        for (Item i : items) {
            temp += (getLevelScore(i.listen) * 0.7 + i.score * 0.3);
            total += i.deduction;
        }
        // Deductions are summed, not averaged, before subtracting: A/80/deduction 2 and
        // C/60/deduction 0 give (87 + 49.5) / 2 − 2 = 66.25, returned as 67.
        return (int) Math.ceil(temp / size - total);
    }

//  获取引擎评测的总分，用于任务模块
    public int getEngineScore() {
        int size = items.size();
        double temp = 0f;//每句话引擎得分
        for (Item i : items) {
            temp += i.score;
        }
        return (int) Math.ceil(temp / size);
    }

    public int getListen() {
        int size = items.size();
        double temp = 0f;
        int total = 0;//总扣分
        for (Item i : items) {
            temp += getLevelScore(i.listen);
            total += i.deduction;
        }
        double score = temp / size - total;
        // Results below 60 are raised to 60. An empty list yields NaN, which skips the floor and
        // casts to 0.
        return (int) Math.ceil(score < 60 ? 60 : score);
    }

    /**
     * @return 口头表达能力 = MOOC开口卡评测系统句子完整性（100%）* 表达能力（50%） + 理解能力（50%）
     */
    public int getExpression() {
        int size = items.size();
        double integritySum = 0f;//MOOC句子完成度
        double listenSum = 0f;//理解力
        for (Item i : items) {
            listenSum += getLevelScore(i.listen);
            integritySum += i.integrity;
        }
        // Half the average level score plus half the average integrity: level A (90) with
        // integrity 70 gives 45 + 35 = 80.
        return (int) Math.ceil(listenSum / size / 2 + integritySum / size / 2);
    }

    public int getPronunciation() {
        int size = items.size();
        double temp = 0f;
        for (Item i : items) {
            temp += i.pronunciation;
        }
        return (int) Math.ceil(temp / size);
    }

    public int getFluency() {
        int size = 0;
        double temp = 0f;
        for (Item i : items) {
            int score = getLevelScore(i.listen);
            // Only items whose level scores above 0 enter the average, so F levels, E and unknown
            // levels are skipped. If none remain, 0/0 gives NaN and the method returns 0.
            if(score > 0 ){
                temp += i.fluency;
                size ++;
            }
        }
        return (int) Math.ceil(temp / size);
    }

    public int getIntegrity() {
        int size = items.size();
        double temp = 0f;
        for (Item i : items) {
            temp += i.integrity;
        }
        return (int) Math.ceil(temp / size);
    }

    public int getSentIntegrity() {
        int size = items.size();
        double temp = 0f;
        for (Item i : items) {
            temp += i.sentIntegrity;
        }
        return (int) Math.ceil(temp / size);
    }

    public int getKeysIntegrity() {
        int size = items.size();
        double temp = 0f;
        for (Item i : items) {
            temp += i.keysIntegrity;
        }
        return (int) Math.ceil(temp / size);
    }

    public int getDeduction() {
        int size = items.size();
        int temp = 0;
        for (Item i : items) {
            temp += i.deduction;
        }
        return temp;
    }

    public int getIndependent() {
        int num = 0;
        for (Item i : items) {
            num += i.deduction;
        }
        int temp = 100 - num;
        // Floors the result at 60, so a summed deduction of 50 returns 60 rather than 50.
        return temp < 60 ? 60 : temp;
    }
}
