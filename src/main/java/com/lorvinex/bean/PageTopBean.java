package com.lorvinex.bean;

/** The page asked for, sent as {"Top": n}. */
public class PageTopBean {

    private int Top;

    public void setTop(int Top) {
        this.Top = Top;
    }
}
