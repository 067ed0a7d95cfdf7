package com.mivorio.dev5882.app5617;

final class ViewClient271014 extends PageViewClient {

	final Website271014 page;

	ViewClient271014(Website271014 page) {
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
