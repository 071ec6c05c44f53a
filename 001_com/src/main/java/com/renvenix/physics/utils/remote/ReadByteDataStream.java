package com.renvenix.physics.utils.remote;

import android.content.Context;
import android.content.Intent;

import com.renvenix.physics.impl.IPhysics;
import com.renvenix.physics.utils.ByteHexHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reader thread of a connector link. It collects the bytes the connector sends, cuts them into
 * answer frames (55 AA F8 F0, two length bytes, the body, one XOR checksum byte) and hands each
 * complete frame, as hex, to the link as its current command, ending the link's wait. When the
 * link ends by itself the app is told the connector is disconnected.
 */
public class ReadByteDataStream implements Runnable {

    private static final byte[] ANSWER_HEAD = {(byte) 0x55, (byte) 0xAA, (byte) 0xF8, (byte) 0xF0};
    private static final int HEADER_LENGTH = 6;

    private final IPhysics physics;
    private final InputStream input;
    private final OutputStream output;
    private final ByteArrayOutputStream total = new ByteArrayOutputStream();
    private volatile boolean running = true;

    public ReadByteDataStream(IPhysics physics, InputStream input, OutputStream output) {
        this.physics = physics;
        this.input = input;
        this.output = output;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        while (running) {
            int n;
            try {
                n = input.read(buffer);
            } catch (IOException e) {
                break;
            }
            if (n < 0) {
                break;
            }
            synchronized (total) {
                total.write(buffer, 0, n);
                takeFrames();
            }
        }
        if (running) {
            running = false;
            Context context = physics.getContext();
            if (context != null) {
                Intent intent = new Intent(IPhysics.ACTION_DPU_DEVICE_CONNECT_DISCONNECTED);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        }
    }

    private void takeFrames() {
        byte[] data = total.toByteArray();
        int start = 0;
        while (true) {
            int head = indexOfHead(data, start);
            if (head < 0 || data.length - head < HEADER_LENGTH) {
                start = head < 0 ? Math.max(start, data.length - ANSWER_HEAD.length + 1) : head;
                break;
            }
            int bodyLength = ((data[head + 4] & 0xFF) << 8) | (data[head + 5] & 0xFF);
            int frameLength = HEADER_LENGTH + bodyLength + 1;
            if (data.length - head < frameLength) {
                start = head;
                break;
            }
            int xor = 0;
            for (int i = head + 2; i < head + frameLength - 1; i++) {
                xor ^= data[i] & 0xFF;
            }
            if ((byte) xor == data[head + frameLength - 1]) {
                physics.setCommand(ByteHexHelper.bytesToHexStringWithSearchTable(data, head, frameLength));
                physics.setCommand_wait(false);
                start = head + frameLength;
            } else {
                start = head + 1;
            }
        }
        total.reset();
        if (start < data.length) {
            total.write(data, Math.max(start, 0), data.length - Math.max(start, 0));
        }
    }

    private static int indexOfHead(byte[] data, int from) {
        for (int i = Math.max(from, 0); i + ANSWER_HEAD.length <= data.length; i++) {
            if (data[i] == ANSWER_HEAD[0] && data[i + 1] == ANSWER_HEAD[1]
                    && data[i + 2] == ANSWER_HEAD[2] && data[i + 3] == ANSWER_HEAD[3]) {
                return i;
            }
        }
        return -1;
    }

    /** Drops bytes received but not yet framed. */
    public void clearTotalBuffer() {
        synchronized (total) {
            total.reset();
        }
    }

    /** Stops reading; the link closes its own streams. */
    public void cancel() {
        running = false;
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
