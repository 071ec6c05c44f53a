package com.renvenix.x431pro.widget.sortlistview;

/** An entry of a sorted list: its name and the letter it is filed under. */
public class SortModel {
    private String name;
    private String sortLetters;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSortLetters() { return sortLetters; }
    public void setSortLetters(String sortLetters) { this.sortLetters = sortLetters; }
}
