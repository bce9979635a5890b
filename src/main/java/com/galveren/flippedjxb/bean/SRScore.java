package com.galveren.flippedjxb.bean;

/** A scored sentence of 自读. */
public class SRScore extends SpeechScore {
}
