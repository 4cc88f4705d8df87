/*
 * A mutable Serializable bean with a getter and a setter for each field. Nothing here checks that
 * id and name point to the same drawable, or that note is set.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * One emoticon of the picker: its drawable id, drawable name and the text label it stands for.
 */
public class MExpsModel implements Serializable {
    private int id;
    private String name;
    private String note;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
