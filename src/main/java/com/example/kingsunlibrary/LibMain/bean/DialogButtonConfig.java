package com.example.kingsunlibrary.LibMain.bean;

/** 点读热区: one <button> of a page's DialogButtonConfig.xml (size, centre, sound file). */
public class DialogButtonConfig {
    private int id;
    private float width;
    private float height;
    private float cX;
    private float cY;
    private String soundFilePath;
    /** How far the zoom reader enlarges the spot, and where it moves it (fractions of the offset). */
    private float mulriple;
    private float offsetX;
    private float offsetY;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public float getHeight() { return height; }
    public void setHeight(float height) { this.height = height; }
    public float getcX() { return cX; }
    public void setcX(float cX) { this.cX = cX; }
    public float getcY() { return cY; }
    public void setcY(float cY) { this.cY = cY; }
    public float getMulriple() { return mulriple; }
    public float getOffsetX() { return offsetX; }
    public float getOffsetY() { return offsetY; }
    public String getSoundFilePath() { return soundFilePath; }
    public void setSoundFilePath(String soundFilePath) { this.soundFilePath = soundFilePath; }
}
