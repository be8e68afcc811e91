/*
 * Checked IOException that carries only a message for failed API replies.
 */
package com.soldavio.embark.account.network;

import java.io.IOException;

public final class ApiException extends IOException {
    public ApiException(String message) {
        super(message);
    }
}
