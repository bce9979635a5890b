/*
 * Lists the live room kinds, each with an int code and a display label. Two constants share code
 * 1, so the code alone cannot tell them apart. The setters change the single shared constant for
 * every caller.
 */
package com.sybelio.library.live.model2;

public enum LiveType {
    /**
     * 无;
     */
    NONE(0, "无"),
    
    OPEN_CLASS_LIVE(1, "公开课直播"),
    ONE_AND_SIX_LIVE(1, "1V6直播"),
    OPEN_CLASS_PLAYBACK(2, "公开课回看");
    
    private int code;
    private String label;
    
    public int getCode() {
        return code;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    
    LiveType(int code, String label) {
        this.code = code;
        this.label = label;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
}
