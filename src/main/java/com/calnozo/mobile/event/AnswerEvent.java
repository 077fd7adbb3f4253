package com.calnozo.mobile.event;

import com.calnozo.mobile.bean.AnswerResultBean;

/**
 * postion holds the next question number, which is the answered index plus one. trueNum is the
 * answer result. getMessage and setMessage read and write postion.
 */
public class AnswerEvent {
    int postion;
    AnswerResultBean trueNum;

    public AnswerEvent(int message, AnswerResultBean data) {

        this.postion = message;
        this.trueNum = data;
    }

    public AnswerResultBean getTrueNum() {
        return trueNum;
    }

    public void setTrueNum(AnswerResultBean trueNum) {
        this.trueNum = trueNum;
    }

    public int getMessage() {
        return postion;
    }

    public void setMessage(int message) {
        this.postion = message;
    }
}
