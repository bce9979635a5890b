/*
 * Maps a failed request's status code and server message to the text and icon shown to the user.
 * The text prefers the server's message and falls back to a localized string chosen by status. The
 * status code is then always appended in parentheses.
 */
package com.sybelio.jzt.api;

import android.content.Context;

import com.sybelio.jzt.R;
import com.sybelio.utils.StringUtils;

public class ErrorMessages {
    public static String getErrorMessage(Context context, int resultStatus, String message) {
        // Without a context no string resources can be read, so an empty string is returned and no
        // status code is appended.
        if (context == null) {
            return "";
        }

        String detailMsg = message;
        if (StringUtils.isEmpty(detailMsg)) {
            // Consulted only when the server sent no message. Every status other than the two
            // network ones gets the data-parse text.
            switch (resultStatus) {
                case RequestManager.ERROR_CONNECT:
                    detailMsg = context.getString(R.string.error_network_connect);
                    break;
                case RequestManager.ERROR_NO_NETWORK:
                    detailMsg = context.getString(R.string.error_no_network);
                    break;
                case BaseApiResponse.ERROR_PARSE:
                    detailMsg = context.getString(R.string.error_data_parse);
                    break;
                default:
                    detailMsg = context.getString(R.string.error_data_parse);
                    break;
            }
        }
        // Example: status 500 with message "Busy" gives "Busy(500)". Status 500 with an empty
        // message gives the data-parse string followed by "(500)".
        detailMsg += "(" + resultStatus + ")";
        return detailMsg;
    }

    public static int getErrorIcon(int resultStatus, String message) {
        // The message is not used here. Connect and parse failures get the request-data icon;
        // no-network and any other status get the network icon.
        int resId = R.drawable.custom_error_info_net_icon;

        switch (resultStatus) {
            case RequestManager.ERROR_CONNECT:
                resId = R.drawable.custom_error_request_data;
                break;
            case BaseApiResponse.ERROR_PARSE:
                resId = R.drawable.custom_error_request_data;
                break;
            case RequestManager.ERROR_NO_NETWORK:
            default: {
                resId = R.drawable.custom_error_info_net_icon;
            }
            break;

        }
        return resId;
    }
}
