/*
 * Represents the result of a praise action. Both factories set type to SUCCESS, and the
 * two-argument one also records position and is_praise.
 */
package com.sina.licaishiadmin.even;

public class LcsPraiseEvent {
    public static final int SUCCESS = 1;
    public static final int FIALED = -1;
    public int type;
    public int position;
    public int is_praise;
    /**
     * Only type is set here; position and is_praise keep Java's default of 0.
     */
    public LcsPraiseEvent(int type) {
        this.type = type;
    }

    public static LcsPraiseEvent successPraiseEvent(){
        return new LcsPraiseEvent(SUCCESS);
    }
    public static LcsPraiseEvent successPraiseEvent(int position,int is_praise){
        LcsPraiseEvent event = new LcsPraiseEvent(SUCCESS);
        event.is_praise = is_praise;
        event.position = position;
        return event;
    }
}
