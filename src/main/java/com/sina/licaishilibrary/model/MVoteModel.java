/*
 * Holds a vote outcome, made up of a result code and two int tallies, flower and egg. The fields
 * are public and also have getters and setters, so direct writes and setter calls change the same
 * state.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MVoteModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getEgg() {
        return egg;
    }

    public void setEgg(int egg) {
        this.egg = egg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int result; // 1赞成的 2反对的

    public int flower;

    public int egg;
}
