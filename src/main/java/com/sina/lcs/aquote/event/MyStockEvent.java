/*
 * Carries one watchlist UI change at a time. The type field selects one of the int constants, and
 * each factory sets type plus only the payload field that kind uses, leaving the rest at their
 * defaults. A receiver should read isVisiblePop, isShowEditBtn, tag, isShowGuide or state
 * according to type, because the unused fields hold nothing meaningful.
 */
package com.sina.lcs.aquote.event;

/**
 * @desc 自选事件
 */
public class MyStockEvent {

    public static final int POP_TYPE = 1;

    public static final int EDIT_TYPE = 2;

    public static final int CHANGE_SORT_TYPE = 3;

    public static final int CLICK_PRICE_TYPE = 4;

    public static final int CLICK_RATE_TYPE = 5;

    public static final int CLICK_SCORE_TYPE = 6;

    public static final int MY_STOCK_GUIDE_HIDE_TOP_BOTTOM = 7;

    //pop
    public boolean isVisiblePop = false;
    //编辑
    public boolean isShowEditBtn = false;
    //引导关闭
    public boolean isShowGuide = false;

    /**
     * One of the *_TYPE constants; the no-argument constructor leaves it at 0, which matches none
     * of them.
     */
    public int type;

    public String tag;

    /**
     * Set only through event(type, state); its meaning depends on the type passed with it.
     */
    public int state;

    public MyStockEvent(){
    }

    /**
     * The only way to build a POP_TYPE event, since there is no static factory for that kind.
     */
    public MyStockEvent(boolean isVisible){
        this.isVisiblePop = isVisible;
        this.type = POP_TYPE;
    }

    public static MyStockEvent eventEdit(boolean isShowEditBtn){
        MyStockEvent myStockEvent = new MyStockEvent();
        myStockEvent.isShowEditBtn = isShowEditBtn;
        myStockEvent.type = EDIT_TYPE;
        return myStockEvent;
    }

    /**
     * Stores tag as given, including null, alongside CHANGE_SORT_TYPE.
     */
    public static MyStockEvent changeSrot(String tag){
        MyStockEvent myStockEvent = new MyStockEvent();
        myStockEvent.tag = tag;
        myStockEvent.type = CHANGE_SORT_TYPE;
        return myStockEvent;
    }

    public static MyStockEvent changeGuideStatu(boolean isShowGuide){
        MyStockEvent myStockEvent = new MyStockEvent();
        myStockEvent.isShowGuide = isShowGuide;
        myStockEvent.type = MY_STOCK_GUIDE_HIDE_TOP_BOTTOM;
        return myStockEvent;
    }

    /**
     * Generic factory for kinds without a dedicated factory, such as the CLICK_* constants; type
     * is not checked against the constants.
     */
    public static MyStockEvent event(int type, int state){
        MyStockEvent myStockEvent = new MyStockEvent();
        myStockEvent.type = type;
        myStockEvent.state = state;
        return myStockEvent;
    }

}
