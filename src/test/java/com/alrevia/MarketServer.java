package com.alrevia;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The market stand-in: python3's static file server over a folder, on this machine (port 0 picks a free port).
 */
public final class MarketServer implements AutoCloseable {
    private final Process process;
    public final String host;

    public MarketServer(File dir, int port) throws IOException {
        // -u turns off Python's output buffering so the start line arrives at once. Merging stderr
        // into stdout makes an error message the line that is read.
        process = new ProcessBuilder("python3", "-u", "-m", "http.server", String.valueOf(port), "--bind", "127.0.0.1",
                "--directory", dir.getAbsolutePath()).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = out.readLine();
        Matcher m = Pattern.compile("port (\\d+)").matcher(String.valueOf(line));
        if (!m.find()) {
            process.destroy();
            throw new IOException("market server did not start: " + line);
        }
        host = "http://127.0.0.1:" + m.group(1);
        // Reads and discards the request log for the life of the process. Without it, the pipe
        // could fill and stall the server.
        Thread drain = new Thread(() -> out.lines().forEach(l -> { }));
        drain.setDaemon(true);
        drain.start();
    }

    @Override
    public void close() {
        process.destroy();
    }
}
