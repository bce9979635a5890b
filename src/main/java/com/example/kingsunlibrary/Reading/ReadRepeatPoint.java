package com.example.kingsunlibrary.Reading;

/** One end of the A-B repeat range: a page and the index of a hot spot on it. */
public class ReadRepeatPoint {
    private final int page;
    private final int index;

    public ReadRepeatPoint(int page, int index) {
        this.page = page;
        this.index = index;
    }

    public int getPage() { return page; }
    public int getIndex() { return index; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReadRepeatPoint && ((ReadRepeatPoint) o).page == page && ((ReadRepeatPoint) o).index == index;
    }

    @Override
    public int hashCode() {
        return page * 31 + index;
    }
}
