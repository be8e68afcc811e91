/*
 * Turns an ApiResponse into its data or throws an ApiException. Codes 0 and 200 count as success.
 * Any other code throws with the server message, or with a fallback naming the code when the
 * message is null or blank.
 */
package com.soldavio.embark.account.network;

import com.soldavio.embark.account.api.ApiResponse;

import kotlin.text.StringsKt;

public abstract class ApiResponses {
    public static <T> T unwrap(ApiResponse<T> response) throws ApiException {
        String msg = response.getMsg();
        int code = response.getCode();
        if (code != 0 && code != 200) {
            // A blank message counts as missing, so code 500 with message "  " throws the fallback
            // text containing 500.
            String text = msg;
            if (msg != null) {
                if (StringsKt.isBlank(msg)) {
                    text = null;
                }
                if (text == null) {
                    text = "请求失败 (" + code + ')';
                }
            } else {
                text = "请求失败 (" + code + ')';
            }
            throw new ApiException(text);
        }
        T data = response.getData();
        // A success code with null data still throws, using the message or the empty-data
        // fallback.
        if (data != null) {
            return data;
        }
        String emptyMessage = msg;
        if (msg != null) {
            if (StringsKt.isBlank(msg)) {
                emptyMessage = null;
            }
            if (emptyMessage == null) {
                emptyMessage = "响应数据为空";
            }
        } else {
            emptyMessage = "响应数据为空";
        }
        throw new ApiException(emptyMessage);
    }
}
