package com.sybelio.ai.bean;

import java.io.Serializable;

/**
 * Level that the server gives a spoken answer (interlocution/level), e.g. A..E.
 */
public class AiLevel implements Serializable {

    private String level;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
