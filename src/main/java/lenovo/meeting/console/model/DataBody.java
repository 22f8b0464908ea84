/*
 * Request body holding one string field, which two ApiService calls send as JSON.
 */
package lenovo.meeting.console.model;

public class DataBody {
    public String data;

}
