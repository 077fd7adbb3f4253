/*
 * Event object that pairs the isLand flag with an answer result. The constructor sets both values
 * together, and each one can be replaced later through its own setter.
 */
package com.calnozo.mobile.event;

import com.calnozo.mobile.bean.AnswerResultBean;

public class AnswerFinishEvent {
    private boolean isLand;
    private AnswerResultBean trueNum;

    public AnswerFinishEvent(boolean isLand, AnswerResultBean trueNum) {
        this.isLand = isLand;
        this.trueNum = trueNum;
    }

    public AnswerResultBean getTrueNum() {
        return trueNum;
    }

    public void setTrueNum(AnswerResultBean trueNum) {
        this.trueNum = trueNum;
    }

    public boolean isLand() {
        return isLand;
    }

    public void setLand(boolean land) {
        isLand = land;
    }
}
