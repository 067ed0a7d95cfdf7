package com.mivorio.dev5882.app5617;

final class ViewClient226877 extends PageViewClient {

	final Website226877 page;

	ViewClient226877(Website226877 page) {
		this.page = page;
	}

	@Override
	void setPageLoading(boolean loading) {
		// onCreateOptionsMenu reads the flag when the load began before the menu existed.
		page.showProgress = loading;
		if (loading) {
			page.showProgressIndicator();
		} else {
			page.hideProgressIndicator();
		}
	}
}
