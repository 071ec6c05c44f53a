package com.zenredor.arm64hostprobe;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.elvatro.connection.TopScanProtocol;
import com.zenredor.transport.TopScanRawLink;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** Bridges a raw Bluetooth session to the original Diagnose byte channel. */
public final class OriginalRawSession implements AutoCloseable {
  public interface Listener {
    /** Runs after the transport connects, before the original Bluetooth flag is set. */
    default void onTransportBound(OriginalRawSession session) throws IOException {}
    void onConnected(OriginalRawSession session);
    /** Reports each chunk after it has been delivered to original Diagnose.putRecBtCmd. */
    default void onReceived(OriginalRawSession session, int length) {}
    default void onWritten(OriginalRawSession session, long token, int length) {}
    /** Called after a pin-16 reply whose raw value is in the 0..65535 range. */
    default void onVoltageMeasured(OriginalRawSession session, int rawValue) {}
    void onDisconnected(OriginalRawSession session, TopScanRawLink.End origin, IOException cause);
  }

  /**
   * At most one session owns the bridge process-wide. owner, closing and bridgeFailure are guarded
   * by OWNER_LOCK.
   */
  private static final AtomicLong IDS = new AtomicLong();
  private static final Object OWNER_LOCK = new Object();
  private static OriginalRawSession owner;

  public final long id = IDS.incrementAndGet();
  private final Listener listener;
  private final VoltageObserver voltageObserver = new VoltageObserver();
  private final Object diagnose;
  private final Method putRecBtCmd;
  private final Field connectedFlag;
  private final TopScanRawLink raw;
  private volatile TopScanRawLink.Session transport;
  private boolean closing;
  private IOException bridgeFailure;

  private OriginalRawSession(ClassLoader loader, Listener listener) throws Exception {
    if (listener == null) throw new NullPointerException("listener");
    this.listener = listener;
    Class<?> diagnoseClass = Class.forName("com.dorritro.diagnose.module.Diagnose", true, loader);
    diagnose = call(diagnoseClass.getMethod("getInstance"), null);
    if (diagnose == null) throw new IOException("Initialize original Diagnose with its real Messenger first");
    putRecBtCmd = diagnoseClass.getMethod("putRecBtCmd", byte[].class);
    connectedFlag = Class.forName("com.dorritro.bluetooth.module.Constants", true, loader)
        .getField("isBTBlueConnectDevice");
    if (connectedFlag.getType() != boolean.class) throw new IOException("Unexpected original BT flag type");
    raw = new TopScanRawLink(new TopScanRawLink.Listener() {
      // Ownership is checked again after onTransportBound because that callback runs unlocked. The
      // flag is set only if this session still owns a connected transport.
      @Override public void onConnected(TopScanRawLink.Session bound) {
        synchronized (OWNER_LOCK) {
          if (!owns(bound) || closing || !bound.isConnected()) return;
        }
        try { OriginalRawSession.this.listener.onTransportBound(OriginalRawSession.this); }
        catch (Exception e) { failBridge("Cannot bind original Bluetooth transport", e); return; }
        synchronized (OWNER_LOCK) {
          if (!owns(bound) || closing || !bound.isConnected()) return;
          try { connectedFlag.setBoolean(null, true); }
          catch (Exception e) { failBridge("Cannot set original Bluetooth state", e); return; }
        }
        OriginalRawSession.this.listener.onConnected(OriginalRawSession.this);
      }
      // putRecBtCmd runs outside the lock. If it throws, the bridge is torn down and no voltages
      // or onReceived are reported for the chunk.
      @Override public void onBytes(TopScanRawLink.Session bound, byte[] bytes) {
        synchronized (OWNER_LOCK) { if (!owns(bound)) return; }
        try {
          call(putRecBtCmd, diagnose, new Object[] { bytes });
        }
        catch (Exception e) { failBridge("Original putRecBtCmd failed", e); return; }
        List<Integer> voltages;
        // Replies are parsed only after rechecking ownership, so a session closed mid-delivery
        // reports no voltages.
        synchronized (OWNER_LOCK) { if (!owns(bound)) return; voltages = voltageObserver.replies(bytes); }
        for (int rawValue : voltages) {
          try { OriginalRawSession.this.listener.onVoltageMeasured(OriginalRawSession.this, rawValue); }
          catch (RuntimeException ignored) { Log.w("ZENREDOR-ARM64", "Voltage observer callback ignored", ignored); }
        }
        // Listener callbacks run outside OWNER_LOCK.
        OriginalRawSession.this.listener.onReceived(OriginalRawSession.this, bytes.length);
      }
      @Override public void onWritten(TopScanRawLink.Session bound, long token, int length) {
        synchronized (OWNER_LOCK) { if (!owns(bound)) return; }
        OriginalRawSession.this.listener.onWritten(OriginalRawSession.this, token, length);
      }
      // The outcome keeps the transport cause first, with bridge failures suppressed onto it.
      // Ownership is released in finally even if the listener throws.
      @Override public void onDisconnected(TopScanRawLink.Session bound, TopScanRawLink.End origin, IOException cause) {
        IOException outcome;
        try {
          synchronized (OWNER_LOCK) {
            if (!owns(bound)) return;
            closing = true;
            clearOwnedFlag();
            outcome = combine(cause, bridgeFailure);
          }
          OriginalRawSession.this.listener.onDisconnected(OriginalRawSession.this, origin, outcome);
        } finally {
          synchronized (OWNER_LOCK) { if (owner == OriginalRawSession.this) owner = null; }
          raw.close();
        }
      }
    });
  }

