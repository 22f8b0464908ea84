/*
 * JSON body carrying one smiId, sent by both changMeetingState calls.
 */
package lenovo.meeting.console.model;

public  class SmiIdBody {
    public String smiId;
}
