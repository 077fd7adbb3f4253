package com.calnozo.mobile.event;

import com.calnozo.mobile.bean.AnswerResultBean;

/**
 * position holds the next question number, which is the answered index plus one. trueNum is the
 * answer result. getMessage and setMessage read and write position.
 */
public class AnswerEvent {
    int position;
    AnswerResultBean trueNum;

    public AnswerEvent(int position, AnswerResultBean data) {

        this.position = position;
        this.trueNum = data;
    }

    public AnswerResultBean getTrueNum() {
        return trueNum;
    }

    public void setTrueNum(AnswerResultBean trueNum) {
        this.trueNum = trueNum;
    }

    public int getMessage() {
        return position;
    }

    public void setMessage(int position) {
        this.position = position;
    }
}
