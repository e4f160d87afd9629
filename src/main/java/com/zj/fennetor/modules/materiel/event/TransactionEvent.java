package com.zj.fennetor.modules.materiel.event;

import com.zj.fennetor.bean.ne.resource.Pic;

import java.util.List;

/**
 * 收发记录 事件: the list position of a transaction and what happened to it (1 revoked, 2 signed, with the
 * receiver's note and pictures).
 */
public class TransactionEvent {

    public TransactionEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }

    private int position;
    private int type;
    private String note;
    private List<Pic> picList;

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }
}
