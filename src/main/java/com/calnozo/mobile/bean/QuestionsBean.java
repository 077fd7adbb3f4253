package com.calnozo.mobile.bean;

import java.util.List;

/**
 * A round of quiz questions (getAnswerData).
 */
public class QuestionsBean {
    private List<QuestionsListBean> questionsList;

    public List<QuestionsListBean> getQuestionsList() {
        return questionsList;
    }

    /** A question with up to three options. */
    public static class QuestionsListBean {
        private String title;
        private int questionsId;
        private List<QuestionsAnswerListBean> questionsAnswerList;

        public String getTitle() {
            return title;
        }

        public int getQuestionsId() {
            return questionsId;
        }

        public List<QuestionsAnswerListBean> getQuestionsAnswerList() {
            return questionsAnswerList;
        }

        /** An option: its ident (A, B, C) and text. */
        public static class QuestionsAnswerListBean {
            private String ident;
            private String answer;

            public String getIdent() {
                return ident;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
