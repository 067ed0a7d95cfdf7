package com.mivorio.dev5882.app5617;

final class ViewClient208764 extends PageViewClient {

	final Website208764 page;

	ViewClient208764(Website208764 page) {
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
