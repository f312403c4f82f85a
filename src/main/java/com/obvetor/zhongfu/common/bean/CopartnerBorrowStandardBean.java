/*
 * Holds an int flag, an int standard value and two prompt strings, each set and read through plain
 * accessors with no checks.
 */
package com.obvetor.zhongfu.common.bean;

public class CopartnerBorrowStandardBean {
    /**
     * Kept as an int rather than a boolean, so any int value is accepted; the getter is getIsOK,
     * matching the field name as written.
     */
    private int isOK;
    private String promptOne;
    private String promptTwo;
    private int realStandard;

    public String getPromptTwo() {
        return promptTwo;
    }

    public void setPromptTwo(String promptTwo) {
        this.promptTwo = promptTwo;
    }

    public int getIsOK() {
        return isOK;
    }

    public void setIsOK(int isOK) {
        this.isOK = isOK;
    }

    public String getPromptOne() {
        return promptOne;
    }

    public void setPromptOne(String promptOne) {
        this.promptOne = promptOne;
    }

    public int getRealStandard() {
        return realStandard;
    }

    public void setRealStandard(int realStandard) {
        this.realStandard = realStandard;
    }
}
