/*
 * Static accessors for app settings kept in SharedPreferences. Nearly all keys live in one private
 * file; the watch-video reward limit uses a second file. Each setter opens the file, puts one
 * value and commits. Each getter reads one key with a fixed default used when the key was never
 * written. addPoints combines several of these, updating the point total and notification count
 * and writing a history row through UserDetailsWriter. The public string fragments are read by
 * PackageChecker.verify.
 */
package app.weight;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

public class PreferenceStore
{
    /**
     * Public and static so PackageChecker can read them; the static block assigns them once when
     * the class loads.
     */
    public static String pieceA, pieceB, pieceC, pieceD, pieceE;
    static
    {
        pieceA = ".w";
        pieceB = "eight";
        pieceC = "g";
        pieceD = "ainh";
        pieceE = "alva";
    }
    /**
     * Every setter follows this pattern: open the named file in private mode, put one value,
     * commit. commit writes to disk on the calling thread before returning, and its success flag
     * is discarded here.
     */
    public static void setNotificationsNumber(Context context, int notificationsNumber)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("Notifications_Number",notificationsNumber);

        preferenceEditor.commit();
    }

    public static int getNotificationsNumber(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Defaults to 0 when unset; addPoints reads this and writes back one more for each nonzero
        // change.
        return sharedPreferences.getInt("Notifications_Number", 0);
    }

    public static void setLastCheckNewInstall(Context context, long lastcheckNewInstall)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putLong("Last_Check_New_Install", lastcheckNewInstall);

        preferenceEditor.commit();
    }

    public static long getLastCheckNewInstall(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // When the key is unset, the default is SystemClock.elapsedRealtime, the milliseconds
        // since boot, so it differs on every call. A stored value is only comparable with it if it
        // came from the same clock.
        return sharedPreferences.getLong("Last_Check_New_Install",
                SystemClock.elapsedRealtime()
        );
    }

    /**
     * The parameter is a boxed Boolean; a null argument is unboxed for putBoolean and throws
     * NullPointerException. The same holds for every Boolean setter here.
     */
    public static void setSecondTimeHomePage(Context context, Boolean secondTimeHomePage)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putBoolean("SECOND_TIME_HOME_PAGE", secondTimeHomePage);

        preferenceEditor.commit();
    }

    public static Boolean getSecondTimeHomePage(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as false.
        return sharedPreferences.getBoolean("SECOND_TIME_HOME_PAGE", false);
    }

    public static void setDietGuidePriceTag(Context context, int dietGuidePriceTag)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("Diet_Guide_Price_Tag",dietGuidePriceTag);

        preferenceEditor.commit();
    }

    public static int getDietGuidePriceTag(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // The four price-tag getters each default to 0 when their key is unset.
        return sharedPreferences.getInt("Diet_Guide_Price_Tag", 0);
    }

    public static void setMuscleGuidePriceTag(Context context, int muscleGuidePriceTag)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("Muscle_Guide_Price_Tag", muscleGuidePriceTag);

        preferenceEditor.commit();
    }

    public static int getMuscleGuidePriceTag(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("Muscle_Guide_Price_Tag", 0);
    }

    public static void setTricksToolsGuidePriceTag(Context context, int tricksToolsGuidePriceTag)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("Tricks_Tools_Guide_Price_Tag", tricksToolsGuidePriceTag);

        preferenceEditor.commit();
    }

    public static int getTricksToolsGuidePriceTag(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("Tricks_Tools_Guide_Price_Tag", 0);
    }

    public static void setRemoveAdsFeaturePriceTag(Context context, int removeAdsFeaturePriceTag)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("Remove_Ads_Feature_Price_Tag", removeAdsFeaturePriceTag);

        preferenceEditor.commit();
    }

    public static int getRemoveAdsFeaturePriceTag(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("Remove_Ads_Feature_Price_Tag", 0);
    }

    public static void setLatestRelease(Context context, int latestRelease)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        // Stored under "Latest_release"; the key's casing differs from its neighbours, so readers
        // must use this exact spelling.
        preferenceEditor.putInt("Latest_release", latestRelease);

        preferenceEditor.commit();
    }

    public static void setPurchaseStateRemoveAdsFeature(Context context, Boolean purchaseStateRemoveAdsFeature)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putBoolean("Purchase_State_Remove_Ads_Feature", purchaseStateRemoveAdsFeature);

        preferenceEditor.commit();
    }

    public static Boolean getPurchaseStateRemoveAdsFeature(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as true, as do the diet, muscle-build and tricks-tools section states below.
        return sharedPreferences.getBoolean("Purchase_State_Remove_Ads_Feature", true);
    }

    public static void setPurchaseStateDietSection(Context context, Boolean purchaseStateDietSection)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putBoolean("Purchase_State_Diet_Section", purchaseStateDietSection);

        preferenceEditor.commit();
    }

    public static Boolean getPurchaseStateDietSection(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as true, the same default as the other purchase states.
        return sharedPreferences.getBoolean("Purchase_State_Diet_Section", true);
    }

    public static void setPurchaseStateMuscleBuildSection(Context context, Boolean purchaseStateMuscleBuildSection)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putBoolean("Purchase_State_Muscle_Build_Section", purchaseStateMuscleBuildSection);

        preferenceEditor.commit();
    }

    public static Boolean getPurchaseStateMuscleBuildSection(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("Purchase_State_Muscle_Build_Section", true);
    }

    public static void setPurchaseStateTricksToolsSection(Context context, Boolean purchaseStateTricksToolsSection)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putBoolean("Purchase_State_Tricks_Tools_Section", purchaseStateTricksToolsSection);

        preferenceEditor.commit();
    }

    public static Boolean getPurchaseStateTricksToolsSection(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as true, matching the other purchase-state getters.
        return sharedPreferences.getBoolean("Purchase_State_Tricks_Tools_Section", true);
    }

    public static int getTotalInvitePoints(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Invite points use their own key, separate from Total_Points, and addPoints never changes
        // them.
        return sharedPreferences.getInt("Total_Invite_Points", 0);
    }

    public static void setTotalInvitePoints(Context context, int totalInvitePoints)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("Total_Invite_Points",totalInvitePoints);

        preferenceEditor.commit();
    }

    public static int getTotalPoints(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("Total_Points", 0);
    }

    /**
     * Adds newPoints to Total_Points and commits first, then logs the change. Example: total 10
     * and newPoints -3 store 7 and write a history row with "-3". newPoints 5 writes "+5". Each
     * nonzero change raises the notification count by 1. newPoints 0 rewrites the same total,
     * writes no row and leaves the count alone.
     */
    public static void addPoints(Context context, int newPoints, String username)
    {
        // Save points
        int totalPoints = getTotalPoints(context) + newPoints;
        // The sum is plain int arithmetic, so a result beyond the int range wraps around.
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("Total_Points",totalPoints);

        preferenceEditor.commit();

        // Report points
        if (newPoints > 0)
        {
            // The explicit "+" is needed because a positive int converts to text without a sign.
            UserDetailsWriter.saveUserDetails(context, username, "+" + newPoints, "نقاط اضافية");
            int notificationsNumber = getNotificationsNumber(context);
            setNotificationsNumber(context, notificationsNumber + 1);
        }
        if (newPoints < 0)
        {
            // Concatenating with "" turns the negative number into text, keeping its minus sign.
            UserDetailsWriter.saveUserDetails(context, username, "" + newPoints, "خصم نقاط");
            int notificationsNumber = getNotificationsNumber(context);
            setNotificationsNumber(context, notificationsNumber + 1);
        }
    }

    public static String getConsentState(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as "DoesNotAgree", so consent counts as not given until setConsentState
        // stores something else.
        return sharedPreferences.getString("Consent_State", "DoesNotAgree");
    }

    public static void setConsentState(Context context, String consentState)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putString("Consent_State",consentState);

        preferenceEditor.commit();
    }

    public static int getAppExploringMaxReward(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as 5.
        return sharedPreferences.getInt("App_Exploring_Max_Reward", 5);
    }

    public static void setAppExploringMaxReward(Context context, int appExploringMaxReward)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("App_Exploring_Max_Reward",appExploringMaxReward);

        preferenceEditor.commit();
    }

    public static int getWatchVidMaxReward(Context context)
    {
        // This getter and its setter use TAPJOY_PREFERENCES_FILE_NAME, not the main file, so this
        // value is stored apart from all other settings.
        SharedPreferences sharedPreferences = context.getSharedPreferences(TAPJOY_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("Watch_Vid_Max_Reward", 1);
    }

    public static void setWatchVidMaxReward(Context context, int watchVidMaxReward)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(TAPJOY_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("Watch_Vid_Max_Reward",watchVidMaxReward);

        preferenceEditor.commit();
    }

    public static int getRewardVipPointsNumber(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as 1; setRewardVipPointsNumber writes the same key.
        return sharedPreferences.getInt("reward_vip_points_number", 1);
    }

    public static void setNewInstallsRewardPointsNumber(Context context, int newInstallsRewardPointsNumber)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("new_installs_reward_points_number",newInstallsRewardPointsNumber);

        preferenceEditor.commit();
    }

    public static int getPubMsgSharesNumber(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as 5.
        return sharedPreferences.getInt("pub_msg_shares_number", 5);
    }

    public static void setPubMsgSharesNumber(Context context, int pubMsgSharesNumber)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("pub_msg_shares_number",pubMsgSharesNumber);

        preferenceEditor.commit();
    }

    public static Boolean getAllowCongratsDialogState(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as false.
        return sharedPreferences.getBoolean("Allow_Congrats_Dialog_State", false);
    }

    public static void setAllowCongratsDialogState(Context context, Boolean allowCongratsDialogState)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putBoolean("Allow_Congrats_Dialog_State", allowCongratsDialogState);

        preferenceEditor.commit();
    }

    public static int getWaitingPeriod(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as 4; setWaitingPeriod writes the same key.
        return sharedPreferences.getInt("waiting_period", 4);
    }

    public static void setRewardVipPointsNumber(Context context, int rewardVipPointsNumber)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("reward_vip_points_number", rewardVipPointsNumber);

        preferenceEditor.commit();
    }

    public static void setWaitingPeriod(Context context, int waitingPeriod)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("waiting_period", waitingPeriod);

        preferenceEditor.commit();
    }

    public static void setAdColor(Context context, String adColor)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        // Stored as a free-form string under "AdColor"; no format is checked.
        preferenceEditor.putString("AdColor", adColor);

        preferenceEditor.commit();
    }

    public static int getLaunchesPromptNumber(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // Unset reads as 0.
        return sharedPreferences.getInt("LAUNCHES_PROMPT_NUMBER", 0);
    }

    public static void setLaunchesPromptNumber(Context context, int launchesPromptNumber)
    {
        SharedPreferences sharedPreferences =context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        preferenceEditor.putInt("LAUNCHES_PROMPT_NUMBER", launchesPromptNumber);

        preferenceEditor.commit();
    }

    public static String getReferralLink(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        // getReferralLink and getFallbackReferralLink read the same "Referral_Link" key and differ
        // only in the default returned while the key is unset; once a value is stored, both return
        // it.
        return sharedPreferences.getString("Referral_Link", "https://links.example/p6w5");
    }

    public static String getFallbackReferralLink(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Referral_Link", "https://links.example/55q2");
    }

    /**
     * Main preferences file used by every accessor except the watch-video reward pair.
     */
    private static final String PREFERENCES_FILE_NAME = "qlintelligence_weight_gain_halva_preference_file";
    /**
     * Second file, used only by getWatchVidMaxReward and setWatchVidMaxReward.
     */
    private static final String TAPJOY_PREFERENCES_FILE_NAME = "qlintelligence_weight_gain_preference_file";
}
