/*
 * Starts an external process and captures only its standard output. It waits for the process to
 * exit only after that output reaches end of stream.
 */
package cn.peltano.common.util.sysinfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a command and returns its output lines, trimmed, with blank lines dropped.
 */
class CommandUtil {

	public static List<String> runCommandToList(String[] command) throws IOException, InterruptedException {
		// Inheriting stderr keeps the child from blocking on a full error pipe while stdout is
		// being read.
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		List<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0) {
					lines.add(line);
				}
			}
		}
		// The exit code is not checked, so a failing command still returns whatever it printed.
		process.waitFor();
		return lines;
	}

}
