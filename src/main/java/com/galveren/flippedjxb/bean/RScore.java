package com.galveren.flippedjxb.bean;

/** A scored sentence of 背课文. */
public class RScore extends SpeechScore {
}
