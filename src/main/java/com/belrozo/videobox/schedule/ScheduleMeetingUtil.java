/*
 * Helpers for the schedule-meeting screens. They work out meeting option values from the signed-in
 * profile, saved preferences and the meeting being edited, resolve host and alternative-host
 * details, compare edited lists, and build and check password rule tips. Most option pairs share
 * one pattern. The ByDefault method returns the profile value when the profile locks the option,
 * and otherwise the saved preference with the profile value as fallback. The For method reads the
 * meeting itself unless the option is locked. The class holds no state, and the profile is fetched
 * from the PTApp singleton on each call.
 */
package com.belrozo.videobox.schedule;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.AppContextHolder;
import com.belrozo.videobox.confapp.meeting.PasswordItem;
import com.belrozo.videobox.ptapp.CustomDCInfo;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.StringUtil;
import us.zoom.res.R;

public class ScheduleMeetingUtil {
    public static final int MAX_VISIBLE_ITEMS = 5;

    public static final int REQUEST_CODE_2000 = 2000;
    public static final int REQUEST_CODE_2001 = 2001;
    public static final int REQUEST_CODE_2002 = 2002;
    public static final int REQUEST_CODE_2003 = 2003;
    public static final int REQUEST_CODE_2004 = 2004;
    public static final int REQUEST_CODE_2005 = 2005;
    public static final int REQUEST_CODE_2006 = 2006;
    public static final int REQUEST_CODE_2007 = 2007;
    public static final int REQUEST_CODE_2008 = 2008;

    /**
     * Intent extra keys; the sender and the receiver must use the same constant.
     */
    public static final String EXTRA_JOIN_USER_TYPE = "extra_join_user_type";
    public static final String EXTRA_SPECIFIED_DOMAINS = "extra_specified_domains";
    public static final String EXTRA_DOMAIN_EDIT_LOCK = "extra_domain_edit_lock";
    public static final String EXTRA_MEETING_AUTH_ITEM = "extra_meeting_auth_item";
    public static final String EXTRA_MEETING_AUTH_LIST = "extra_meeting_auth_list";
    public static final String EXTRA_MEETING_AUTH_ID = "extra_meeting_auth_id";
    public static final String EXTRA_DELETED_METHOD_AUTH_ID = "extra_deleted_method_auth_id";

    public static boolean isScheduleUsePmi(@Nullable PTUserProfile profile) {
        if (profile == null) {
            return false;
        }
        // A saved preference takes precedence; the profile's default is only the fallback for the
        // read.
        return PreferenceUtil.readBooleanValue("schedule_opt.use_pmi", profile.isDefaultScheduleUsePMI());
    }

    public static String getHostDisplayName(@NonNull Context context, @NonNull String hostId) {
        // An empty or null id gets the same "everyone" label as an id that matches nobody below.
        if (StringUtil.isEmptyOrNull(hostId)) {
            return context.getString(R.string.zm_lbl_everyone_101105);
        }

        // The current user is checked only when web-signed-on, ignoring case, and is shown with
        // the "me" label before the alternative-host list is searched.
        if (PTApp.getInstance().isWebSignedOn()) {
            PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
            if (userProfile != null) {
                if (hostId.equalsIgnoreCase(userProfile.getUserID())) {
                    return context.getString(R.string.zm_lbl_content_me);
                }
            }
        }

        PTApp ptApp = PTApp.getInstance();
        int count = ptApp.getAltHostCount();
        for (int i = 0; i < count; i++) {
            MeetingInfoProtos.AlterHost host = ptApp.getAltHostAt(i);
            if (host != null && hostId.equalsIgnoreCase(host.getHostID())) {
                // The first alternative host whose id matches (ignoring case) is shown by first
                // and last name, formatted with the region code PTApp supplies.
                return StringUtil.formatPersonName(host.getFirstName(), host.getLastName(), PTApp.getInstance().getRegionCodeForNameFormating());
            }
        }

        return context.getString(R.string.zm_lbl_everyone_101105);
    }

    @NonNull
    public static String getAltHostEmail(@NonNull String hostId) {
        // An empty or null id, or an id that matches no alternative host, returns an empty string.
        if (StringUtil.isEmptyOrNull(hostId)) {
            return "";
        }

        PTApp ptApp = PTApp.getInstance();
        int count = ptApp.getAltHostCount();
        for (int i = 0; i < count; i++) {
            MeetingInfoProtos.AlterHost host = ptApp.getAltHostAt(i);
            if (host != null && hostId.equalsIgnoreCase(host.getHostID())) {
                return host.getEmail();
            }
        }
        return "";
    }

