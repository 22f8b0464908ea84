/*
 * Marker event with no fields; only its type carries meaning.
 */
package lenovo.meeting.console.model.event;

public class TimeEvent {
}
