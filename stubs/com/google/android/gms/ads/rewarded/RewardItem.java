package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Mobile Ads SDK: the reward a rewarded ad reports, an amount and its type.
 */
public class RewardItem {

    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
