/*
 * Reports the share provider as enabled only when it has a readyCheck and that check says it is
 * ready; a missing check means disabled.
 */
package com.mivorio.dev5882.app5617;

final class ShareProviderEnabledCheck implements EnabledCheck {

	final ShareActionProvider provider;

	ShareProviderEnabledCheck(ShareActionProvider shareActionProvider) {
		provider = shareActionProvider;
	}

	@Override
	public final boolean isEnabled() {
		boolean enabled = provider.readyCheck != null;
		if (enabled) {
			enabled = provider.readyCheck.isReady();
		}
		return enabled;
	}

}
