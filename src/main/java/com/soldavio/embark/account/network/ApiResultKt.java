package com.soldavio.embark.account.network;

import com.soldavio.embark.account.api.ApiResponse;

import kotlin.text.StringsKt;

public abstract class ApiResultKt {
    /**
     * Codes 0 and 200 count as success. Any other code throws with the server message, or with a
     * fallback holding the code when the message is null or blank.
     */
    public static final Object unwrap(ApiResponse response) throws ApiException {
        String msg = response.getMsg();
        int code = response.getCode();
        if (code != 0 && code != 200) {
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
        // A success response still throws when data is null, so this never returns null.
        Object data = response.getData();
        if (data != null) {
            return data;
        }
        String text2 = msg;
        if (msg != null) {
            if (StringsKt.isBlank(msg)) {
                text2 = null;
            }
            if (text2 == null) {
                text2 = "响应数据为空";
            }
        } else {
            text2 = "响应数据为空";
        }
        throw new ApiException(text2);
    }
}
