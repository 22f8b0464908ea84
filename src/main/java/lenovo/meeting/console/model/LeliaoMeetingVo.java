/*
 * Meeting record with public fields and matching getters and setters; ApiService's two
 * meeting-list calls return lists of it inside a LeliaoResponse. The accessors only read and write
 * the fields, with no checks or conversion, so callers may use either the fields or the accessors.
 * All sixteen fields except the two Date ones are strings, including flag-like values such as
 * cancelled and allDaySchedule, so any parsing of those values is left to callers.
 */
package lenovo.meeting.console.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable so instances can go through Java serialization; every field type here is
 * either String or Date, both of which are serializable.
 */
public class LeliaoMeetingVo implements Serializable {

    //短号
    public String smiId;
    //会议主题
    public String scheduleName;
    //会议预定ID
    public String orderId;
    //会议号码
    public String netMeeting;
    //乐享账号
    public String shtAccount;
    //会议开始时间
    public Date startDateTime;
    //会议结束时间
    public Date endDateTime;
    //会议类型
    public String type;
    // 会议zoom地址
    public String meetingJoinUrl;
    // 会议zoom PMI
    public String meetingPmi;

    /**
     * These accessors come before the meetingDesc declaration, which Java allows because a field
     * is in scope throughout its class body.
     */
    public String getMeetingDesc() {
        return meetingDesc;
    }

    public void setMeetingDesc(String meetingDesc) {
        this.meetingDesc = meetingDesc;
    }

    /**
     * allDaySchedule: 全天日程
     * cancelled: 取消
     * meetingName: 会议名称
     * fmeetingSponsor: 会议创建人
     */
    public String meetingPlace;
    public String meetingName;
    public String fmeetingSponsor;
    /**
     * Held as a string, not a boolean, so deciding what value means cancelled is up to the code
     * that reads it.
     */
    public String cancelled;
    public String allDaySchedule;
    /**
     * Description text, read and written through the accessors near the top of the class.
     */
    public String meetingDesc;
    public String getSmiId() {
        return smiId;
    }

    public void setSmiId(String smiId) {
        this.smiId = smiId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getNetMeeting() {
        return netMeeting;
    }

    public void setNetMeeting(String netMeeting) {
        this.netMeeting = netMeeting;
    }

    public String getShtAccount() {
        return shtAccount;
    }

    public void setShtAccount(String shtAccount) {
        this.shtAccount = shtAccount;
    }

    /**
     * Returns the stored Date object itself, so a caller who mutates it also changes this record.
     */
    public Date getStartDateTime() {
        return startDateTime;
    }

    /**
     * Keeps the caller's Date reference as passed, so the caller and this record share the same
     * object afterwards.
     */
    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMeetingPlace() {
        return meetingPlace;
    }

    public void setMeetingPlace(String meetingPlace) {
        this.meetingPlace = meetingPlace;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getFmeetingSponsor() {
        return fmeetingSponsor;
    }

    public void setFmeetingSponsor(String fmeetingSponsor) {
        this.fmeetingSponsor = fmeetingSponsor;
    }

    public String getCancelled() {
        return cancelled;
    }

    public void setCancelled(String cancelled) {
        this.cancelled = cancelled;
    }

    public String getAllDaySchedule() {
        return allDaySchedule;
    }

    public void setAllDaySchedule(String allDaySchedule) {
        this.allDaySchedule = allDaySchedule;
    }

    public String getMeetingPmi() {
        return meetingPmi;
    }

    public void setMeetingPmi(String meetingPmi) {
        this.meetingPmi = meetingPmi;
    }

    public String getMeetingJoinUrl() {
        return meetingJoinUrl;
    }

    public void setMeetingJoinUrl(String meetingJoinUrl) {
        this.meetingJoinUrl = meetingJoinUrl;
    }
}
