package com.galveren.flippedjxb.bean;

/** A scored sentence of 跟读. */
public class GDScore extends SpeechScore {
}
