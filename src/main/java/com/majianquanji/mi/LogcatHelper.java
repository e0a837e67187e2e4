/*
 * A singleton, made on first use, fixes the log file from the first context it gets. start() runs
 * the logcat command on a new thread and appends every line it reads to that file, flushing each
 * one. The loop stops only when logcat's output ends.
 */
package com.majianquanji.mi;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/** Copies what the device's logcat prints, line by line, to logcat.log in the app's files folder. */
public class LogcatHelper {
	private static LogcatHelper s_instance;
	private final File mLogFile;

	private LogcatHelper(Context context) {
		mLogFile = new File(context.getFilesDir(), "logcat.log");
	}

	/**
	 * Synchronized so two first calls can't build two instances; contexts passed in later calls
	 * are ignored.
	 */
	public static synchronized LogcatHelper getInstance(Context context) {
		if (s_instance == null) {
			s_instance = new LogcatHelper(context);
		}
		return s_instance;
	}

	public void start() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Process logcat = Runtime.getRuntime().exec("logcat");
					BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
					// Append mode keeps lines written by earlier runs and by earlier start()
					// calls.
					FileWriter out = new FileWriter(mLogFile, true);
					for (String line; (line = in.readLine()) != null; ) {
						out.write(line + "\n");
						out.flush();
					}
					out.close();
				} catch (IOException e) {
					Log.e("LogcatHelper", "logcat failed", e);
				}
			}
		}).start();
	}
}
