package com.soldavio.embark.ui.screen.account;

/**
 * Marker type for account screen events; every case shown is a stateless singleton.
 */
public interface AccountEvent {
}
