// Stands in for Google Mobile Ads' RewardItem (not served; renamed reward.RewardInfo).
package reward;

/** The reward a rewarded ad grants. */
public interface RewardInfo {
    int getAmount();

    String getType();
}
