// The TV pipe: another app on the device binds TVPipeService and sends it strings.
package lenovo.meeting.console;

interface TVAidl {
    void onRecv(String s);
}
