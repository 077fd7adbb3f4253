package com.calnozo.mobile.bean;

/**
 * Grading of one quiz answer (getAnswerResult), with the round's running total.
 */
public class AnswerResultBean {
    private int isTrue;
    private String ident;
    private int trueNum;
    private int getCoin;
    private String nickName;

    public int getIsTrue() {
        return isTrue;
    }

    public String getIdent() {
        return ident;
    }

    public int getTrueNum() {
        return trueNum;
    }

    public int getGetCoin() {
        return getCoin;
    }

    public String getNickName() {
        return nickName;
    }
}
