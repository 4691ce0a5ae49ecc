package com.alrevia.data.serapp;

import java.util.List;

/** The catalogue reply: its groups of apps. */
public class Root {
    private List<SerGroup> data;

    public List<SerGroup> getData() {
        return data;
    }
}
