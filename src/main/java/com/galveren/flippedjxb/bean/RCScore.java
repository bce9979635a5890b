package com.galveren.flippedjxb.bean;

/** A scored sentence of 对话. */
public class RCScore extends SpeechScore {
}
