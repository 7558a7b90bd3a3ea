package tv.player.app;

public class AppConstants {
    /** a: live, b: catch-up, c: VOD. */
    public enum SourceType { a, b, c }

    /** a: group list, b: channel list, c: EPG list. */
    public enum FocusType { a, b, c }

    public enum FocusState { SEARCH_BUTTON, SEARCH_PANEL, GROUP_LIST }

    public static final int[] pageIndexes = {0, 1};
    public static final String userKey = "USER_STATUS";
    public static final String lockKey = "LOCK_PASSWORD";
}
