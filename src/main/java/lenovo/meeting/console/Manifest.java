/*
 * Holds the two custom permission name strings declared for this package.
 */
package lenovo.meeting.console;

public final class Manifest {

    public final static class permission {
        public static final String KUBI_MESSAGE = "lenovo.meeting.console.permission.KUBI_MESSAGE";
        public static final String JPUSH_MESSAGE = "lenovo.meeting.console.permission.JPUSH_MESSAGE";
    }
}