  public static OriginalRawSession connect(BluetoothDevice selected, Listener listener) throws Exception {
    return connect(OriginalRawSession.class.getClassLoader(), selected, listener);
  }

  /**
   * Refuses if another session owns the bridge or the shared flag is already true. On any failure,
   * ownership is released and the link closed.
   */
  public static OriginalRawSession connect(ClassLoader loader, BluetoothDevice selected, Listener listener) throws Exception {
    if (selected == null) throw new NullPointerException("selected device");
    OriginalRawSession session = new OriginalRawSession(loader, listener);
    synchronized (OWNER_LOCK) {
      try {
        if (owner != null) throw new IOException("Original raw bridge is already owned");
        if (session.connectedFlag.getBoolean(null)) {
          throw new IOException("Original Bluetooth state is already active; close its owner first");
        }
        owner = session;
        // raw.connect runs under OWNER_LOCK, so callbacks block in owns() until transport is
        // assigned.
        session.transport = session.raw.connect(selected);
      } catch (Exception e) {
        if (owner == session) owner = null;
        session.raw.close();
        throw e;
      }
    }
    return session;
  }

  /** Writes the CMD bytes of an original TYPE1 request to the transport. */
  public long sendType1(Message message) throws IOException {
    if (message == null) throw new IOException("Missing original Messenger request");
    Bundle data = message.getData();
    int type = data.getInt("TYPE", -1);
    if (type == 7) throw new IOException("TYPE7 BLE/TProg transport is not supported");
    if (type != 1) throw new IOException("Expected original TYPE1 request, got " + type);
    byte[] bytes = data.getByteArray("CMD");
    if (bytes == null || bytes.length == 0) throw new IOException("Missing original TYPE1 CMD bytes");
    synchronized (OWNER_LOCK) {
      // Write under OWNER_LOCK so close cannot interleave with the ownership check.
      TopScanRawLink.Session bound = transport;
      // A send is allowed only while this session is owner, not closing, and has a connected
      // transport.
      if (owner != this || closing || bound == null || !bound.isConnected()) {
        throw new IOException("Original raw session is not connected: " + id);
      }
      // The sequence is registered before writing so a fast reply finds it pending. It is
      // forgotten again if the write fails.
      try { voltageObserver.request(bytes); }
      catch (RuntimeException ignored) { Log.w("ZENREDOR-ARM64", "Voltage request observer ignored", ignored); }
      try {
        return bound.write(bytes);
      } catch (IOException e) {
        try { voltageObserver.forget(bytes); }
        catch (RuntimeException ignored) {}
        throw e;
      }
    }
  }

  static final class VoltageObserver {
    private final TopScanProtocol.Decoder decoder = new TopScanProtocol.Decoder();
    private final LinkedHashSet<Integer> pendingVoltage = new LinkedHashSet<>();

