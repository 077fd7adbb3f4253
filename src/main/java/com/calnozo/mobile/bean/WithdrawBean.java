package com.calnozo.mobile.bean;

import java.util.List;

/**
 * Withdraw page (getWithdraw): the balance in yuan, the coins, the bound Alipay account ("" when
 * none) and the amounts (yuan) that may be withdrawn.
 */
public class WithdrawBean {
    private String withdrawBalance;
    private int coin;
    private String aliAccount;
    private String aliName;
    private List<String> moneyList;

    public String getWithdrawBalance() {
        return withdrawBalance;
    }

    public int getCoin() {
        return coin;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public String getAliName() {
        return aliName;
    }

    public List<String> getMoneyList() {
        return moneyList;
    }
}
