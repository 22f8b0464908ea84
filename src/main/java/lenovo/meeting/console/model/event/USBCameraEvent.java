package lenovo.meeting.console.model.event;

/**
 * USB摄像头事件
 */

public class USBCameraEvent {
}
