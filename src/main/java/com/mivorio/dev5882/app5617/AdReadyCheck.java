/*
 * A single-method readiness check; ShareProviderEnabledCheck consults it before enabling sharing.
 */
package com.mivorio.dev5882.app5617;

public interface AdReadyCheck {

	boolean isReady();

}
