/*
 * Event with no payload; its class alone identifies it.
 */
package lenovo.meeting.console.model.event;

public class MockMsgEvent {

    public MockMsgEvent() {

    }

}
