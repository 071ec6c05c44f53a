package com.renvenix.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the factory FTP server (com.evnodex.factory.FTPUtils, FactoryActivity's download
 * buttons), on the loopback address and a free port. It serves the files of a root folder to one
 * account and answers the commands the app's FTP client sends: USER/PASS (checked), SYST, TYPE,
 * CWD, PASV, LIST (Unix listing of the folder), RETR (the file's bytes) and QUIT; a command before a
 * good login is refused with 530. It keeps the commands received and counts the file bytes sent.
 */
public class FtpServer {
    private final ServerSocket control;
    private final File root;
    private final String user;
    private final String password;
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private volatile long bytesSent;

    public FtpServer(File root, String user, String password) throws IOException {
        this.root = root;
        this.user = user;
        this.password = password;
        control = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!control.isClosed()) {
                try (Socket client = control.accept()) {
                    session(client);
                } catch (IOException closed) {
                    // the next client, or the server stopped
                }
            }
        }, "ftp-standin");
        accept.setDaemon(true);
        accept.start();
    }

    public String host() {
        return control.getInetAddress().getHostAddress();
    }

    public int port() {
        return control.getLocalPort();
    }

    /** The command lines received, in order. */
    public List<String> commands() {
        return commands;
    }

    /** The bytes of files sent by RETR. */
    public long bytesSent() {
        return bytesSent;
    }

    public void stop() throws IOException {
        control.close();
    }

    private void session(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = client.getOutputStream();
        reply(out, "220 Factory FTP stand-in ready");
        String given = null;
        boolean loggedIn = false;
        String cwd = "";
        ServerSocket passive = null;
        try {
            for (String line; (line = in.readLine()) != null; ) {
                commands.add(line);
                int space = line.indexOf(' ');
                String command = (space < 0 ? line : line.substring(0, space)).toUpperCase(Locale.ROOT);
                String arg = space < 0 ? "" : line.substring(space + 1).trim();
                if (command.equals("USER")) {
                    given = arg;
                    reply(out, "331 Password required for " + arg);
                } else if (command.equals("PASS")) {
                    loggedIn = user.equals(given) && password.equals(arg);
                    reply(out, loggedIn ? "230 Logged in" : "530 Login incorrect");
                } else if (command.equals("QUIT")) {
                    reply(out, "221 Goodbye");
                    return;
                } else if (!loggedIn) {
                    reply(out, "530 Please login with USER and PASS");
                } else if (command.equals("SYST")) {
                    reply(out, "215 UNIX Type: L8");
                } else if (command.equals("TYPE")) {
                    reply(out, "200 Type set to " + arg);
                } else if (command.equals("CWD")) {
                    // the app names folders from the root ("/SYSTEM")
                    boolean folder = new File(root, arg).isDirectory();
                    cwd = folder ? arg : cwd;
                    reply(out, folder ? "250 Directory is " + arg : "550 " + arg + ": No such directory");
                } else if (command.equals("PASV")) {
                    if (passive != null) {
                        passive.close();
                    }
                    passive = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                    int port = passive.getLocalPort();
                    reply(out, "227 Entering Passive Mode (" + host().replace('.', ',') + ","
                            + (port >> 8) + "," + (port & 0xff) + ")");
                } else if (command.equals("LIST") || command.equals("RETR")) {
                    File folder = new File(root, cwd);
                    File file = new File(folder, arg);
                    if (passive == null) {
                        reply(out, "425 Use PASV first");
                    } else if (command.equals("RETR") && !file.isFile()) {
                        reply(out, "550 " + arg + ": No such file");
                    } else {
                        reply(out, "150 Opening BINARY mode data connection");
                        try (Socket data = passive.accept(); OutputStream dataOut = data.getOutputStream()) {
                            if (command.equals("RETR")) {
                                byte[] bytes = Files.readAllBytes(file.toPath());
                                dataOut.write(bytes);
                                bytesSent += bytes.length;
                            } else {
                                for (File entry : folder.listFiles()) {
                                    dataOut.write(((entry.isDirectory() ? "drwxr-xr-x" : "-rw-r--r--")
                                            + " 1 ftp ftp " + entry.length() + " Jan 01 2026 " + entry.getName()
                                            + "\r\n").getBytes(StandardCharsets.UTF_8));
                                }
                            }
                        }
                        passive.close();
                        passive = null;
                        reply(out, "226 Transfer complete");
                    }
                } else {
                    reply(out, "502 Command not implemented");
                }
            }
        } finally {
            if (passive != null) {
                passive.close();
            }
        }
    }

    private static void reply(OutputStream out, String line) throws IOException {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
