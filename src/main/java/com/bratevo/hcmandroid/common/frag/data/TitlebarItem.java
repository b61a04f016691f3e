/*
 * Holds one title bar entry, made of an index, a title and a color, with setters that return the
 * item so calls can be chained.
 */
package com.bratevo.hcmandroid.common.frag.data;

public class TitlebarItem {
    private int idx;
    private String title;
    /**
     * Stays -1 until setColor is called.
     */
    private int color = -1;

    public int getIdx() {
        return idx;
    }

    public TitlebarItem setIdx(int idx) {
        this.idx = idx;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public TitlebarItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getColor() {
        return color;
    }

    public TitlebarItem setColor(int color) {
        this.color = color;
        return this;
    }
}
