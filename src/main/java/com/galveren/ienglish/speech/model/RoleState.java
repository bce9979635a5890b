package com.galveren.ienglish.speech.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogue of one video: its caption lines in order; mode 1 when each line starts with its
 * speaker ("Tom:Hello"), the chosen role's type and the dialogue's state.
 */
public class RoleState {
    private List<CaptionLine> captions = new ArrayList<CaptionLine>();
    private int mode;
    private int roleType;
    private int state;

    public List<CaptionLine> getCaptions() { return captions; }
    public void setCaptions(List<CaptionLine> captions) { this.captions = captions; }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getRoleType() { return roleType; }
    public void setRoleType(int roleType) { this.roleType = roleType; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
