/*
 * Turns a number into a no-argument callback that sends one fixed VpnSettingsEvent, so a screen
 * can build its click handlers from kind numbers instead of separate lambdas.
 */
package com.soldavio.embark.ui.screen.vpn_settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument callback that passes one fixed event to onEvent, chosen by kind.
 */
public final class VpnSettingsEventAction implements Function0 {
	/**
	 * Read only in invoke and set once at construction, so a given instance always sends the same
	 * event.
	 */
	public final int kind;
	public final Function1 onEvent;

	public VpnSettingsEventAction(Function1 onEvent, int kind) {
		this.kind = kind;
		this.onEvent = onEvent;
	}

	/**
	 * Returns Unit.INSTANCE because a Kotlin () -> Unit called through Function0 must hand back an
	 * Object. Each call sends the event again, with nothing to stop repeats.
	 */
	@Override
	public final Object invoke() {
		// 0 sends Back, 1 OpenQuickConnect, 2 OpenProtocol; any other kind, negatives included,
		// sends OpenBypass.
		switch (kind) {
			case 0: {
				onEvent.invoke(VpnSettingsEvent.Back.INSTANCE);
				return Unit.INSTANCE;
			}
			case 1: {
				onEvent.invoke(VpnSettingsEvent.OpenQuickConnect.INSTANCE);
				return Unit.INSTANCE;
			}
			case 2: {
				onEvent.invoke(VpnSettingsEvent.OpenProtocol.INSTANCE);
				return Unit.INSTANCE;
			}
			default: {
				onEvent.invoke(VpnSettingsEvent.OpenBypass.INSTANCE);
				return Unit.INSTANCE;
			}
		}
	}
}
