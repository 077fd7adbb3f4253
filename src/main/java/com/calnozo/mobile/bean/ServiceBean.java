package com.calnozo.mobile.bean;

import java.util.List;

/**
 * Service tab data (getTask): sign-in week, task lists, balance, task progress, WeChat app id and
 * secret.
 */
public class ServiceBean {
    private SignClockDataBean signClockData;
    private List<MoreTaskListBean> moreTaskList;
    private List<NewTaskListBean> newTaskList;
    private List<TaskListBean> taskList;
    private int coin;
    private String coinToBalance;
    private String appID;
    private String appSecret;
    private int taskNum;
    private int taskTotalNum;
    private int isJoinMoreTask;
    private int isExtraAward;

    public SignClockDataBean getSignClockData() {
        return signClockData;
    }

    public List<MoreTaskListBean> getMoreTaskList() {
        return moreTaskList;
    }

    public List<NewTaskListBean> getNewTaskList() {
        return newTaskList;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public int getCoin() {
        return coin;
    }

    public String getCoinToBalance() {
        return coinToBalance;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public int getTaskTotalNum() {
        return taskTotalNum;
    }

    public int getIsJoinMoreTask() {
        return isJoinMoreTask;
    }

    public int getIsExtraAward() {
        return isExtraAward;
    }

    /** The sign-in week: days signed, tomorrow's coins, the seven days. */
    public static class SignClockDataBean {
        private int days;
        private int tomoCoin;
        private List<DayListBean> dayList;

        public int getDays() {
            return days;
        }

        public int getTomoCoin() {
            return tomoCoin;
        }

        public List<DayListBean> getDayList() {
            return dayList;
        }

        /** A day of the sign-in week. */
        public static class DayListBean {
            private int isToday;
            private int isClock;
            private int coin;
            private int day;

            public int getIsToday() {
                return isToday;
            }

            public int getIsClock() {
                return isClock;
            }

            public int getCoin() {
                return coin;
            }

            public int getDay() {
                return day;
            }
        }
    }

    /** A promotion task (also the reply of getMoreTaskDetails): its icon URL, name and reward. */
    public static class MoreTaskListBean {
        private String name;
        private String icon;
        private int coin;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getCoin() {
            return coin;
        }
    }

    /** A new-user task; status 0 = to do, 1 = done and not yet claimed, 2 = claimed. */
    public static class NewTaskListBean {
        private int id;
        private String title;
        private int coin;
        private int status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * A daily task; status as in NewTaskListBean. adPlaceId above 0 marks a video task, played on
     * that ad place.
     */
    public static class TaskListBean {
        private int id;
        private String title;
        private int coin;
        private int status;
        private int adPlaceId;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public int getStatus() {
            return status;
        }

        public int getAdPlaceId() {
            return adPlaceId;
        }
    }
}
