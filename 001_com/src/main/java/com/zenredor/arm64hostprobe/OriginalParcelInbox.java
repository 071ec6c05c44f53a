package com.zenredor.arm64hostprobe;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;

/** Captures original FileDescriptor payloads during Binder callback dispatch, then decodes them by UUID. */
public final class OriginalParcelInbox implements AutoCloseable {
  /**
   * Limits: one payload is at most 16 MiB, and buffered bytes total at most 32 MiB across at most
   * 64 entries. That allows two full-size payloads at once.
   */
  private static final int MAX_PAYLOAD = 16 * 1024 * 1024;
  private static final int MAX_PENDING_BYTES = 32 * 1024 * 1024;
  private static final int MAX_PENDING_MESSAGES = 64;
  private static final String ASHMEM = "com.dorritro.diagnose.ashmem.";
  private static final String BEANS = "com.dorritro.diagnose.service.jni.diagnostic.bean.";

  private final ClassLoader loader; private final Binder binder = new Binder();
  private final Object original; private final Method setFile, getRecord, startRemoteActivity, decode;
  private final LinkedHashMap<String, Entry> pending = new LinkedHashMap<>();
  private int pendingBytes; private boolean closed;
  private ParcelFileDescriptor retainedOriginal; private volatile String lastFailure = "";

  private static final class Entry {
    final byte[] bytes; final IOException failure;
    Entry(byte[] bytes, IOException failure) { this.bytes = bytes; this.failure = failure; }
  }

  private OriginalParcelInbox(ClassLoader loader) throws Exception {
    this.loader = loader;
    Class<?> itf = Class.forName(ASHMEM + "IMemoryManager", true, loader);
    Class<?> impl = Class.forName(ASHMEM + "MemoryManagerService", true, loader);
    original = call(impl.getMethod("getInstance"), null);
    setFile = impl.getMethod("setFile", ParcelFileDescriptor.class, String.class, int.class);
    getRecord = impl.getMethod("getParcelFileDescriptor", String.class);
    startRemoteActivity = impl.getMethod("startRemoteActivity");
    decode = Class.forName(ASHMEM + "ParcelUtils", true, loader).getMethod("bytesToParcelable", byte[].class, Parcelable.Creator.class);
    String descriptor = (String) itf.getField("descriptor").get(null);
    // The proxy implements the manager interface. setFile is captured, startRemoteActivity is
    // forwarded to the loaded singleton, and equals and hashCode use identity. Any other call
    // throws, so unexpected use surfaces to the Binder caller.
    binder.attachInterface((IInterface) Proxy.newProxyInstance(loader, new Class<?>[] { itf }, (proxy, method, args) -> {
      switch (method.getName()) {
        case "asBinder": return binder;
        case "setFile": capture((ParcelFileDescriptor) args[0], (String) args[1], (Integer) args[2]); return null;
        case "startRemoteActivity": return call(startRemoteActivity, original);
        case "toString": return "ZENREDOR original FD inbox";
        case "equals": return proxy == args[0];
        case "hashCode": return System.identityHashCode(proxy);
        default: throw new UnsupportedOperationException(method.toString());
      }
    }), descriptor);
  }

  public static OriginalParcelInbox connect() throws Exception { return connect(OriginalParcelInbox.class.getClassLoader()); }

  public static OriginalParcelInbox connect(ClassLoader loader) throws Exception {
    OriginalParcelInbox inbox = new OriginalParcelInbox(loader);
    call(Class.forName(ASHMEM + "MemoryManagerNative", true, loader).getMethod("connectBinder", IBinder.class), null, inbox.binder);
    return inbox;
  }

