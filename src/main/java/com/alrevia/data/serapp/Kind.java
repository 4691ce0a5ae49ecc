/*
 * Holds one catalogue group. id and name are fixed at construction, and only showName can be
 * replaced later. KindFragment passes all three through fragment arguments.
 */
package com.alrevia.data.serapp;

/** An app kind (a catalogue group). */
public class Kind {
    private long id;
    private String name;
    private String showName;

    public Kind(long id, String name, String showName) {
        this.id = id;
        this.name = name;
        this.showName = showName;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
