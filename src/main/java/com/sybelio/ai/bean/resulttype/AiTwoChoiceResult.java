package com.sybelio.ai.bean.resulttype;

import com.sybelio.ai.bean.AiNewResult;
import java.io.Serializable;

/**
 * Answer to a choice question: whether the chosen option is right (master) and which one it was.
 */
public class AiTwoChoiceResult extends AiNewResult implements Serializable {

    private boolean master;
    private String userAnswer;

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
