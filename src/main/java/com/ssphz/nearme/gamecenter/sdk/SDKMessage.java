package com.ssphz.nearme.gamecenter.sdk;

/** What HelperAndroid's pay and voice calls hand to the handler in msg.obj. */
public class SDKMessage {
	public String orderInfo;
	public String payCode;
	public String userId;
	public String price;
	public String billingIndex;
	public String uri;
	public String maxTime;
}
