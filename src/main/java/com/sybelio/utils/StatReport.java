/*
 * Starts uploads of behaviour, crash and log files, keeping one lazily built reporter per kind in
 * static fields. Before calling report, each call sets that reporter's listener and directory
 * again, so results reach the listener of the latest call. The methods are static synchronized and
 * share the class lock, so calls from different threads enter them one at a time.
 */
package com.sybelio.utils;

import com.sybelio.config.BuildConfigHelper;
import com.sybelio.log.Logger;
import com.sybelio.report.BehaviourReporter;
import com.sybelio.report.CrashReporter;
import com.sybelio.report.FileReporter;
import com.sybelio.report.ReportListener;

public class StatReport {

	private static Logger logger = new Logger("StatReport");
	private static BehaviourReporter behaviourReporter;
	private static FileReporter fileReporter;
	private static CrashReporter crashReporter;

	/**
	 * Tag of the current behaviourReporter; only the tagged overload reads or changes it.
	 */
	private static String currentTag = "";

	public synchronized static void reportBehaviour(ReportListener listener, String tag) {
		logger.d("StatReportBehaviourLog()");
		// A new reporter is built when none exists or when StringUtils.isEqual finds the tag
		// differs from the last tagged call.
		if (behaviourReporter == null || !StringUtils.isEqual(currentTag, tag)) {
			currentTag = tag;
			behaviourReporter = new BehaviourReporter(AppContextHolder.getContext(),
					BuildConfigHelper.getBehaviourDir(), tag, listener);
		}
		behaviourReporter.setListener(listener);
		behaviourReporter.setFilePath(BuildConfigHelper.getBehaviourDir(), tag);
		behaviourReporter.report();
	}

	public synchronized static void reportBehaviour(ReportListener listener) {
		logger.d("StatReportBehaviourLog()");
		// Shares behaviourReporter with the tagged overload but leaves currentTag alone. A later
		// tagged call with the old tag therefore reuses this reporter, and setFilePath moves it
		// back to that tag.
		if (behaviourReporter == null) {
			behaviourReporter = new BehaviourReporter(AppContextHolder.getContext(),
					BuildConfigHelper.getBehaviourDir(), ".behaviour", listener);
		}
		behaviourReporter.setListener(listener);
		behaviourReporter.setFilePath(BuildConfigHelper.getBehaviourDir(), ".behaviour");
		behaviourReporter.report();
	}

	public synchronized static void reportCrash(ReportListener listener) {
		logger.d("StatReportCrashLog()");
		if (crashReporter == null) {
			crashReporter = new CrashReporter(AppContextHolder.getContext(), BuildConfigHelper.getCrashDir(),
					".crash", listener);
		}
		crashReporter.setFilePath(BuildConfigHelper.getCrashDir(), ".crash");
		crashReporter.setListener(listener);
		crashReporter.report();
	}

	public synchronized static void reportFile(ReportListener listener) {
		logger.d("StatReportFileLog()");
		if (fileReporter == null) {
			fileReporter = new FileReporter(AppContextHolder.getContext(), BuildConfigHelper.getLogDir(),
					".log", listener);
		}
		fileReporter.setFilePath(BuildConfigHelper.getLogDir(), ".log");
		fileReporter.setListener(listener);
		fileReporter.report();
	}
}