    public static boolean isAltHostListChanged(List<MeetingInfoProtos.AlterHost> oldList,
                                               List< MeetingInfoProtos.AlterHost> newList) {
        // Exactly one null list counts as changed and two null lists as unchanged, so both lists
        // are non-null past these checks.
        if (oldList != null && newList == null) {
            return true;
        }
        if (oldList == null && newList != null) {
            return true;
        }
        if (oldList == null) {
            return false;
        }

        // Lists are compared by position, so the same hosts in another order count as changed; [a,
        // b] against [b, a] differs at index 0.
        if (oldList.size() != newList.size()) {
            return true;
        }
        for (int i = 0; i < oldList.size(); i++) {
            MeetingInfoProtos.AlterHost oldItem = oldList.get(i);
            MeetingInfoProtos.AlterHost newItem = newList.get(i);
            if (!oldItem.getEmail().equalsIgnoreCase(newItem.getEmail())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStringListChanged(List<String> oldList,
                                               List<String> newList) {
        // Null handling is the same as in isAltHostListChanged.
        if (oldList != null && newList == null) {
            return true;
        }
        if (oldList == null && newList != null) {
            return true;
        }
        if (oldList == null) {
            return false;
        }

        if (oldList.size() != newList.size()) {
            return true;
        }

        for (int i = 0; i < oldList.size(); i++) {
            // Elements are compared pairwise with isSameString, so a reordered list counts as
            // changed.
            if (!StringUtil.isSameString(oldList.get(i), newList.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param userProfile profile
     * @return default value of waiting room option
     */
    public static boolean isWaitingRoomEnabledByDefault(@Nullable PTUserProfile userProfile) {
        if (userProfile == null) {
            return false;
        }

        // A locked waiting-room setting ignores any saved preference.
        if (userProfile.isLockWaitingRoom()) {
            return userProfile.isEnableWaitingRoom();
        }

        return PreferenceUtil.readBooleanValue("schedule_opt.enable_waiting_room",
                userProfile.isEnableWaitingRoom());
    }

    /**
     *
     * @param userProfile profile
     * @param meetingInfo meeting info
     * @return waiting room option
     */
    public static boolean isWaitingRoomEnabledFor(@NonNull PTUserProfile userProfile, @NonNull ScheduledMeetingItem meetingInfo) {
        // A meeting that supports a waiting room uses its own flag; otherwise the profile flag
        // decides, with no lock check or preference read.
        if (meetingInfo.isSupportWaitingRoom()) {
            return meetingInfo.isEnableWaitingRoom();
        }

        return userProfile.isEnableWaitingRoom();
    }

    /**
     * @param userProfile profile
     * @return default value of host video option
     */
    public static boolean isHostVideoOnByDefault(@Nullable PTUserProfile userProfile) {
        if (userProfile == null) {
            return false;
        }

        // A locked host-video setting ignores the saved preference.
        if (userProfile.isLockHostVideo()) {
            return userProfile.alwaysTurnOnHostVideoByDefault();
        }

        return PreferenceUtil.readBooleanValue("schedule_opt.host_video_on",
                userProfile.alwaysTurnOnHostVideoByDefault());
    }

    /**
     *
     * @param userProfile profile
     * @param meetingInfo meeting info
     * @return host video option
     */
    public static boolean isHostVideoOnFor(@NonNull PTUserProfile userProfile,
                                           @NonNull ScheduledMeetingItem meetingInfo) {
        if (userProfile.isLockHostVideo()) {
            return userProfile.alwaysTurnOnHostVideoByDefault();
        }

        // The meeting stores an "off" flag, so it is negated; a meeting with host video off gives
        // false.
        return !meetingInfo.isHostVideoOff();
    }

    /**
     * @param userProfile profile
     * @return default value of attendee video option
     */
    public static boolean isAttendeeVideoOnByDefault(@Nullable PTUserProfile userProfile) {
        if (userProfile == null) {
            return false;
        }

        // Attendee video is governed by the participants lock rather than a dedicated video lock.
        if (userProfile.isLockParticipants()) {
            return userProfile.alwaysTurnOnAttendeeVideoByDefault();
        }

        return PreferenceUtil.readBooleanValue("schedule_opt.attendee_video_on",
                userProfile.alwaysTurnOnAttendeeVideoByDefault());
    }

    /**
     *
     * @param userProfile profile
     * @param meetingInfo meeting info
     * @return attendee video option
     */
    public static boolean isAttendeeVideoOnFor(@NonNull PTUserProfile userProfile,
                                             @NonNull ScheduledMeetingItem meetingInfo) {
        if (userProfile.isLockParticipants()) {
            return userProfile.alwaysTurnOnAttendeeVideoByDefault();
        }

        // Negated for the same reason as host video: an attendee-video-off meeting gives false.
        return !meetingInfo.isAttendeeVideoOff();
    }

    /**
     * @param userProfile profile
     * @return default value of JBH option
     */
    public static boolean isJoinBeforeHostByDefault(@Nullable PTUserProfile userProfile) {
        if (userProfile == null) {
            return false;
        }

        // Locked join-before-host ignores the saved preference.
        if (userProfile.isLockJoinBeforeHost()) {
            return userProfile.alwaysEnableJoinBeforeHostByDefault();
        }

        return PreferenceUtil.readBooleanValue("schedule_opt.jbh",
                userProfile.alwaysEnableJoinBeforeHostByDefault());
    }

    /**
     *
     * @param userProfile profile
     * @param meetingInfo meeting info
     * @return JBH option
     */
    public static boolean isJoinBeforeHostFor(@NonNull PTUserProfile userProfile,
                                              @NonNull ScheduledMeetingItem meetingInfo) {
        if (userProfile.isLockJoinBeforeHost()) {
            return userProfile.alwaysEnableJoinBeforeHostByDefault();
        }

        // Unlocked, the meeting's own join-before-host flag is returned as is.
        return meetingInfo.getCanJoinBeforeHost();
    }

    /**
     * @param userProfile profile
     * @return default value of Authenticated Users Only option
     */
    public static boolean isOnlyAuthUsersJoinByDefault(@Nullable PTUserProfile userProfile) {
        if (userProfile == null) {
            return false;
        }

        if (userProfile.isLockOnlyAuthUsersCanJoin()) {
            return userProfile.isDefaultEnableOnlyAuthUsersCanJoin();
        }

        // The preference stores an int join-user type, not a boolean: stored 1 gives false and any
        // other value gives true, so 2 gives true. The key is checked first so that a missing key
        // falls back to the profile's default instead of the int read's fallback of 1.
        if (PreferenceUtil.containsKey("schedule_opt.join_user_type")) {
            return PreferenceUtil.readIntValue("schedule_opt.join_user_type", 1) != 1;
        } else {
            return userProfile.isDefaultEnableOnlyAuthUsersCanJoin();
        }
    }

    /**
     *
     * @param userProfile profile
     * @param meetingInfo meeting info
     * @return Authenticated Users Only option
     */
    public static boolean isOnlyAuthUsersJoinFor(@Nullable PTUserProfile userProfile,
                                              @NonNull ScheduledMeetingItem meetingInfo) {
        // Unlike the other For methods, this accepts a null profile and returns false for it.
        if (userProfile == null) {
            return false;
        }

        if (userProfile.isLockOnlyAuthUsersCanJoin()) {
            return userProfile.isDefaultEnableOnlyAuthUsersCanJoin();
        }

        // Unlocked, the meeting's sign-in-only flag decides.
        return meetingInfo.isOnlySignJoin();
    }

    @NonNull
    public static List<CustomDCInfo> getUncheckedCustomDC() {
        // Never returns null: a missing profile or a null list from the profile both give a new
        // empty list, so callers can use isEmpty and size directly.
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return new ArrayList<>();
        }
        List<CustomDCInfo> result = userProfile.getUncheckedCustomDC();
        if (result == null) {
            result = new ArrayList<>();
        }

        return result;
    }

    @NonNull
    public static ArrayList<CharSequence> splitDomains(@NonNull String specifiedDomainString) {
        ArrayList<CharSequence> domains = new ArrayList<>();

        // Splits on commas and drops empty pieces, so "a.com,,b.com," gives [a.com, b.com]; spaces
        // are not trimmed, so " b.com" keeps its space.
        for (String str : specifiedDomainString.split(",")) {
            if (!TextUtils.isEmpty(str)) {
                domains.add(str);
            }
        }

        return domains;
    }

    public static int countDomains(@NonNull String specifiedDomainString) {
        // Counts after the empty-piece filter, so "" and "," both give 0.
        return splitDomains(specifiedDomainString).size();
    }

    public static ArrayList<LoginMeetingAuthItem> getMeetingAuthItems(@NonNull PTUserProfile profile) {
        ArrayList<LoginMeetingAuthItem> result = new ArrayList<>();

        // A null auth list gives an empty result; otherwise each proto is wrapped in a new item,
        // in list order.
        PTAppProtos.LoginMeetingAuthProtoList list = profile.getMeetingAuths();
        if (list != null) {
            for (PTAppProtos.LoginMeetingAuthProto proto : list.getMeetingAuthsList()) {
                result.add(new LoginMeetingAuthItem(proto));
            }
        }

        return result;
    }

    @Nullable
    public static LoginMeetingAuthItem findMeetingAuthItem(@NonNull List<LoginMeetingAuthItem> list, @Nullable String methodAuthId) {
        // A case-insensitive id match wins. With no id or no match, the first item marked as
        // selected in the UI is returned, or null if no item is marked.
        if (!StringUtil.isEmptyOrNull(methodAuthId)) {
            for (LoginMeetingAuthItem item : list) {
                if (methodAuthId.equalsIgnoreCase(item.getAuthId())) {
                    return item;
                }
            }
        }

        for (LoginMeetingAuthItem item : list) {
            if (item.isUiSelect()) {
                return item;
            }
        }

        return null;
    }

    public static List<PasswordItem> getPasswordRuleItems() {
        List<PasswordItem> passwordTips = new ArrayList<>();

        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return passwordTips;
        }

        // Each set bit of the rules mask adds one tip, in the fixed order 1, 2, 4, 8, 16. A tip's
        // rule type is its own bit, so the validation result can later be masked with it; for
        // example, a mask of 6 yields the min-length and has-letter tips.
        long rules = userProfile.getMeetingPasswordRulesOption();

        if ((rules & 1) != 0) {
            PasswordItem item = new PasswordItem();
            // Every tip starts as not met until a password is validated.
            item.setCorrect(false);
            item.setRuleTxt(AppContextHolder.getGlobalContext().getString(R.string.zm_password_rule_only_number_136699));
            item.setRuleType(1);
            passwordTips.add(item);
        }

        if ((rules & 2) != 0) {
            PasswordItem item = new PasswordItem();
            item.setCorrect(false);
            // Only the min-length tip carries a value: the profile's minimum length, formatted
            // into its text.
            int length = userProfile.getMeetingPasswordMinLength();
            item.setRuleTxt(AppContextHolder.getGlobalContext().getString(R.string.zm_password_rule_min_leanth_136699,
                    length));
            item.setRuleType(2);
            passwordTips.add(item);
        }

        if ((rules & 4) != 0) {
            PasswordItem item = new PasswordItem();
            item.setCorrect(false);
            item.setRuleTxt(AppContextHolder.getGlobalContext().getString(R.string.zm_password_rule_has_alphabet_136699));
            item.setRuleType(4);
            passwordTips.add(item);
        }

        if ((rules & 8) != 0) {
            PasswordItem item = new PasswordItem();
            item.setCorrect(false);
            item.setRuleTxt(AppContextHolder.getGlobalContext().getString(R.string.zm_password_rule_has_number_136699));
            item.setRuleType(8);
            passwordTips.add(item);
        }

        if ((rules & 16) != 0) {
            PasswordItem item = new PasswordItem();
            item.setCorrect(false);
            item.setRuleTxt(AppContextHolder.getGlobalContext().getString(R.string.zm_password_rule_has_special_136699));
            item.setRuleType(16);
            passwordTips.add(item);
        }

        return passwordTips;
    }

    public static void updatePasswordRuleCorrectness(String password, List<PasswordItem> passwordTips) {
        // For example, a result of 6 marks the tips of type 2 and 4 as not met and those of type
        // 1, 8 and 16 as met.
        long result = ScheduleMeetingUtil.validateMeetingPassword(password);
        for (PasswordItem item : passwordTips) {
            // result中某位为1表示对应规则不满足，为0表示满足；
            // 与ruleType按位与的结果为0，即该规则上的password是正确的。
            item.setCorrect((item.getRuleType() & result) == 0);
        }
    }

    public static long validateMeetingPassword(@NonNull String password) {
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            // With no profile every bit of 0xFF is set, so every tip type from 1 to 16 is marked
            // as not met.
            return 0xFF;
        }

        return userProfile.validateMeetingPassword(password);
    }

    public static boolean isDataCenterSelectable(@NonNull PTUserProfile userProfile) {
        // Needs region customization support and at least one unchecked custom data center; the
        // list is read from the current profile, not from the profile passed in.
        return userProfile.isSupportRegionCustomization() && !getUncheckedCustomDC().isEmpty();
    }

    public static String getUncheckedDcSummary(@Nullable Context context, int currentSelectSize) {
        if (context == null) {
            return "";
        }

        // With nothing selected, the "never" label is returned. Otherwise the count is capped at
        // the number of unchecked data centers, so 5 selected out of 3 gives "3" plus the selected
        // label.
        String result = context.getString(R.string.zm_lbl_repeat_never_in_list);
        if (currentSelectSize > 0) {
            int uncheckedItemCount = ScheduleMeetingUtil.getUncheckedCustomDC().size();
            result = (currentSelectSize > uncheckedItemCount ? uncheckedItemCount : currentSelectSize)
                    + " " + context.getString(R.string.zm_accessibility_icon_item_selected_19247);
        }
        return result;
    }

    public static String getDataCenterDisplayName(Context context, String region, String hardCodeString) {
        // A null context can't load localized names, so the caller's fallback string is returned.
        if (context == null) {
            return hardCodeString;
        }

        // The region is matched against each localized region-code string, ignoring case, and the
        // first match gives its display label; a null region becomes an empty string and an
        // unmatched region falls through to hardCodeString.
        if (StringUtil.safeString(region).equalsIgnoreCase(StringUtil.safeString(context.getString(R.string.zm_DC_Regions_US)))) {
            return context.getString(R.string.zm_lbl_data_center_us_151081);
        } else if (StringUtil.safeString(region).equalsIgnoreCase(StringUtil.safeString(context.getString(R.string.zm_DC_Regions_CA)))) {
            return context.getString(R.string.zm_lbl_data_center_canada_151081);
        } else if (StringUtil.safeString(region).equalsIgnoreCase(StringUtil.safeString(context.getString(R.string.zm_DC_Regions_EU)))) {
            return context.getString(R.string.zm_lbl_data_center_europe_151081);
        } else if (StringUtil.safeString(region).equalsIgnoreCase(StringUtil.safeString(context.getString(R.string.zm_DC_Regions_AU)))) {
            return context.getString(R.string.zm_lbl_data_center_australia_151081);
        } else if (StringUtil.safeString(region).equalsIgnoreCase(StringUtil.safeString(context.getString(R.string.zm_DC_Regions_IN)))) {
            return context.getString(R.string.zm_lbl_data_center_india_151081);
        } else if (StringUtil.safeString(region).equalsIgnoreCase(StringUtil.safeString(context.getString(R.string.zm_DC_Regions_CN)))) {
            return context.getString(R.string.zm_lbl_data_center_china_151081);
        } else if (StringUtil.safeString(region).equalsIgnoreCase(StringUtil.safeString(context.getString(R.string.zm_DC_Regions_HK)))) {
            return context.getString(R.string.zm_lbl_data_center_hk_151081);
        } else if (StringUtil.safeString(region).equalsIgnoreCase(StringUtil.safeString(context.getString(R.string.zm_DC_Regions_TY)))) {
            return context.getString(R.string.zm_lbl_data_center_japan_151081);
        } else if (StringUtil.safeString(region).equalsIgnoreCase(StringUtil.safeString(context.getString(R.string.zm_DC_Regions_LA)))) {
            return context.getString(R.string.zm_lbl_data_center_LA_151081);
        }

        return hardCodeString;
    }

    /**
     *
     * @param hostId hostId
     * @return whether or not pmi disabled.
     */
    public static boolean isPmiDisabledForUser(@NonNull String hostId) {
        PTApp ptApp = PTApp.getInstance();
        PTUserProfile profile = ptApp.getCurrentUserProfile();
        if (profile == null) {
            return false;
        }

        // Matching on the user's own id is case-sensitive, unlike getHostDisplayName; a match
        // returns the profile's PMI-disabled flag.
        if (hostId.equals(profile.getUserID())) {
            return profile.isDisablePMI();
        }

        int count = ptApp.getAltHostCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                MeetingInfoProtos.AlterHost host = ptApp.getAltHostAt(i);
                if (host != null && hostId.equals(host.getHostID())) {
                    // An alternative host counts as PMI-disabled only when its PMI value is 0 and
                    // its disable flag is set.
                    return host.getPmi() == 0 && host.getDisablePmi();
                }
            }
        }

        // An id that matches neither the current user nor any alternative host returns false.
        return false;
    }

    /**
     *
     * @return whether or not pmi disabled for the current user.
     */
    public static boolean isPmiDisabledForCurrentUser() {
        PTApp ptApp = PTApp.getInstance();
        PTUserProfile profile = ptApp.getCurrentUserProfile();
        // Needs no host id, unlike isPmiDisabledForUser; a missing profile gives false.
        return profile != null && profile.isDisablePMI();
    }
}
