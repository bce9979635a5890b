package com.example.kingsunlibrary.LibMain.bean;

/** A first-level entry of a course's catalogue.json (JsonOperate parses a list of them). */
public class Stair {
}
