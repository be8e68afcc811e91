package com.soldavio.embark.ui.screen.vpn_settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument callback that passes one fixed event to function, chosen by kind.
 */
public final class VpnSettingsScreenKt$EventAction implements Function0 {
	public final int kind;
	public final Function1 function;

	public VpnSettingsScreenKt$EventAction(Function1 function, int kind) {
		this.kind = kind;
		this.function = function;
	}

	@Override
	public final Object invoke() {
		// 0 sends Back, 1 OpenQuickConnect, 2 OpenProtocol; any other kind, negatives included,
		// sends OpenBypass.
		switch (kind) {
			case 0: {
				function.invoke(VpnSettingsEvent.Back.INSTANCE);
				return Unit.INSTANCE;
			}
			case 1: {
				function.invoke(VpnSettingsEvent.OpenQuickConnect.INSTANCE);
				return Unit.INSTANCE;
			}
			case 2: {
				function.invoke(VpnSettingsEvent.OpenProtocol.INSTANCE);
				return Unit.INSTANCE;
			}
			default: {
				function.invoke(VpnSettingsEvent.OpenBypass.INSTANCE);
				return Unit.INSTANCE;
			}
		}
	}
}
