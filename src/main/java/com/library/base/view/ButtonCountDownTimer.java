/*
 * Drives a Button through a countdown using Android's CountDownTimer, which the caller starts with
 * start(): each onTick disables the button and shows the remaining seconds, and onFinish
 * re-enables it and restores its label. The one-argument constructor runs for 60000 ms with 1000
 * ms ticks.
 */
package com.library.base.view;

import android.os.CountDownTimer;
import android.widget.Button;

/**控制Button的倒数记时
 *
 */
public class ButtonCountDownTimer extends CountDownTimer {
	private Button button;

	public ButtonCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}
	
	private static int countDownInterval = 1000;
	private static int count = 60 * 1000;
	
	public ButtonCountDownTimer(Button button) {
		super(count, countDownInterval);

		this.button = button;
		
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division truncates, so 59500 ms left shows 59.
		button.setText((millisUntilFinished / 1000) + "s后重新发送");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("获取验证码");
	}
}
