package com.calnozo.mobile.bean;

import java.util.List;

/**
 * One target's day (getTargetDetail): status 1 = can clock now, 2 = done for today, 3 = today's
 * window has passed, 4 = wait time seconds for the next window (or drink slot).
 */
public class CardDetailBean {
    private List<DrinkListBean> drinkList;
    private int status;
    private long time;
    private String clockTime;
    private int clockDays;

    public List<DrinkListBean> getDrinkList() {
        return drinkList;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    /** The target's check-in window, e.g. "05:00-08:00". */
    public String getClockTime() {
        return clockTime;
    }

    /** Days this target has been checked in. */
    public int getClockDays() {
        return clockDays;
    }

    /** One drink slot: its number 1-8, its time ("08:00") and status 0 = not yet, 1 = can claim, 2 = claimed. */
    public static class DrinkListBean {
        private int num;
        private String time;
        private int status;

        public int getNum() {
            return num;
        }

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }
    }
}
