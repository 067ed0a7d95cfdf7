package com.mivorio.dev5882.app5617;

/**
 * Asked by ShareActionProvider each time it fills its submenu.
 */
interface EnabledCheck {

	boolean isEnabled();

}
