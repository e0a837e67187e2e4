/*
 * Each method reaches the Android context through AppActivity.getContext(), which returns
 * HelperAndroid.m_Activity, so that field must hold the activity before any call. Callers reach
 * the methods through the single INSTANCE constant. Both copy methods replace the primary clip.
 */
package com.gartetor.org.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.majianquanji.mi.AppActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Clipboard and TalkingData ("TD") calls that HelperAndroid makes for Lua, on the running activity. */
public enum MethodCom {
	INSTANCE;

	//复制文字到剪贴板
	public void setContentClipborad(String text) {
		clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
	}

	//复制图片到剪贴板，以文件的URI
	public void CopyImage(String savePath) {
		clipboard().setPrimaryClip(ClipData.newUri(AppActivity.getContext().getContentResolver(),
				"image", Uri.fromFile(new File(savePath))));
	}

	public void onPageStartTD(String text) {
		TCAgent.onPageStart(AppActivity.getContext(), text);
	}

	public void onPageEndTD(String text) {
		TCAgent.onPageEnd(AppActivity.getContext(), text);
	}

	public void onClicklable(String clicklable) {
		TCAgent.onEvent(AppActivity.getContext(), "clickable", clicklable, null);
	}

	public void onGoldBank(String gameName, String gameLevel, String gameIn, String gameMoney) {
		// The three values travel as a map on the goldBank event, with gameName as the event's
		// label.
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("gameLevel", gameLevel);
		values.put("gameIn", gameIn);
		values.put("gameMoney", gameMoney);
		TCAgent.onEvent(AppActivity.getContext(), "goldBank", gameName, values);
	}

	private ClipboardManager clipboard() {
		return (ClipboardManager) AppActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
	}
}
