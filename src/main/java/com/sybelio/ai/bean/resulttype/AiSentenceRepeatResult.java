/*
 * Carries the scores of one spoken attempt on top of AiNewResult: several int sub-scores, an
 * overall score, a completeness score, a deduction, an engine score and a list of user audio
 * strings. Every accessor only stores or returns its field. Nothing here combines the sub-scores
 * into score or applies deductScore, so the values stay consistent only if callers set them
 * together. Four of the subclasses shown add integrity and answer-level fields, and
 * AiWordRepeatResult adds nothing.
 */
package com.sybelio.ai.bean.resulttype;

import com.sybelio.ai.bean.AiNewResult;

import java.io.Serializable;
import java.util.List;

/**
 * 跟读结果
 */
public class AiSentenceRepeatResult extends AiNewResult implements Serializable{

    private int independent;//独立性
    private int listening;// 听音
    private int pronunciation;//发音

    private int express;//表达力
    private int fluency;//流畅
    //    总成绩
    private int score;
    private int completeScore;// 完整度得分
    private int deductScore;//扣分

    /**
     * Held separately from score; this class never copies one into the other.
     */
    private int engineScore;
    /**
     * Stored by reference and null until set, so a result with no recorded audio returns null
     * rather than an empty list.
     */
    private List<String> userAudio;

    public List<String> getUserAudio() {
        return userAudio;
    }

    public void setUserAudio(List<String> userAudio) {
        this.userAudio = userAudio;
    }

    public int getEngineScore() {
        return engineScore;
    }

    public void setEngineScore(int engineScore) {
        this.engineScore = engineScore;
    }

    public int getIndependent() {
        return independent;
    }

    public void setIndependent(int independent) {
        this.independent = independent;
    }

    public int getListening() {
        return listening;
    }

    public void setListening(int listening) {
        this.listening = listening;
    }

    public int getExpress() {
        return express;
    }

    public void setExpress(int express) {
        this.express = express;
    }

    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(int pronunciation) {
        this.pronunciation = pronunciation;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCompleteScore() {
        return completeScore;
    }

    public void setCompleteScore(int completeScore) {
        this.completeScore = completeScore;
    }

    public int getDeductScore() {
        return deductScore;
    }

    public void setDeductScore(int deductScore) {
        this.deductScore = deductScore;
    }
}
