/*
 * Runs a shell command in a new sh or su process and returns its exit code together with all it
 * wrote to stdout and stderr. The command goes to the shell's stdin followed by exit. Stderr is
 * drained on a separate thread while stdout is read on the caller's thread, and the process is
 * destroyed in the finally block whether the run succeeded or not.
 */
package com.calvira.sdk.util.emu;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * @desc 执行shell命令
 */
public class ShellAdbUtils {

    /**
     * result stays -1 when starting, reading or waiting fails, which marks a run that did not
     * complete.
     */
    public static class CommandResult {
        public int result = -1;
        public String successMsg;
        public String errorMsg;
    }

    /**
     * @param isRoot true 用su执行
     */
    public static CommandResult execCommand(String command, boolean isRoot) {
        CommandResult commandResult = new CommandResult();
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            // The trailing exit makes the shell quit after the command, so the reads below reach
            // end of stream instead of blocking; closing stdin then signals that no more input is
            // coming.
            os.write((command + "\nexit\n").getBytes());
            os.flush();
            os.close();
            final Process proc = process;
            FutureTask<String> errTask = new FutureTask<String>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return readAll(new BufferedReader(new InputStreamReader(proc.getErrorStream())));
                }
            });
            // Reading stderr in parallel keeps the child from stalling on a full error pipe while
            // stdout is being read.
            new Thread(errTask).start();
            commandResult.successMsg = readAll(new BufferedReader(new InputStreamReader(process.getInputStream())));
            // get blocks until the stderr thread has read to the end.
            commandResult.errorMsg = errTask.get();
            // waitFor runs only after both streams are drained, so the child cannot block on
            // unread output before it exits.
            commandResult.result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // destroy runs even after an exception, so a shell stuck waiting does not outlive
                // the call.
                process.destroy();
            }
        }
        return commandResult;
    }

    private static String readAll(BufferedReader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Every line, including the last, gets a newline appended, because readLine has
            // already removed the original separators.
            builder.append(line).append('\n');
        }
        reader.close();
        return builder.toString();
    }
}
