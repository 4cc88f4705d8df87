/*
 * Empty marker event; event() returns a new instance on each call and carries no data.
 */
package com.sina.lcs.aquote.event;

/**
 * 用于关闭activity的event
 */
public class CloseActivityEvent {

    public static CloseActivityEvent event(){
        return new CloseActivityEvent();
    }

}
