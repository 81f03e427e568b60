/*
 * Turns a connection failure reason into the string resource id of its user-facing error message.
 * The lookup uses the reason's position in the enum rather than the constant itself. Each case
 * number therefore matches the declaration order of ConnectionReason, and inserting or reordering
 * constants there shifts every message after that point.
 */
package app.connection3;

import com.norvivex.flex.ptt100.R;

public final class ConnectErrorMapper {
    // Maps a connection reason to the string resource shown to the user.
    public static int getConnectErrorResId(ConnectionInfo.ConnectionReason connectionReason) {
        // ordinal() throws NullPointerException for a null reason. For example, ServerNotReachable
        // is the fifth constant, so its ordinal is 4, which gives
        // connect_error_server_not_reachable.
        switch (connectionReason.ordinal()) {
            case 1:
                return R.string.connect_error_unexpected_in_connection;
            case 2:
                return R.string.connect_error_no_internet_connection;
            case 3:
                return R.string.connect_error_no_wifi;
            case 4:
                return R.string.connect_error_server_not_reachable;
            case 5:
                return R.string.connect_error_security_error;
            case 6:
                return R.string.connect_error_connection_lost;
            case 7:
                return R.string.connect_error_unexpected_error_during_connection;
            case 8:
                return R.string.connect_error_wrong_version;
            case 9:
                return R.string.connect_error_wrong_username_or_password;
            case 10:
                return R.string.connect_error_server_full;
            case 11:
                return R.string.connect_error_username_in_use;
            case 12:
                return R.string.connect_error_server_user_ban;
            case 13:
                return R.string.connect_error_server_user_expired_password;
            case 14:
                return R.string.connect_error_unexpected_reject_from_server;
            case 15:
                return R.string.connect_error_encryption_mismatch;
            case 16:
                return R.string.connect_error_server_version_mismatch;
            case 17:
                return R.string.connect_error_username_empty;
            case 18:
                return R.string.connect_error_wrong_direct_group;
            // NoReason, at ordinal 0, lands here, and so would any constant appended after
            // DirectGroupWrong; both give connect_error_empty.
            default:
                return R.string.connect_error_empty;
        }
    }
}
