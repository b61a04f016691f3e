/*
 * Each weekday, plus an every-day entry, pairs a full label at index 0 with a short label at index
 * 1. The every-day short label lists all seven abbreviations.
 */
package com.bratevo.hcmandroid.scheduledevent.data;

public class ClassDay {
    public String EveryDay[] = {"Everyday", "M, Tu, W, Th, F, Sat, Sun"};
    public String Monday[] = {"Monday", "M"};
    public String Tuesday[] = {"Tuesday", "Tu"};
    public String Wednesday[] = {"Wednesday", "W"};
    public String Thursday[] = {"Thursday", "Th"};
    public String Friday[] = {"Friday", "F"};
    public String Saturday[] = {"Saturday", "Sat"};
    public String Sunday[] = {"Sunday", "Sun"};
}
