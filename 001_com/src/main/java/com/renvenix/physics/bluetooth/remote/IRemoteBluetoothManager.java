/*
 * Defines a Binder interface for driving a Bluetooth link, either in another process or in the
 * same one. It covers connect and close calls, several flags and strings, and byte-level read and
 * write calls shaped like an InputStream and OutputStream. Stub is the service side: a subclass
 * implements the methods, and onTransact turns each numbered transaction into one of those calls,
 * reading arguments and writing results in a fixed order. Proxy is the client side: each method
 * packs its arguments into a Parcel, sends them under the matching code, and reads the reply back
 * in the same order. asInterface picks between the two, and Default is a no-op implementation that
 * Proxy can fall back to when transact returns false.
 */
package com.renvenix.physics.bluetooth.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a Proxy call crosses a process boundary. The
 * methods are declared in alphabetical order, but their transaction codes follow a different
 * order, given by the TRANSACTION_ constants in Stub. The Stub and Proxy must agree on each
 * method's code and on the order of its Parcel fields.
 */
public interface IRemoteBluetoothManager extends IInterface {
    /**
     * Transaction 7. The Proxy writes serialNo and then deviceAddress as strings, and onTransact
     * reads them in that same order. Swapping the parameters on only one side would put each value
     * into the other's slot.
     */
    void autoConnectBluetooth(String serialNo, String deviceAddress) throws RemoteException;

    /**
     * Transaction 6, with no arguments. physicalCloseDevice is a separate call on transaction 25.
     */
    void closeDevice() throws RemoteException;

    /**
     * Transaction 8; deviceAddress is the single string argument.
     */
    void connectBluetooth(String deviceAddress) throws RemoteException;

    /**
     * Transaction 26, handled in the nested switch of onTransact; the reply carries the string
     * after the no-exception header.
     */
    String getBluetoothDeviceAddress() throws RemoteException;

    String getCommand() throws RemoteException;

    /**
     * Transaction 3. Booleans cross the Parcel as an int, 1 for true and 0 for false, and the
     * reading side treats any nonzero int as true.
     */
    boolean getCommand_wait() throws RemoteException;

    String getDeviceName() throws RemoteException;

    boolean getIsRemoteClientDiagnoseMode() throws RemoteException;

    boolean getIsSupportOneRequestMoreAnswerDiagnoseMode() throws RemoteException;

    String getSerialNo() throws RemoteException;

    /**
     * Transaction 1. The int is passed through unchanged, and the Default implementation answers
     * 0.
     */
    int getState() throws RemoteException;

    /**
     * Transaction 19. Returns whatever int the service reports, or 0 from Default.
     */
    int inputStream_available() throws RemoteException;

    void inputStream_close() throws RemoteException;

    /**
     * Transaction 17. A single int comes back in the reply, and Proxy reads it with readInt.
     */
    int inputStream_read0() throws RemoteException;

    /**
     * Transaction 18, the only call that sends data back into an array the caller supplies. Only
     * the buffer's length (or -1 for null), offset and count are sent, not its contents. The
     * service fills a fresh array of that length, and the whole array is returned and copied into
     * buffer. For a 64-byte buffer with offset 0 and count 16, all 64 entries are replaced, so
     * bytes outside the requested range take the service array's values, which are zeros unless it
     * wrote them.
     */
    int inputStream_read1(byte[] buffer, int offset, int count) throws RemoteException;

    /**
     * Transaction 10; isAutoReConnect uses 9 and isTruckReset uses 14, each with a 1-or-0 int
     * reply.
     */
    boolean isAutoConnect() throws RemoteException;

    boolean isAutoReConnect() throws RemoteException;

    boolean isTruckReset() throws RemoteException;

    void outputStream_close() throws RemoteException;

    void outputStream_flush() throws RemoteException;

    /**
     * Transaction 21. value travels as a full int, and neither side narrows it to a byte before it
     * reaches the implementation.
     */
    void outputStream_write0(int value) throws RemoteException;

    /**
     * Transaction 22. The entire buffer is sent regardless of offset and count, which follow as
     * two separate ints, and the implementation receives all three exactly as given.
     */
    void outputStream_write1(byte[] buffer, int offset, int count) throws RemoteException;

    void physicalCloseDevice() throws RemoteException;

    /**
     * Transaction 4. The flag is sent as 1 or 0, and onTransact rebuilds it with readInt() != 0.
     */
    void setCommand_wait(boolean wait) throws RemoteException;

