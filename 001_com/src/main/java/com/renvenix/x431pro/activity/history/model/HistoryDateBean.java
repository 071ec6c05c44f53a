package com.renvenix.x431pro.activity.history.model;

import java.util.List;

/**
 * A date group of the history and photo lists: its title, the number of entries and the entries.
 */
public class HistoryDateBean {
    private String title;
    private int numbers;
    private List<String> sublist;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public List<String> getSublist() {
        return sublist;
    }

    public void setSublist(List<String> sublist) {
        this.sublist = sublist;
    }
}
