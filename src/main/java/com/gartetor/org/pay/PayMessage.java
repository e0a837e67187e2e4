package com.gartetor.org.pay;

/** What HelperAndroid.DoChooseImage hands to the handler in msg.obj. */
public class PayMessage {
	public String file;
	public String uri;
}
