package com.gartetor.org;

/** What HelperAndroid's share calls hand to the handler in msg.obj. */
public class ShareMsg {
	public String title;
	public String substance;
	public String shareUrl;
	public String channel;
	public String gameid;
	public String roomid;
}
