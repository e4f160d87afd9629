/*
 * Stores three int counters and a group label, with getGroup shielding callers from a null label.
 */
package com.zj.fennetor.bean.ne.project;

public class SignDetailData {
    private int entranceCnt;
    private int signCnt;
    private int laborCnt;
    private String group;
    public int getEntranceCnt() {
        return entranceCnt;
    }
    public void setEntranceCnt(int entranceCnt) {
        this.entranceCnt = entranceCnt;
    }
    public int getSignCnt() {
        return signCnt;
    }
    public void setSignCnt(int signCnt) {
        this.signCnt = signCnt;
    }
    public int getLaborCnt() {
        return laborCnt;
    }
    public void setLaborCnt(int laborCnt) {
        this.laborCnt = laborCnt;
    }
    public String getGroup() {
    	// A null group comes back as an empty string, so callers can compare or concatenate it
    	// without a null check, while setGroup still stores null as given.
    	if(group == null){
			return "";
		}
        return group;
    }
    public void setGroup(String group) {
        this.group = group;
    }
}
