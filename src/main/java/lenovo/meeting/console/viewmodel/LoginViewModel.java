/*
 * Holds a username in one process-wide instance that callers read through getInstance and may
 * replace through setInstance.
 */
package lenovo.meeting.console.viewmodel;

public class LoginViewModel {
    public static LoginViewModel getInstance() {
        return instance;
    }

    public static void setInstance(LoginViewModel instance) {
        LoginViewModel.instance = instance;
    }

    public String username;

    public static LoginViewModel instance = new LoginViewModel();
}
