package com.example.kingsunlibrary.LibMain.bean;

/** A first-level entry of the course list (LibMainActivity keeps a list of them). */
public class EStair {
}