    /**
     * Transaction 16, with a boolean argument sent as 1 or 0 and no result.
     */
    void setIsFix(boolean isFix) throws RemoteException;

    /**
     * Transaction 27. The matching getter uses 28, and both are handled in the nested switch of
     * onTransact.
     */
    void setIsRemoteClientDiagnoseMode(boolean enabled) throws RemoteException;

    /**
     * Transaction 29. The matching getter uses 30, the highest code in the interface.
     */
    void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean enabled) throws RemoteException;

    /**
     * Transaction 13, paired with isTruckReset on transaction 14.
     */
    void setIsTruckReset(boolean truckReset) throws RemoteException;

    /**
     * Transaction 11. serialNo is written with writeString and read back with readString;
     * getSerialNo uses 12.
     */
    void setSerialNo(String serialNo) throws RemoteException;

    /**
     * Transaction 15. It is sent with no arguments and returns nothing beyond the exception
     * header.
     */
    void userInteractionWhenDPUConnected() throws RemoteException;

    /**
     * A concrete subclass implements the interface methods. Stub itself supplies only the Binder
     * plumbing: registering the descriptor, routing transactions in onTransact, and holding the
     * default implementation that Proxy falls back to.
     */
    public static abstract class Stub extends Binder implements IRemoteBluetoothManager {
        /**
         * Interface token that Proxy writes at the start of every request and that
         * enforceInterface checks in each onTransact case. Proxy repeats this text as a literal,
         * so the two must stay identical.
         */
        private static final String DESCRIPTOR = "com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager";
        /**
         * Proxy passes these same numbers as literals to transact. Changing one value here without
         * the matching Proxy literal would route the call to a different method or to
         * super.onTransact. The codes run from 1 to 30 with no gaps and no duplicates.
         */
        static final int TRANSACTION_autoConnectBluetooth = 7;
        static final int TRANSACTION_closeDevice = 6;
        static final int TRANSACTION_connectBluetooth = 8;
        static final int TRANSACTION_getBluetoothDeviceAddress = 26;
        static final int TRANSACTION_getCommand = 2;
        static final int TRANSACTION_getCommand_wait = 3;
        static final int TRANSACTION_getDeviceName = 5;
        static final int TRANSACTION_getIsRemoteClientDiagnoseMode = 28;
        static final int TRANSACTION_getIsSupportOneRequestMoreAnswerDiagnoseMode = 30;
        static final int TRANSACTION_getSerialNo = 12;
        static final int TRANSACTION_getState = 1;
        static final int TRANSACTION_inputStream_available = 19;
        static final int TRANSACTION_inputStream_close = 20;
        static final int TRANSACTION_inputStream_read0 = 17;
        static final int TRANSACTION_inputStream_read1 = 18;
        static final int TRANSACTION_isAutoConnect = 10;
        static final int TRANSACTION_isAutoReConnect = 9;
        static final int TRANSACTION_isTruckReset = 14;
        static final int TRANSACTION_outputStream_close = 23;
        static final int TRANSACTION_outputStream_flush = 24;
        static final int TRANSACTION_outputStream_write0 = 21;
        static final int TRANSACTION_outputStream_write1 = 22;
        static final int TRANSACTION_physicalCloseDevice = 25;
        static final int TRANSACTION_setCommand_wait = 4;
        static final int TRANSACTION_setIsFix = 16;
        static final int TRANSACTION_setIsRemoteClientDiagnoseMode = 27;
        static final int TRANSACTION_setIsSupportOneRequestMoreAnswerDiagnoseMode = 29;
        static final int TRANSACTION_setIsTruckReset = 13;
        static final int TRANSACTION_setSerialNo = 11;
        static final int TRANSACTION_userInteractionWhenDPUConnected = 15;

        /**
         * attachInterface records this object under DESCRIPTOR. That is what lets
         * queryLocalInterface in asInterface find it when client and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder into the interface, and a null binder yields null. If the binder is a
         * Stub in this process, the object itself is returned and calls run directly with no
         * Parcel work. Otherwise a new Proxy wraps the binder on each call, so two calls give two
         * distinct proxies for the same remote.
         */
        public static IRemoteBluetoothManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local object registered under this descriptor that does not implement the
            // interface is treated like a remote binder and wrapped in a Proxy.
            if (localInterface == null || !(localInterface instanceof IRemoteBluetoothManager)) {
                return new Proxy(binder);
            }
            return (IRemoteBluetoothManager) localInterface;
        }

        /**
         * A Stub is its own binder, whereas Proxy's asBinder returns the remote it wraps.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming transaction. Each case checks the interface token, reads
         * arguments in the order the matching Proxy method wrote them, calls the implementation,
         * and writes the no-exception header followed by any result. Returning true tells Binder
         * the code was handled; only unknown codes go to super.onTransact, which decides the
         * result. Codes 1 to 24 and the descriptor query are handled in the outer switch, and 25
         * to 30 in the nested switch reached through default.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Used only by the transaction-30 case, where it becomes the boolean written back.
            boolean result = false;
            switch (code) {
                case TRANSACTION_getState:
                    // enforceInterface consumes the token that Proxy wrote first, so the argument
                    // reads that follow start at the right position. A mismatched token makes it
                    // throw instead of running the method.
                    data.enforceInterface(DESCRIPTOR);
                    int state = getState();
                    // The no-exception header must come before the result, because Proxy calls
                    // readException before reading the value.
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case TRANSACTION_getCommand:
                    data.enforceInterface(DESCRIPTOR);
                    String command = getCommand();
                    reply.writeNoException();
                    reply.writeString(command);
                    return true;
                case TRANSACTION_getCommand_wait:
                    data.enforceInterface(DESCRIPTOR);
                    boolean command_wait = getCommand_wait();
                    reply.writeNoException();
                    // Booleans go back as 1 or 0; Proxy treats any nonzero int as true.
                    reply.writeInt(command_wait ? 1 : 0);
                    return true;
                case TRANSACTION_setCommand_wait:
                    data.enforceInterface(DESCRIPTOR);
                    // readInt() != 0 rebuilds the boolean that Proxy wrote as 1 or 0.
                    setCommand_wait(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    String deviceName = getDeviceName();
                    reply.writeNoException();
                    reply.writeString(deviceName);
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    closeDevice();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so serialNo is read first and
                    // deviceAddress second, matching the Proxy's writes.
                    autoConnectBluetooth(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    connectBluetooth(data.readString());
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isAutoReConnect = isAutoReConnect();
                    reply.writeNoException();
                    reply.writeInt(isAutoReConnect ? 1 : 0);
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isAutoConnect = isAutoConnect();
                    reply.writeNoException();
                    reply.writeInt(isAutoConnect ? 1 : 0);
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    setSerialNo(data.readString());
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    String serialNo = getSerialNo();
                    reply.writeNoException();
                    reply.writeString(serialNo);
                    return true;
                case 13:
                    data.enforceInterface(DESCRIPTOR);
                    setIsTruckReset(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isTruckReset = isTruckReset();
                    reply.writeNoException();
                    reply.writeInt(isTruckReset ? 1 : 0);
                    return true;
                case 15:
                    data.enforceInterface(DESCRIPTOR);
                    userInteractionWhenDPUConnected();
                    reply.writeNoException();
                    return true;
                case 16:
                    data.enforceInterface(DESCRIPTOR);
                    setIsFix(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 17:
                    data.enforceInterface(DESCRIPTOR);
                    int inputStream_read0 = inputStream_read0();
                    reply.writeNoException();
                    reply.writeInt(inputStream_read0);
                    return true;
                case 18:
                    data.enforceInterface(DESCRIPTOR);
                    // This is the size of the caller's buffer. Only that size crossed the
                    // boundary, so a fresh array of it is filled here instead of the caller's own.
                    int length = data.readInt();
                    // A negative length means the caller passed a null buffer
                    byte[] buffer = length < 0 ? null : new byte[length];
                    // Left-to-right evaluation reads offset before count, the order in which Proxy
                    // wrote them. With a null buffer, the implementation receives null.
                    int inputStream_read1 = inputStream_read1(buffer, data.readInt(), data.readInt());
                    reply.writeNoException();
                    // The count is written before the array, and Proxy reads them in that order.
                    // writeByteArray sends the whole array, not only the filled range.
                    reply.writeInt(inputStream_read1);
                    reply.writeByteArray(buffer);
                    return true;
                case 19:
                    data.enforceInterface(DESCRIPTOR);
                    int inputStream_available = inputStream_available();
                    reply.writeNoException();
                    reply.writeInt(inputStream_available);
                    return true;
                case 20:
                    data.enforceInterface(DESCRIPTOR);
                    inputStream_close();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_outputStream_write0:
                    data.enforceInterface(DESCRIPTOR);
                    // The int is forwarded exactly as read, with no masking to a byte.
                    outputStream_write0(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_outputStream_write1:
                    data.enforceInterface(DESCRIPTOR);
                    // The arguments are read as an array and then two ints. createByteArray builds
                    // a new array from the Parcel, so the implementation works on its own copy of
                    // the client's bytes.
                    outputStream_write1(data.createByteArray(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_outputStream_close:
                    data.enforceInterface(DESCRIPTOR);
                    outputStream_close();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_outputStream_flush:
                    data.enforceInterface(DESCRIPTOR);
                    outputStream_flush();
                    reply.writeNoException();
                    return true;
                // This code is answered without enforceInterface and without the no-exception
                // header. The reply holds only the descriptor string, which lets a caller ask
                // which interface the binder serves.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes 25 to 30 are matched in this inner switch. Any code not matched in
                    // either switch falls to super.onTransact.
                    switch (code) {
                        case TRANSACTION_physicalCloseDevice:
                            data.enforceInterface(DESCRIPTOR);
                            physicalCloseDevice();
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_getBluetoothDeviceAddress:
                            data.enforceInterface(DESCRIPTOR);
                            String bluetoothDeviceAddress = getBluetoothDeviceAddress();
                            reply.writeNoException();
                            reply.writeString(bluetoothDeviceAddress);
                            return true;
                        case TRANSACTION_setIsRemoteClientDiagnoseMode:
                            data.enforceInterface(DESCRIPTOR);
                            setIsRemoteClientDiagnoseMode(data.readInt() != 0);
                            reply.writeNoException();
                            return true;
                        case TRANSACTION_getIsRemoteClientDiagnoseMode:
                            data.enforceInterface(DESCRIPTOR);
                            boolean isRemoteClientDiagnoseMode = getIsRemoteClientDiagnoseMode();
                            reply.writeNoException();
                            reply.writeInt(isRemoteClientDiagnoseMode ? 1 : 0);
                            return true;
                        case TRANSACTION_setIsSupportOneRequestMoreAnswerDiagnoseMode:
                            data.enforceInterface(DESCRIPTOR);
                            setIsSupportOneRequestMoreAnswerDiagnoseMode(data.readInt() != 0);
                            reply.writeNoException();
                            return true;
                        case 30:
                            data.enforceInterface(DESCRIPTOR);
                            boolean isSupportOneRequestMoreAnswerDiagnoseMode = getIsSupportOneRequestMoreAnswerDiagnoseMode();
                            reply.writeNoException();
                            // result starts false and is set only here. The int written below is
                            // therefore 1 exactly when the implementation returned true, the same
                            // encoding as the other boolean replies.
                            if (isSupportOneRequestMoreAnswerDiagnoseMode) {
                                result = true;
                            }
                            reply.writeInt(result ? 1 : 0);
                            return true;
                        default:
                            return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        /**
         * Client-side implementation used when the binder belongs to another process. Each method
         * obtains two pooled Parcels and writes the interface token and arguments. It then calls
         * transact with the method's code and flags 0, so the call waits for the reply, and reads
         * that reply. Both Parcels are recycled in finally, even when readException throws, and
         * neither may be touched after recycle.
         */
        private static class Proxy implements IRemoteBluetoothManager {
            /**
             * Fallback shared by every Proxy instance and set once through Stub.setDefaultImpl. A
             * method uses it only when transact returns false, meaning the remote did not handle
             * the code. In that case the call is repeated on this object and its result is
             * returned instead of reading the reply.
             */
            public static IRemoteBluetoothManager sDefaultImpl;
            /**
             * The remote binder that every transaction goes through; asBinder returns it
             * unchanged.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same text as Stub.DESCRIPTOR, and it must stay identical to the token
             * written into each request.
             */
            public String getInterfaceDescriptor() {
                return "com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager";
            }

            /**
             * Getter pattern: if transact returns false and a default implementation exists, the
             * default answers. Otherwise readException rethrows any exception recorded in the
             * reply, and then the int is read. When transact returns false and no default is set,
             * the reply is still read.
             */
            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getState();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public String getCommand() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCommand();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public boolean getCommand_wait() throws RemoteException {
                // Holds the decoded reply; it becomes true only when the reply int is nonzero.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCommand_wait();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Setter pattern, which is the reverse test of the getters. The reply is checked when
             * transact succeeds or when no default exists; otherwise the default receives the same
             * argument. A void call still waits for the reply, so readException can rethrow an
             * exception recorded there.
             */
            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void setCommand_wait(boolean wait) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    // Packed as 1 or 0 so that onTransact's readInt() != 0 rebuilds the same
                    // value.
                    data.writeInt(wait ? 1 : 0);
                    if (this.mRemote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setCommand_wait(wait);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public String getDeviceName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceName();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void closeDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (this.mRemote.transact(6, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().closeDevice();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void autoConnectBluetooth(String serialNo, String deviceAddress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    // The write order fixes the read order in onTransact, so serialNo must go
                    // first.
                    data.writeString(serialNo);
                    data.writeString(deviceAddress);
                    if (this.mRemote.transact(7, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().autoConnectBluetooth(serialNo, deviceAddress);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void connectBluetooth(String deviceAddress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    data.writeString(deviceAddress);
                    if (this.mRemote.transact(8, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().connectBluetooth(deviceAddress);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public boolean isAutoReConnect() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(9, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isAutoReConnect();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public boolean isAutoConnect() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(10, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isAutoConnect();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void setSerialNo(String serialNo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    data.writeString(serialNo);
                    if (this.mRemote.transact(11, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setSerialNo(serialNo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public String getSerialNo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(12, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSerialNo();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void setIsTruckReset(boolean truckReset) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    data.writeInt(truckReset ? 1 : 0);
                    if (this.mRemote.transact(13, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setIsTruckReset(truckReset);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public boolean isTruckReset() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(14, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isTruckReset();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void userInteractionWhenDPUConnected() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (this.mRemote.transact(15, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().userInteractionWhenDPUConnected();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void setIsFix(boolean isFix) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    data.writeInt(isFix ? 1 : 0);
                    if (this.mRemote.transact(16, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setIsFix(isFix);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public int inputStream_read0() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(17, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().inputStream_read0();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the buffer's size, not its contents, with -1 standing for null so the
             * service can pass null to its implementation.
             */
            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public int inputStream_read1(byte[] buffer, int offset, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (buffer == null) {
                        data.writeInt(-1);
                    } else {
                        data.writeInt(buffer.length);
                    }
                    data.writeInt(offset);
                    data.writeInt(count);
                    if (this.mRemote.transact(18, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The count is read before the array, matching the order in which
                        // onTransact wrote them.
                        int readCount = reply.readInt();
                        // readByteArray copies the returned bytes into buffer in place, so the
                        // caller sees the data without getting a new array. The returned array's
                        // length matches buffer.length because the service sized its array from
                        // the length sent above.
                        reply.readByteArray(buffer);
                        return readCount;
                    }
                    // On the fallback path, the default implementation receives the caller's own
                    // buffer directly and can write into it without any copy.
                    int inputStream_read1 = Stub.getDefaultImpl().inputStream_read1(buffer, offset, count);
                    return inputStream_read1;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public int inputStream_available() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(19, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().inputStream_available();
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void inputStream_close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (this.mRemote.transact(20, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().inputStream_close();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void outputStream_write0(int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    // The int is sent whole; the stub hands it to outputStream_write0 exactly as
                    // received.
                    data.writeInt(value);
                    if (this.mRemote.transact(21, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().outputStream_write0(value);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void outputStream_write1(byte[] buffer, int offset, int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    // The whole array is written, not only the offset-to-offset+count slice.
                    // Writing 4 bytes from a 1024-byte buffer therefore still sends all 1024
                    // bytes, followed by the two ints.
                    data.writeByteArray(buffer);
                    data.writeInt(offset);
                    data.writeInt(count);
                    if (this.mRemote.transact(22, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().outputStream_write1(buffer, offset, count);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void outputStream_close() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (this.mRemote.transact(23, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().outputStream_close();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void outputStream_flush() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (this.mRemote.transact(24, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().outputStream_flush();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void physicalCloseDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    // Code 25 is matched in the nested switch of onTransact rather than the outer
                    // one, but the client side follows the same void-call pattern.
                    if (this.mRemote.transact(25, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().physicalCloseDevice();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public String getBluetoothDeviceAddress() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(26, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getBluetoothDeviceAddress();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void setIsRemoteClientDiagnoseMode(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    data.writeInt(enabled ? 1 : 0);
                    if (this.mRemote.transact(27, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setIsRemoteClientDiagnoseMode(enabled);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public boolean getIsRemoteClientDiagnoseMode() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    if (!this.mRemote.transact(28, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getIsRemoteClientDiagnoseMode();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    data.writeInt(enabled ? 1 : 0);
                    if (this.mRemote.transact(29, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().setIsSupportOneRequestMoreAnswerDiagnoseMode(enabled);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager
            public boolean getIsSupportOneRequestMoreAnswerDiagnoseMode() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.renvenix.physics.bluetooth.remote.IRemoteBluetoothManager");
                    // Transaction 30 is the last code. Its reply uses the same 1-or-0 int as the
                    // other booleans, so any nonzero value reads as true.
                    if (!this.mRemote.transact(30, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getIsSupportOneRequestMoreAnswerDiagnoseMode();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Installs the fallback that every Proxy uses when transact returns false, and it can
         * succeed only once. A null argument before any success leaves the field untouched and
         * returns false, so a later non-null call still works. Once a value is set, any further
         * call throws IllegalStateException, even with null. For example, setDefaultImpl(null)
         * returns false, setDefaultImpl(d) returns true, and then setDefaultImpl(e) throws.
         */
        public static boolean setDefaultImpl(IRemoteBluetoothManager impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        /**
         * Returns the installed fallback, or null. Proxy methods look it up again on each transact
         * failure instead of caching it.
         */
        public static IRemoteBluetoothManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation: void methods do nothing, getters return null, false or 0, and asBinder
     * returns null, so no binder backs it. It suits setDefaultImpl, where these values become what
     * a Proxy returns whenever transact reports a code as unhandled.
     */
    public static class Default implements IRemoteBluetoothManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void autoConnectBluetooth(String serialNo, String deviceAddress) throws RemoteException {
        }

        @Override
        public void closeDevice() throws RemoteException {
        }

        @Override
        public void connectBluetooth(String deviceAddress) throws RemoteException {
        }

        @Override
        public String getBluetoothDeviceAddress() throws RemoteException {
            return null;
        }

        @Override
        public String getCommand() throws RemoteException {
            return null;
        }

        @Override
        public boolean getCommand_wait() throws RemoteException {
            return false;
        }

        @Override
        public String getDeviceName() throws RemoteException {
            return null;
        }

        @Override
        public boolean getIsRemoteClientDiagnoseMode() throws RemoteException {
            return false;
        }

        @Override
        public boolean getIsSupportOneRequestMoreAnswerDiagnoseMode() throws RemoteException {
            return false;
        }

        @Override
        public String getSerialNo() throws RemoteException {
            return null;
        }

        /**
         * A fallback therefore reports state 0, the same value a real service could return.
         */
        @Override
        public int getState() throws RemoteException {
            return 0;
        }

        /**
         * Reports 0 bytes available.
         */
        @Override
        public int inputStream_available() throws RemoteException {
            return 0;
        }

        @Override
        public void inputStream_close() throws RemoteException {
        }

        @Override
        public int inputStream_read0() throws RemoteException {
            return 0;
        }

        /**
         * Returns 0 and leaves buffer untouched, so a Proxy that falls back here reports zero
         * bytes read and the caller's array keeps its previous contents.
         */
        @Override
        public int inputStream_read1(byte[] buffer, int offset, int count) throws RemoteException {
            return 0;
        }

        @Override
        public boolean isAutoConnect() throws RemoteException {
            return false;
        }

        @Override
        public boolean isAutoReConnect() throws RemoteException {
            return false;
        }

        @Override
        public boolean isTruckReset() throws RemoteException {
            return false;
        }

        @Override
        public void outputStream_close() throws RemoteException {
        }

        @Override
        public void outputStream_flush() throws RemoteException {
        }

        @Override
        public void outputStream_write0(int value) throws RemoteException {
        }

        /**
         * Discards the bytes; a Proxy falling back here completes the write call without sending
         * anything.
         */
        @Override
        public void outputStream_write1(byte[] buffer, int offset, int count) throws RemoteException {
        }

        @Override
        public void physicalCloseDevice() throws RemoteException {
        }

        @Override
        public void setCommand_wait(boolean wait) throws RemoteException {
        }

        @Override
        public void setIsFix(boolean isFix) throws RemoteException {
        }

        @Override
        public void setIsRemoteClientDiagnoseMode(boolean enabled) throws RemoteException {
        }

        @Override
        public void setIsSupportOneRequestMoreAnswerDiagnoseMode(boolean enabled) throws RemoteException {
        }

        @Override
        public void setIsTruckReset(boolean truckReset) throws RemoteException {
        }

        @Override
        public void setSerialNo(String serialNo) throws RemoteException {
        }

        @Override
        public void userInteractionWhenDPUConnected() throws RemoteException {
        }
    }
}
