package com.alrevia.data.serapp;

import java.util.List;

/** One catalogue group: its name, the number of apps to read and the apps. */
public class SerGroup {
    private String name;
    private int appNum;
    private List<SerApp> item;

    public String getName() {
        return name;
    }

    public int getAppNum() {
        return appNum;
    }

    public List<SerApp> getItem() {
        return item;
    }
}
