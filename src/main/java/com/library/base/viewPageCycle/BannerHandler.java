/*
 * Plain Handler storing a Context; BannerFragment supplies the message handling.
 */
package com.library.base.viewPageCycle;

import android.content.Context;
import android.os.Handler;

public class BannerHandler extends Handler {
	Context context;

	public BannerHandler(Context context) {
		this.context = context;
	}

}