  /**
   * Runs on the Binder thread. The descriptor is owned here. If setFile never accepts it, the
   * finally block closes it. Once accepted, it becomes the single retained descriptor and the
   * previously retained one is closed.
   */
  private synchronized void capture(ParcelFileDescriptor descriptor, String uuid, int length) throws RemoteException {
    boolean accepted = false;
    try {
      if (closed) throw new IOException("Original FD inbox is closed");
      // setFile runs before any validation, so the loaded manager holds the record even when this
      // capture later fails.
      call(setFile, original, descriptor, uuid, length);
      accepted = true;
      ParcelFileDescriptor previous = retainedOriginal;
      retainedOriginal = descriptor;
      // The identity check keeps the descriptor just retained from being closed when the same
      // object arrives again.
      if (previous != descriptor) closeFd(previous);
      // Verify the record stored by the original manager for this UUID.
      Object record = call(getRecord, original, uuid);
      if (record == null) throw new IOException("Original FD record missing: " + uuid);
      Class<?> type = record.getClass();
      ParcelFileDescriptor recordFd = (ParcelFileDescriptor) type.getField("descriptor").get(record);
      String recordUuid = (String) type.getField("fileName").get(record);
      int recordLength = type.getField("len").getInt(record);
      if (uuid == null || uuid.isEmpty() || !uuid.equals(recordUuid) || recordLength != length)
        throw new IOException("Original FD record metadata mismatch");
      if (recordFd == null || length <= 0 || length > MAX_PAYLOAD)
        throw new IOException("Invalid FD or payload length: " + length);
      if (recordFd != descriptor) throw new IOException("Original manager changed handed-off FD ownership");
      // A duplicate goes to the catch block, which drops the earlier captured bytes and stores a
      // failure entry in their place.
      if (pending.containsKey(uuid)) throw new IOException("Duplicate original UUID: " + uuid);
      // The subtraction form avoids int overflow. With 30 MiB pending, a 4 MiB payload fails
      // because 4 > 32 - 30.
      if (pending.size() >= MAX_PENDING_MESSAGES || length > MAX_PENDING_BYTES - pendingBytes)
        throw new IOException("Original FD inbox resource limit exceeded");
      byte[] bytes = new byte[length];
      // Read through a duplicate so the retained descriptor stays open.
      try (ParcelFileDescriptor.AutoCloseInputStream input = new ParcelFileDescriptor.AutoCloseInputStream(ParcelFileDescriptor.dup(recordFd.getFileDescriptor()))) {
        int read = 0;
        while (read < length) {
          int count = input.read(bytes, read, length - read);
          if (count < 0) throw new EOFException("Original payload ended at " + read + "/" + length);
          // InputStream.read() blocks until a byte or end of stream, so this branch cannot spin.
          if (count == 0) {
            // No bytes returned despite space left: fall back to a single-byte read.
            int one = input.read();
            if (one < 0) throw new EOFException("Original payload ended at " + read + "/" + length);
            bytes[read] = (byte) one; read += 1;
            continue;
          }
          read += count;
        }
      }
      pending.put(uuid, new Entry(bytes, null)); pendingBytes += length;
    } catch (Exception e) {
      IOException failure = e instanceof IOException ? (IOException) e : new IOException("Original FD capture failed", e);
      lastFailure = failure.toString();
      // Failures for a null or empty UUID are not stored and show up only through lastFailure.
      if (uuid != null && !uuid.isEmpty()) {
        Entry old = pending.remove(uuid); if (old != null && old.bytes != null) pendingBytes -= old.bytes.length;
        // A failure entry replaces any earlier entry for the UUID. It counts toward the message
        // limit but not the byte total, and is skipped when closed or full.
        if (!closed && pending.size() < MAX_PENDING_MESSAGES) pending.put(uuid, new Entry(null, failure));
      }
      // Rethrown as RemoteException so the Binder caller receives the failure message.
      RemoteException exception = new RemoteException(lastFailure); exception.initCause(failure); throw exception;
    } finally {
      if (!accepted) closeFd(descriptor);
    }
  }

