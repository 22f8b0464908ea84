package us.zoom.sdk;

/**
 * Stand-in for the meeting SDK, which no registry here serves and whose servers can't be had: the
 * signed-in account.
 */
public class AccountService {
    private final String accountName;

    AccountService(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * The countries whose dial-in numbers a scheduled meeting lists.
     */
    public MobileRTCDialinCountry getAvailableDialInCountry() {
        return new MobileRTCDialinCountry();
    }
}