    /**
     * Tracks only requests that equal readPin16Voltage for their own sequence, read from offset 8.
     * It holds at most 32 sequences, evicting the oldest first.
     */
    synchronized boolean request(byte[] bytes) {
      if (bytes == null || bytes.length < 12) return false;
      int sequence = integer(bytes, 8);
      if (!Arrays.equals(bytes, TopScanProtocol.readPin16Voltage(sequence))) return false;
      if (pendingVoltage.size() >= 32) pendingVoltage.remove(pendingVoltage.iterator().next());
      pendingVoltage.add(sequence);
      return true;
    }

    synchronized void forget(byte[] bytes) {
      if (bytes == null || bytes.length < 12) return;
      pendingVoltage.remove(integer(bytes, 8));
    }

    synchronized List<Integer> replies(byte[] bytes) {
      ArrayList<Integer> values = new ArrayList<>();
      if (bytes == null) return values;
      try {
        for (TopScanProtocol.Frame frame : decoder.accept(bytes, bytes.length)) {
          // Each pending sequence matches one reply. Frames with unknown sequences are skipped.
          if (!pendingVoltage.remove(frame.sequence)) continue;
          try {
            int value = frame.pin16VoltageRaw();
            if (value >= 0 && value <= 0xffff) values.add(value);
          } catch (RuntimeException ignored) {}
        }
      } catch (RuntimeException ignored) {
        // Voltage observation failures are ignored.
      }
      return values;
    }

    synchronized void clear() { pendingVoltage.clear(); }
  }

  /**
   * Little-endian int. Bytes 01 02 00 00 give 0x0201 = 513. The caller must ensure offset + 3 is
   * in range.
   */
  private static int integer(byte[] bytes, int offset) {
    return (bytes[offset] & 0xff) | ((bytes[offset + 1] & 0xff) << 8)
        | ((bytes[offset + 2] & 0xff) << 16) | ((bytes[offset + 3] & 0xff) << 24);
  }

  public boolean isConnected() {
    synchronized (OWNER_LOCK) { return owner == this && !closing && transport != null && transport.isConnected(); }
  }

  public String address() { TopScanRawLink.Session bound = transport; return bound == null ? "" : bound.address; }

  /**
   * The flag is cleared only if this session still owns it. owner itself is released in
   * onDisconnected, so a new connect fails until that callback runs.
   */
  @Override public void close() {
    synchronized (OWNER_LOCK) {
      closing = true;
      voltageObserver.clear();
      if (owner == this) clearOwnedFlag();
    }
    raw.close();
  }

  /**
   * Returns false if no transport was ever bound.
   */
  public boolean awaitClosed(long timeout, TimeUnit unit) throws InterruptedException {
    TopScanRawLink.Session bound = transport;
    return bound != null && bound.awaitClosed(timeout, unit);
  }

  private boolean owns(TopScanRawLink.Session bound) {
    return owner == this && transport == bound;
  }

  private void clearOwnedFlag() {
    try {
      connectedFlag.setBoolean(null, false);
    } catch (Exception e) {
      bridgeFailure = combine(bridgeFailure, new IOException("Cannot clear original BT state", e));
    }
  }

  /**
   * Records the failure and stops the bridge. raw.close runs outside the lock, and the disconnect
   * callback then reports the combined failure.
   */
  private void failBridge(String message, Exception cause) {
    synchronized (OWNER_LOCK) {
      bridgeFailure = combine(bridgeFailure, new IOException(message, cause));
      closing = true;
      if (owner == this) clearOwnedFlag();
    }
    raw.close();
  }

  /**
   * Keeps the first failure and attaches later ones as suppressed. The same instance is never
   * suppressed onto itself, which addSuppressed would reject.
   */
  private static IOException combine(IOException primary, IOException secondary) {
    if (primary == null) return secondary;
    if (secondary != null && primary != secondary) primary.addSuppressed(secondary);
    return primary;
  }

  private static Object call(Method method, Object target, Object... args) throws Exception {
    try { return method.invoke(target, args); }
    catch (InvocationTargetException e) {
      Throwable cause = e.getCause();
      if (cause instanceof Exception) throw (Exception) cause;
      if (cause instanceof Error) throw (Error) cause;
      throw new IOException("Original Java callback failed", cause);
    }
  }
}