  /**
   * Each UUID can be taken once. The entry is removed even when it holds a failure, and that
   * failure is thrown on this single take.
   */
  public synchronized byte[] takeBytes(String requestedUuid) throws IOException {
    if (closed) throw new IOException("Original FD inbox is closed");
    Entry entry = pending.remove(requestedUuid);
    if (entry == null) {
      throw new IOException("Original UUID not captured: " + requestedUuid + (lastFailure.isEmpty() ? "" : "; last failure=" + lastFailure));
    }
    if (entry.bytes != null) pendingBytes -= entry.bytes.length;
    if (entry.failure != null) throw entry.failure;
    return entry.bytes;
  }

  /**
   * The TYPE code selects a bean class in the BEANS package, and 118 and 120 share one class. An
   * unhandled TYPE throws before takeBytes, so the entry stays pending. A later lookup or decode
   * failure has already consumed it.
   */
  public Object takeBean(int type, String requestedUuid) throws Exception {
    String bean; switch (type) {
      case 101: bean = "MenuBean"; break; case 102: bean = "ReportBean"; break; case 103: bean = "EcuInfoBean"; break;
      case 104: bean = "FileDialogBean"; break; case 105: bean = "FreezeBean"; break; case 106: bean = "ListBean"; break;
      case 107: bean = "ActiveBean"; break; case 108: bean = "InputBean"; break; case 109: bean = "WebBean"; break;
      case 110: bean = "TroubleBean"; break; case 111: bean = "MsgBoxBean"; break; case 112: bean = "SystemBean"; break;
      case 113: bean = "LiveDataBean"; break; case 114: bean = "StdMsgBoxBean"; break; case 116: bean = "ReportJsonBean"; break;
      case 117: bean = "FreqWaveBean"; break; case 119: bean = "PopupBean"; break; case 121: bean = "CArtiCoilReaderBean"; break;
      case 122: bean = "ArtiPictureBean"; break; case 123: bean = "FcaBean"; break; case 124: bean = "ObdReviewBean"; break;
      case 125: bean = "StdMsgBoxGroupBean"; break; case 126: bean = "StdMsgBoxDsBean"; break; case 127: bean = "WheelBrowBean"; break;
      case 128: bean = "FuelLevelBean"; break; case 129: bean = "FloatMiniBean"; break; case 131: bean = "HidMenuBean"; break;
      case 132: bean = "HiddenBean"; break; case 133: bean = "MiniInputBean"; break; case 137: bean = "DiagnoseToastBean"; break;
      case 192: bean = "StdMsgBoxPbBean"; break; case 118: case 120: bean = "MiniMsgBoxBean"; break;
      default: throw new IOException("Original Parcelable TYPE is not handled: " + type);
    }
    byte[] bytes = takeBytes(requestedUuid);
    // Decode through the bean's own CREATOR.
    Class<?> beanClass = Class.forName(BEANS + bean, true, loader);
    Object creator = beanClass.getField("CREATOR").get(null);
    Object result = call(decode, null, bytes, creator);
    // isInstance also rejects a null result.
    if (!beanClass.isInstance(result)) throw new IOException("Original CREATOR returned wrong bean type");
    return result;
  }

  public String lastFailure() { return lastFailure; }

  /**
   * After close, captures and takes fail, buffered payloads are dropped and the retained
   * descriptor is closed.
   */
  @Override public synchronized void close() {
    closed = true; pending.clear(); pendingBytes = 0; closeFd(retainedOriginal); retainedOriginal = null;
  }

  private static void closeFd(ParcelFileDescriptor descriptor) {
    try { if (descriptor != null) descriptor.close(); } catch (IOException ignored) {}
  }

  /**
   * Unwraps InvocationTargetException so callers see the target method's own exception.
   */
  private static Object call(Method method, Object target, Object... args) throws Exception {
    try { return method.invoke(target, args); }
    catch (InvocationTargetException e) {
      Throwable cause = e.getCause(); if (cause instanceof Exception) throw (Exception) cause;
      if (cause instanceof Error) throw (Error) cause; throw new IOException("Original Java invocation failed", cause);
    }
  }
}
