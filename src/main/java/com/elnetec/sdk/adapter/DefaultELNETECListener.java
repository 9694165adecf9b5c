/*
 * Provides an IU8SDKListener whose every callback does nothing, so a caller can subclass it and
 * override only the events it cares about, such as onPayResult or onLoginResult, while the rest
 * stay silent.
 */
package com.elnetec.sdk.adapter;

import com.elnetec.sdk.IU8SDKListener;
import com.elnetec.sdk.InitResult;
import com.elnetec.sdk.PayResult;
import com.elnetec.sdk.verify.UToken;

public class DefaultELNETECListener implements IU8SDKListener {
	public void onPayResult(PayResult result) {
		
	}

	public void onCosUploadSuccess(String bucket, String object, String accessUrl, String context, String eTag) {

	}

	public void onCosDownloadSuccess(String savePath, String eTag) {

	}

	public void onResult(int code, String msg) {
		
	}

	public void onLoginResult(String info) {
		
	}

	public void onInitResult(InitResult result) {
		
	}

	public void onExit() {
		
	}

	public void onLogout() {

	}

	/**
	 * There are two onSwitchAccount forms, one with the user info string and one without;
	 * overriding one leaves the other empty.
	 */
	@Override
	public void onSwitchAccount(String userInfo) {
		
	}

	@Override
	public void onSwitchAccount() {
		
	}

	@Override
	public void onAuthResult(UToken uToken) {
		
	}

	@Override
	public void onRequestTransferCode(int resultCode, String transferCode, String transferTime) {

	}

	@Override
	public void onShareCancel() {

	}

	@Override
	public void onShareSuccess() {

	}

	@Override
	public void onShareFailed() {

	}

}
