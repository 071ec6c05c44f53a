/*
 * Translates native adapter commands into exchanges with the adapter over a byte stream, and
 * encodes vehicle replies back into native reply frames. process reads the opcode and does one of
 * three things: answers locally, reconfigures the single CAN channel through ensureChannel,
 * installFilter, resetChannel and the keep-alive helpers, or runs a read that transmits and then
 * polls receives until a matching reply arrives. State-changing maintenance requests take two
 * steps: prepareMaintenance snapshots the route, the time budget and the navigation-replay epoch,
 * and processMaintenance transmits once, only if that snapshot still holds. All adapter traffic
 * passes through exchange, which pairs each response with its request by sequence number and
 * channel id. cancel can stop that traffic from another thread, and cleanupAfterCancel restores
 * and closes the channel afterwards.
 */
package com.elvatro.connection;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The public operations synchronize on the instance, so one command, maintenance step or cleanup
 * runs at a time. cancel is not synchronized and only touches volatile fields, so it can interrupt
 * an exchange that is waiting on another thread.
 */
public final class NativeSmartboxBridge implements AutoCloseable {
    private final InputStream input;
    private final OutputStream output;
    /**
     * Each adapter request takes sequence.incrementAndGet(), and exchange accepts only a response
     * carrying that same number. Because the counter is passed in, several bridges can share one
     * counter.
     */
    private final AtomicInteger sequence;
    /**
     * One decoder instance serves every exchange. Frames it returns that do not match the current
     * request are logged and dropped.
     */
    private final TopScanProtocol.Decoder decoder = new TopScanProtocol.Decoder();
    private final Trace trace;
    private final NanoClock clock;

    /**
     * channel starts at a fixed id and is incremented each time resetChannel closes it, so a late
     * response from an earlier channel never matches a later request. blockSize, stMin and padding
     * stay 0 until a 0x6018 flow-control command sets them.
     */
    private int channel=0x4D4F1201, tx=0x7E0, rx=0x7E8, blockSize, stMin, padding;
    /**
     * opened is set at the start of ensureChannel, before any exchange, so a half-finished open
     * still gets disconnected by resetChannel. While keepAliveRecoveryRequired is set,
     * flow-control changes and maintenance are refused until a keep-alive command succeeds or
     * clears it.
     */
    private boolean opened, filterInstalled, cleaning, keepAliveRecoveryRequired;
    /**
     * Static, so one replay state is shared by every bridge in the process. It is read and written
     * under the class lock; see setNavigationReplay for the bit layout.
     */
    private static long navigationReplayEpoch;
    /**
     * Set just before a maintenance transmit and cleared only when a final positive or negative
     * reply is encoded. While set, processObserved and requireMaintenanceChannel refuse all
     * further work.
     */
    private boolean maintenanceOutcomeUnknown;
    /**
     * A non-null obdRx marks the multi-receiver OBD route installed by acceptObdReceiveFilters.
     * obdRequestId holds the CAN id of the last read request, which obdRouteAccepts uses to judge
     * replies.
     */
    private int[] obdRx; private int obdRequestId;
    /**
     * Id the adapter returned for the running tester-present job, or null when none runs.
     * stopKeepAliveHardware needs it to stop that job.
     */
    private Integer periodicId;
    /**
     * The keep-alive to reinstate after the channel is reconfigured. It is volatile because cancel
     * clears it without holding the lock.
     */
    private volatile KeepAliveIntent keepAliveIntent;
    private volatile VoltageSessionStore.Token voltageToken;

    public void bindVoltageSession(VoltageSessionStore.Token token){
        voltageToken=token;
    }
    /**
     * Immutable record of the CAN id and interval of a requested keep-alive.
     */
    private static final class KeepAliveIntent{
        final int canId, intervalMs; KeepAliveIntent(int id,int interval){canId=id;intervalMs=interval;}
    }
    // Channel config keys for block size, STmin and padding, in that order.
    private final int[] keys=new int[]{30,31,65537};
    /**
     * original holds the adapter's values read before each key is overwritten. saved counts how
     * many of those values were captured, so resetChannel restores only keys whose original is
     * known.
     */
    private final int[] original=new int[3];
    private int saved;
    /**
     * routeGeneration grows on every open and every close of the channel, so a prepared
     * MaintenanceOperation can detect any reconfiguration in between. maintenanceSequence is the
     * last maintenance id handed out.
     */
    private long routeGeneration, maintenanceSequence;
    /**
     * repeatedAdapterExtension counts consecutive 0x6028 commands. The two active fields are -1
     * until the first command and only feed the trace suffix.
     */
    private int repeatedAdapterExtension, activeNativeSequence=-1, activeNativeOpcode=-1;
    private volatile boolean cancelled;

    public interface Trace{ void event(String value); }
    interface NanoClock{ long now(); }

    /**
     * The wrapped trace appends the current native sequence, opcode and channel to every event. It
     * also swallows RuntimeException from the caller's sink, so a failing trace cannot abort a
     * protocol step halfway.
     */
    NativeSmartboxBridge(InputStream input, OutputStream output, AtomicInteger sequence, Trace trace, NanoClock clock){
        this.input=input; this.output=output; this.sequence=Objects.requireNonNull(sequence); this.clock=Objects.requireNonNull(clock);
        this.trace=value -> {
            try{
                trace.event(value + " native_sequence=" + activeNativeSequence +
                        " adapter_opcode=" + Integer.toHexString(activeNativeOpcode) +
                        " channel=" + Integer.toUnsignedString(channel));
            }catch(RuntimeException ignored){}
        };
    }

    /**
     * Starts a private sequence counter at initialSequence and uses System.nanoTime as the clock.
     */
    public NativeSmartboxBridge(InputStream input,OutputStream output,int initialSequence,Trace trace){
        this(input, output, new AtomicInteger(initialSequence), trace);
    }

    /**
     * Uses System.nanoTime as the maintenance clock.
     */
    public NativeSmartboxBridge(InputStream input,OutputStream output,AtomicInteger sequence,Trace trace){
        this(input, output, sequence, trace, System::nanoTime);
    }

    /**
     * The voltage token is read once, so the begin and end notifications go to the same session
     * even if bindVoltageSession runs concurrently. The end notification is sent even when
     * processing throws.
     */
    public synchronized byte[] process(byte[] nativeCommand) throws Exception {
        VoltageSessionStore.Token token=voltageToken;
        VoltageSessionStore.operation(token,true);
        try{ return processObserved(nativeCommand); } finally{ VoltageSessionStore.operation(token,false); }
    }

    private byte[] processObserved(byte[] nativeCommand) throws Exception {
        // After a maintenance transmit whose reply never arrived, every command fails until the
        // instance is replaced, because only a final maintenance reply clears this flag.
        if(maintenanceOutcomeUnknown) throw new IOException("maintenance_outcome_unknown");
        byte[] body=PhoenixCanContract.body(nativeCommand,false);
        if(body.length<2) throw new IOException("short native command");
        // The opcode is the first two body bytes, big-endian; for example 0x60 0x18 gives 0x6018.
        int opcode=((body[0]&255)<<8)|(body[1]&255);
        // Byte 6 of the native frame is the sequence number, echoed in byte 6 of every reply built
        // by response.
        int nativeSequence=nativeCommand[6]&255;
        activeNativeSequence=nativeSequence; activeNativeOpcode=opcode;
        if(opcode==0x6028){
            trace.event("ADAPTER_EXTENSION kind="+(body.length>2?(body[2]&255):-1)+
                    " length="+body.length+"; payload omitted");
            // The 13th consecutive 0x6028 throws instead of answering. Any other opcode resets the
            // count to zero at the next line.
            if(++repeatedAdapterExtension>12){
                throw new IOException("unmapped_native_repeated_adapter_extension");
            }
            return unsupported(nativeSequence,opcode,"legacy adapter extension unavailable");
        }
        repeatedAdapterExtension=0;
        trace.event("NATIVE_DISPATCH length="+nativeCommand.length);
        switch(opcode){
            case 0x6001: {
                if(!Arrays.asList("","","","","").contains(hex(body))
                        && !PhoenixObdRoute.eobdCanEntry(body)){
                    return unsupported(nativeSequence,opcode,"channel combination");
                }
                // The channel is always closed and then reopened with the current tx, rx and flow
                // settings. This bumps routeGeneration and changes the channel id, so any prepared
                // maintenance operation becomes stale.
                resetChannel();
                ensureChannel();
                return response(nativeSequence,new byte[0]);
            }
            case 0x6021:
            case 0x6027:
                // Only a bare two-byte opcode is answered. The reply payload is 0,9 for 0x6027 and
                // 0,7 for 0x6021.
                if(body.length!=2)return unsupported(nativeSequence,opcode,"metadata shape");
                trace.event("VIRTUAL_INTERFACE_METADATA "+Integer.toHexString(opcode)+
                        "; software dialect, not hardware identity");
                return response(nativeSequence,new byte[]{0,(byte)(opcode==0x6027?9:7)});
            case 0x602A:
                return unsupported(nativeSequence,opcode,
                        "optional SmartBox-specific information unavailable");
            case 0x600D: {
                PhoenixCanSetup.KeepAlive keepAlive;
                try {
                    keepAlive=PhoenixCanSetup.keepAlive(nativeCommand);
                } catch(IllegalArgumentException ignored) {
                    return unsupported(nativeSequence,opcode,"keepalive shape");
                }
                // An interval of 0 means stop: the keep-alive is cleared and acknowledged whatever
                // the channel state.
                if(keepAlive.intervalMs==0){
                    clearKeepAlive();
                    return response(nativeSequence,new byte[0]);
                }
                // A keep-alive is started only on an open, filtered channel whose transmit id and
                // padding match the command, so it cannot run on a different route than reads use.
                if(!opened||keepAlive.canId!=tx||!filterInstalled
                        ||keepAlive.padding!=padding){
                    return unsupported(nativeSequence,opcode,"keepalive channel mismatch");
                }
                clearKeepAlive();
                try{
                    // If the adapter refuses the start, keepAliveRecoveryRequired stays set. Later
                    // flow-control commands and maintenance then fail until a keep-alive command
                    // succeeds or clears it.
                    restartKeepAlive(new KeepAliveIntent(keepAlive.canId,keepAlive.intervalMs));
                }catch(Exception failure){
                    keepAliveRecoveryRequired=true; throw failure;
                }
                return response(nativeSequence,new byte[0]);
            }
            case 0x6018: {
                PhoenixCanSetup.FlowControl flow;
                try {
                    flow=PhoenixCanSetup.flowControl(nativeCommand);
                } catch(IllegalArgumentException ignored) {
                    return unsupported(nativeSequence,opcode,"flow shape");
                }
                // Runs before the comparison below, so an OBD multi-receiver route that
                // PhoenixObdRoute.keeps rejects for this CAN id is dropped. A single-filter route
                // is then installed on reconfiguration.
                obdFlowControl(flow.canId);
                // Any difference in route or flow settings causes a full close and reopen. A
                // command identical to the current state only logs.
                if(!opened||!filterInstalled||tx!=flow.canId||blockSize!=flow.blockSize
                        ||stMin!=flow.stMin||padding!=flow.padding){
                    // The keep-alive survives only when the channel is already open on the same
                    // transmit id. For example, changing the block size on 0x7E0 restarts it, but
                    // switching to 0x7E1 drops it, because resetChannel(false) clears the intent.
                    boolean restoreKeepAlive=opened&&tx==flow.canId;
                    KeepAliveIntent oldKeepAlive=restoreKeepAlive?keepAliveIntent:null;
                    try{
                        resetChannel(restoreKeepAlive);
                        tx=flow.canId;
                        blockSize=flow.blockSize;
                        stMin=flow.stMin;
                        padding=flow.padding;
                        ensureChannel();
                        installFilter();
                        // The keep-alive is restarted only after the new channel and filter are
                        // acknowledged, because restartKeepAlive requires both.
                        if(oldKeepAlive!=null)restartKeepAlive(oldKeepAlive);
                        // This is reached only when the flag survived resetChannel(true) with no
                        // intent to restart. The new configuration stays applied, but the caller
                        // still learns that the keep-alive is missing.
                        if(keepAliveRecoveryRequired)
                            throw new IOException("tester_present_restart_required");
                    }catch(Exception failure){
                        // If reconfiguration fails after a keep-alive was expected, the intent is
                        // dropped and recovery is demanded, so later commands cannot assume a
                        // tester-present is running.
                        if(oldKeepAlive!=null){
                            keepAliveIntent=null; keepAliveRecoveryRequired=true;
                        }
                        throw failure;
                    }
                }else if(keepAliveRecoveryRequired){
                    throw new IOException("tester_present_restart_required");
                }else{
                    trace.event("CAN_CHANNEL_UNCHANGED tx="+Integer.toHexString(tx)+
                            ""+Integer.toHexString(rx)+""+blockSize+""+stMin+""+padding);
                }
                return response(nativeSequence,new byte[0]);
            }
            case 0x6105: {
                if(hex(body).equals("")){
                    ensureChannel();
                    trace.event("CAN_PIN_MAPPING_ACK native=ff physical=6/14");
                } else if(hex(body).equals("")){
                    ensureChannel();
                    trace.event("CAN_ACTIVE_MODE_ACK listen_only=false");
                } else if(hex(body).equals("")){
                    resetChannel(); ensureChannel();
                } else {
                    // A command that is not a single receive filter is tried as an OBD
                    // multi-receiver filter set. Only if both parsers reject it is it answered as
                    // unsupported.
                    int receiveId;
                    try {
                        receiveId=PhoenixCanSetup.receiveFilter(nativeCommand);
                    } catch(IllegalArgumentException ignored) {
                        byte[] response=acceptObdReceiveFilters(nativeSequence,nativeCommand);
                        if(response!=null) return response;
                        return unsupported(nativeSequence,opcode,"filter shape");
                    }
                    // A single receive filter always replaces any OBD multi-receiver route.
                    obdSingleFilter();
                    // If the channel is already open and filtered with this receive id, nothing is
                    // sent. Otherwise the channel is reopened with the new rx, and the filter
                    // itself is installed later by installFilter on the next read or flow-control
                    // command.
                    if(opened&&filterInstalled&&receiveId==rx)trace.event("CAN_FILTER_UNCHANGED tx="+
                            Integer.toHexString(tx)+""+Integer.toHexString(rx));
                    else {
                        resetChannel(); rx=receiveId; ensureChannel();
                    }
                }
                return response(nativeSequence,new byte[0]);
            }
            case 0x6203:
            case 0x6400:
            case 0x6403:
            case 0x6404: {
                PhoenixCanContract.Read read;
                try {
                    read=PhoenixCanContract.decodeRead(nativeCommand);
                } catch(IllegalArgumentException ignored) {
                    // A read that the contract rejects is inspected for a state-changing UDS
                    // service. Services 0x14, 0x31, 0x2E and 0x2F raise an exception rather than a
                    // reply; 0x27 and every other case get an ordinary unsupported reply. Nothing
                    // is sent to the vehicle in either case.
                    int rejectedService=knownRejectedService(body,opcode);
                    if(rejectedService==0x14 || rejectedService==0x31
                            || rejectedService==0x2E || rejectedService==0x2F){
                        throw unsupportedStateChanging(nativeSequence,opcode,rejectedService,
                                PhoenixCanContract.rejectionCode(nativeCommand));
                    }
                    return unsupported(nativeSequence,opcode,
                            "read service or frame outside implemented scope",
                            PhoenixCanContract.rejectionCode(nativeCommand));
                }
                byte[] vehicleRequest=read.service();
                // While navigation replay is active, reads whose service counts as state-changing
                // are refused before any adapter traffic.
                if(navigationReplayActive()&&navigationReplayStateChanging(vehicleRequest)){
                    trace.event("NAVIGATION_REPLAY_BLOCKED service="+
                            Integer.toHexString(vehicleRequest[0]&255)+" before_tx=true");
                    throw new IOException("navigation_replay_state_changing_request");
                }
                // The request must target the configured transmit id, with three exceptions. The
                // functional id 0x7DF is allowed for OBD services 0x01, 0x09 and 0x03. 0x7DF is
                // also allowed for the single three-byte read 22 F4 00 via opcode 0x6203 when tx
                // is 0x7E0..0x7E7 and rx equals tx+8. Finally, the OBD route may permit a physical
                // id.
                if(read.canId!=tx
                        &&!(read.canId==0x7DF&&
                        (vehicleRequest[0]==0x01||vehicleRequest[0]==0x09||vehicleRequest[0]==0x03))
                        &&!(read.canId==0x7DF&&opcode==0x6203&&tx>=0x7E0&&tx<=0x7E7&&tx+8==rx
                        &&vehicleRequest.length==3&&vehicleRequest[0]==0x22
                        &&vehicleRequest[1]==(byte)0xF4&&vehicleRequest[2]==0x00)
                        &&!obdPhysicalPermitted(read.canId))
                    return unsupported(nativeSequence,opcode,"request/filter mismatch");
                // The request id is recorded before the channel is opened, so obdRouteAccepts
                // judges replies against it. The channel and filter are only (re)installed when
                // they are missing.
                obdRequest(read.canId); ensureChannel(); installFilter();
                // One receive is done before transmitting and its result is discarded, so any
                // messages it returns are never matched to this request.
                exchange(TopScanProtocol.receiveObd(sequence.incrementAndGet(),channel),
                        channel,1500,true);
                TopScanProtocol.Frame transmit=exchange(read.topScanRequest(
                        sequence.incrementAndGet(),channel),channel,2000,true);
                // exchange lets statuses 9 and 16 through because allowBusy is true; here 9
                // becomes a timeout error and any other non-zero status its own error.
                if(transmit.status==9) throw new IOException("vehicle_transmit_timeout");
                if(transmit.status!=0)throw new IOException("vehicle_transmit_status_"+transmit.status);
                trace.event("VEHICLE_TX can="+Integer.toHexString(read.canId)+
                        " "+TraceProtocol.vehicle(vehicleRequest));
                // A single three-second window covers the whole reply wait. Pending replies and
                // ignored messages do not extend it, and each receive inside it may itself wait up
                // to 1.5 s.
                long deadline=System.nanoTime()+TimeUnit.SECONDS.toNanos(3);
                while(System.nanoTime()<deadline){
                    for(TopScanProtocol.ObdMessage message:exchange(TopScanProtocol.receiveObd(
                            sequence.incrementAndGet(),channel),channel,1500,true).obdMessages()){
                        trace.event("VEHICLE_MESSAGE can="+Integer.toHexString(message.canId())+
                                " protocol="+message.protocol+" rx_status="+message.rxStatus+
                                " length="+message.data.length);
                        if(!obdRouteAccepts(message)){
                            trace.event("VEHICLE_RX_IGNORED reason=route_mismatch");
                            continue;
                        }
                        // The first four message bytes are skipped; the vehicle reply starts at
                        // offset 4.
                        byte[] vehicleReply=Arrays.copyOfRange(message.data,4,message.data.length);
                        trace.event("VEHICLE_RX can="+Integer.toHexString(rx)+" "+
                                TraceProtocol.vehicle(vehicleReply));
                        // A reply for a different service is skipped rather than failing the read,
                        // so unrelated traffic on the same id does not end the wait.
                        if(!PhoenixReadBridge.matches(vehicleRequest,vehicleReply)){
                            trace.event("VEHICLE_RX_IGNORED reason=service_mismatch");
                            continue;
                        }
                        // A three-byte negative response with code 0x78 (response pending) keeps
                        // the loop waiting for the final reply inside the same deadline.
                        if(vehicleReply.length==3&&vehicleReply[0]==0x7F
                                &&(vehicleReply[2]&255)==0x78){
                            trace.event("VEHICLE_RESPONSE_PENDING nrc=78");
                            continue;
                        }
                        // The voltage is measured fresh for each reply and embedded in the encoded
                        // native frame.
                        int voltage=voltage();
                        byte[] native9c=PhoenixCanReply.encode(nativeSequence,rx,vehicleReply,
                                voltage,padding);
                        trace.event("NATIVE_REPLY_READY length="+native9c.length);
                        return native9c;
                    }
                }
                // When no reply arrives, the command still succeeds with an empty native reply
                // instead of throwing.
                trace.event("REAL_ECU_RESPONSE_TIMEOUT can="+Integer.toHexString(read.canId));
                return response(nativeSequence,new byte[0]);
            }
            default:
                return unsupported(nativeSequence,opcode,"unimplemented adapter operation");
        }
    }

    /**
     * Thrown by processMaintenance for any failure. transmissionAttempted tells whether the
     * vehicle frame was handed to the adapter. outcomeUnknown mirrors the bridge flag at the time
     * of failure, which stays set if the transmit happened without a final reply.
     */
    public static final class MaintenanceFailure extends IOException {
        public final long operationId;
        public final boolean transmissionAttempted;
        public final boolean outcomeUnknown;
        private MaintenanceFailure(long operationId,boolean transmissionAttempted,
                                   boolean outcomeUnknown,Exception cause){
            super(cause.getMessage(),cause);
            this.operationId=operationId;
            this.transmissionAttempted=transmissionAttempted;
            this.outcomeUnknown=outcomeUnknown;
        }
    }

    /**
     * Thrown instead of replying when a rejected read carries one of the state-changing services
     * listed in processObserved. It carries the native sequence, opcode, service and the
     * contract's rejection code.
     */
    public static final class UnsupportedStateChangingOperation extends IOException{
        public final int nativeSeq, nativeOpcode, service;
        public final String reasonCode;
        private UnsupportedStateChangingOperation(int nativeSeq,int nativeOpcode,
                int service,String reasonCode){
            super(reasonCode);
            this.nativeSeq=nativeSeq;
            this.nativeOpcode=nativeOpcode;
            this.service=service;
            this.reasonCode=reasonCode;
        }
    }

    /**
     * Single-use ticket from prepareMaintenance. It captures the route generation, channel, tx,
     * rx, replay epoch and deadline at preparation time, and processMaintenance refuses it if any
     * of them has changed or expired.
     */
    public static final class MaintenanceOperation {
        private final NativeSmartboxBridge owner;
        private final PhoenixMaintenanceContract.Request request;
        private final long routeGeneration, navigationEpoch;
        private final int channel, tx, rx;
        private final long startedNanos, durationNanos;
        public final long id;
        private boolean consumed;

        private MaintenanceOperation(NativeSmartboxBridge owner,
                                     PhoenixMaintenanceContract.Request request,int budgetMs,
                                     long startedNanos,long navigationEpoch){
            this.owner=owner;
            this.request=request;
            routeGeneration=owner.routeGeneration;
            channel=owner.channel;
            tx=owner.tx;
            rx=owner.rx;
            // Ids are unique per bridge and start at 1. prepareMaintenance refuses new operations
            // once the counter reaches Long.MAX_VALUE, so the increment cannot overflow.
            id=++owner.maintenanceSequence;
            this.startedNanos=startedNanos;
            this.navigationEpoch=navigationEpoch;
            durationNanos=TimeUnit.MILLISECONDS.toNanos(budgetMs);
        }

        /**
         * Remaining time is truncated to whole milliseconds. For example, a 500 ms budget with
         * 499.6 ms elapsed leaves 0.4 ms, which becomes 0 and is treated as the deadline. A clock
         * reading earlier than the start throws.
         */
        private int remainingMillis(long now){
            long elapsed=now-startedNanos;
            if(elapsed<0L)throw new IllegalStateException("maintenance_clock_regressed");
            long remaining=Math.max(0L,durationNanos-elapsed);
            return (int)TimeUnit.NANOSECONDS.toMillis(remaining);
        }
    }

    /**
     * Uses the current clock as the acceptance time.
     */
    public synchronized MaintenanceOperation prepareMaintenance(byte[] nativeCommand,
                                                                 int explicitBudgetMs) throws IOException {
        return prepareMaintenanceAt(nativeCommand,explicitBudgetMs,clock.now());
    }

    /**
     * acceptedAtNanos should come from the same clock as the bridge, because the budget is
     * measured against clock.now().
     */
    public synchronized MaintenanceOperation prepareMaintenanceAt(byte[] nativeCommand,
                                                                   int explicitBudgetMs,
                                                                   long acceptedAtNanos)
            throws IOException {
        PhoenixMaintenanceContract.Request request=PhoenixMaintenanceContract.decode(nativeCommand);
        return prepareMaintenance(request,explicitBudgetMs,acceptedAtNanos);
    }

    /**
     * Same as prepareMaintenance, but decodes a raw payload. Its reply is later encoded with
     * encodeBody instead of a full native frame.
     */
    public synchronized MaintenanceOperation prepareRawMaintenance(byte[] nativePayload,
            int explicitBudgetMs) throws IOException{
        return prepareRawMaintenanceAt(nativePayload,explicitBudgetMs,clock.now());
    }

    public synchronized MaintenanceOperation prepareRawMaintenanceAt(byte[] nativePayload,
            int explicitBudgetMs,long acceptedAtNanos) throws IOException{
        PhoenixMaintenanceContract.Request request=
                PhoenixMaintenanceContract.decodeRaw(nativePayload);
        return prepareMaintenance(request,explicitBudgetMs,acceptedAtNanos);
    }

    /**
     * Checks run in order: budget range, channel state, route, id exhaustion, elapsed time, and
     * the replay block. Nothing is sent to the adapter here.
     */
    private MaintenanceOperation prepareMaintenance(PhoenixMaintenanceContract.Request request,
            int explicitBudgetMs,long acceptedAtNanos) throws IOException{
        if(explicitBudgetMs<1||explicitBudgetMs>300_000){
            throw new IllegalArgumentException("explicit_maintenance_budget_1_to_300000_ms_required");
        }
        requireMaintenanceChannel();
        // Maintenance needs a single physical route: no OBD multi-receiver route, a request aimed
        // at the current tx, and tx not the functional id 0x7DF.
        if(obdRouteActive()||request.canId!=tx||tx==0x7DF){
            throw new IOException("maintenance_physical_route_mismatch");
        }
        if(maintenanceSequence==Long.MAX_VALUE){
            throw new IOException("maintenance_operation_ids_exhausted");
        }
        // Time already spent since acceptance counts against the budget; for example, accepting
        // with 100 ms and preparing 100 ms later fails with a deadline error.
        long elapsed=clock.now()-acceptedAtNanos;
        if(elapsed<0L)throw new IOException("maintenance_clock_regressed");
        if(elapsed>=TimeUnit.MILLISECONDS.toNanos(explicitBudgetMs)){
            throw new IOException("maintenance_deadline");
        }
        // The epoch is read once, so the check and the snapshot stored in the operation refer to
        // the same replay state.
        long replayEpoch=navigationReplayEpoch();
        rejectNavigationReplay(request,replayEpoch);
        return new MaintenanceOperation(this,request,explicitBudgetMs,acceptedAtNanos,replayEpoch);
    }

    // Bit 0 marks replay as active; every change advances the epoch by 2.
    public static synchronized void setNavigationReplay(boolean active){
        // For example, epoch 0 becomes 3 when replay is activated (2 with bit 0 set), and then 4
        // when it is deactivated (5 with bit 0 cleared). No two changes yield the same value, so
        // processMaintenance can detect a toggle even if replay is inactive again.
        long next=navigationReplayEpoch+2L;
        navigationReplayEpoch=active?next|1L:next&~1L;
    }
    /**
     * Reading under the class lock gives a consistent view with setNavigationReplay.
     */
    private static synchronized long navigationReplayEpoch(){
        return navigationReplayEpoch;
    }
    private static boolean navigationReplayActive(){
        return (navigationReplayEpoch()&1L)!=0L;
    }
    private static boolean navigationReplayStateChanging(PhoenixMaintenanceContract.Request request){
        return navigationReplayStateChanging(request.payload());
    }
    /**
     * A request counts as state-changing if its first byte is a listed service, or if it is
     * exactly the two bytes 10 4F. An empty request never counts.
     */
    private static boolean navigationReplayStateChanging(byte[] request){
        return request.length!=0
                &&(navigationReplayStateChanging(request[0]&255)
                    ||(request.length==2&&(request[0]&255)==0x10
                        &&(request[1]&255)==0x4F));
    }
    private static boolean navigationReplayStateChanging(int service){
        return service==0x14||service==0x31
                ||service==0x2E||service==0x27;
    }
    /**
     * Uses the epoch captured by the caller rather than re-reading it, so the decision matches the
     * epoch stored in the operation.
     */
    private void rejectNavigationReplay(PhoenixMaintenanceContract.Request request,
                                              long expectedEpoch) throws IOException{
        if(navigationReplayActive(expectedEpoch)
                &&navigationReplayStateChanging(request)){
            trace.event("NAVIGATION_REPLAY_BLOCKED service="+
                    Integer.toHexString(request.payload()[0]&255)+" before_tx=true");
            throw new IOException("navigation_replay_state_changing_request");
        }
    }
    private static boolean navigationReplayActive(long epoch){
        return (epoch&1L)!=0L;
    }
    /**
     * Cancellation, an unresolved earlier transmit, a failed keep-alive and an unconfigured
     * channel each block maintenance, with a distinct message.
     */
    private void requireMaintenanceChannel() throws IOException{
        if(cancelled||cleaning)throw new IOException("cancelled");
        if(maintenanceOutcomeUnknown)throw new IOException("maintenance_outcome_unknown");
        if(keepAliveRecoveryRequired)throw new IOException("tester_present_restart_required");
        if(!opened||!filterInstalled)throw new IOException("maintenance_configured_channel_required");
    }

    /**
     * Like process, the voltage session is notified around the whole operation, and the end notice
     * is sent even on failure.
     */
    public synchronized byte[] processMaintenance(MaintenanceOperation operation) throws Exception{
        VoltageSessionStore.Token token=voltageToken;
        VoltageSessionStore.operation(token,true);
        try{ return processMaintenanceObserved(operation); }
        finally{ VoltageSessionStore.operation(token,false); }
    }

    private byte[] processMaintenanceObserved(MaintenanceOperation operation) throws Exception{
        boolean transmissionAttempted=false;
        // An operation is accepted only by the bridge that prepared it.
        if(operation==null||operation.owner!=this){
            throw new IOException("maintenance_wrong_connection");
        }
        if(operation.consumed){
            throw new IOException("maintenance_operation_already_consumed");
        }
        requireMaintenanceChannel();
        // Any open or close since preparation changes routeGeneration, and resetChannel also
        // changes channel, so any reconfiguration makes the ticket stale.
        if(operation.routeGeneration!=routeGeneration||operation.channel!=channel
                ||operation.tx!=tx||operation.rx!=rx){
            throw new IOException("maintenance_stale_route");
        }
        if(operation.remainingMillis(clock.now())==0){
            throw new IOException("maintenance_deadline");
        }
        // A state-changing request is refused if replay is active now or was toggled at any point
        // since preparation, even if it is inactive again. The ticket is consumed so it cannot be
        // retried.
        long transmitEpoch=navigationReplayEpoch();
        if(navigationReplayStateChanging(operation.request)
                &&(navigationReplayActive(transmitEpoch)
                    ||transmitEpoch!=operation.navigationEpoch)){
            operation.consumed=true;
            trace.event("NAVIGATION_REPLAY_BLOCKED service="+
                    Integer.toHexString(operation.request.payload()[0]&255)+" before_tx=true");
            throw new IOException("navigation_replay_state_changing_request");
        }
        // The operation is marked consumed before any traffic, so any later failure still leaves
        // it unusable.
        operation.consumed=true;
        PhoenixMaintenanceContract.Request request=operation.request;
        activeNativeSequence=request.nativeSequence;
        activeNativeOpcode=request.nativeCommand;
        trace.event("MAINTENANCE_BEGIN operation="+operation.id+
                " service="+Integer.toHexString(request.payload()[0]&255));
        int voltage;
        try{
            // The voltage is read first, and a failure here happens before transmission with
            // transmissionAttempted still false.
            voltage=maintenanceExchange(TopScanProtocol.readPin16Voltage(
                    sequence.incrementAndGet()),-1,1500,false,operation)
                    .pin16VoltageRaw();
            if(voltage<0||voltage>65_535)throw new IOException("maintenance_voltage_shape");
            VoltageSessionStore.publish(voltageToken,voltage);
            trace.event("VCI_VOLTAGE_MEASURED measured_mv="+voltage);
            long transmitStarted=clock.now();
            // Receives are drained until one comes back empty, so replies left from earlier
            // traffic are not taken for this request. Each drain counts against the budget.
            for(;;){
                TopScanProtocol.Frame stale=maintenanceExchange(TopScanProtocol.receiveObd(
                        sequence.incrementAndGet(),channel),channel,1500,true,operation);
                if(stale.obdMessages().isEmpty())break;
                trace.event("MAINTENANCE_STALE_RX_DISCARDED operation="+operation.id);
            }
            int remaining=operation.remainingMillis(clock.now());
            if(remaining==0)throw new IOException("maintenance_deadline");
            // The timeout inside the signed packet is the smaller of 1000 ms and the remaining
            // budget.
            byte[] signed=request.topScanPacket(sequence.incrementAndGet(),channel,
                    Math.min(1000,remaining));
            // Re-check the replay state under the class lock right before transmitting.
            synchronized(NativeSmartboxBridge.class){
                // Holding the class lock blocks setNavigationReplay until the transmit exchange
                // returns, so replay cannot start between this check and the send.
                if(navigationReplayStateChanging(request)
                        &&(navigationReplayActive(navigationReplayEpoch)
                            ||navigationReplayEpoch!=operation.navigationEpoch)){
                    trace.event("NAVIGATION_REPLAY_BLOCKED service="+
                            Integer.toHexString(request.payload()[0]&255)+" before_tx=true");
                    throw new IOException("navigation_replay_state_changing_request");
                }
                // Both flags are set before the send, so a failure or timeout inside the exchange
                // reports the outcome as unknown.
                transmissionAttempted=true;
                maintenanceOutcomeUnknown=true;
                TopScanProtocol.Frame transmit=maintenanceExchange(signed,channel,
                        2000,true,operation);
                // Here busy statuses 9 and 16 from exchange are treated as failures, like any
                // non-zero status.
                if(transmit.status!=0){
                    throw new IOException("maintenance_transmit_status_"+transmit.status);
                }
            }
            trace.event("MAINTENANCE_TX_ACK operation="+operation.id+
                    " "+TraceProtocol.vehicle(request.payload()));
            // This loop has no own exit; it ends by returning a final reply or by
            // maintenanceExchange throwing once the budget runs out.
            for(;;){
                TopScanProtocol.Frame frame=maintenanceExchange(TopScanProtocol.receiveObd(
                        sequence.incrementAndGet(),channel),channel,1500,true,operation);
                for(TopScanProtocol.ObdMessage message:frame.obdMessages()){
                    // Only messages from the snapshot's rx count; the route cannot change under
                    // the instance lock.
                    if(!message.responseFrom(rx)){
                        trace.event("MAINTENANCE_RX_IGNORED reason=route_mismatch");
                        continue;
                    }
                    byte[] reply=Arrays.copyOfRange(message.data,4,message.data.length);
                    PhoenixMaintenanceContract.ResponseKind kind=
                            PhoenixMaintenanceContract.classify(request,reply);
                    // Pending replies keep the loop waiting; other kinds that are neither positive
                    // nor negative are logged and skipped.
                    if(kind==PhoenixMaintenanceContract.ResponseKind.PENDING){
                        trace.event("MAINTENANCE_PENDING operation="+operation.id);
                        continue;
                    }
                    if(kind!=PhoenixMaintenanceContract.ResponseKind.POSITIVE
                            &&kind!=PhoenixMaintenanceContract.ResponseKind.NEGATIVE){
                        trace.event("MAINTENANCE_RX_IGNORED reason="+kind.name());
                        continue;
                    }
                    // Raw requests get only the encoded body, while native requests get a full
                    // frame carrying their original native sequence.
                    byte[] native9c=request.raw
                            ?PhoenixCanReply.encodeBody(rx,reply,voltage,padding)
                            :PhoenixCanReply.encode(request.nativeSequence,rx,reply,voltage,
                            padding);
                    // Only here, with a final reply in hand, is the transmit outcome known again,
                    // which re-enables the bridge.
                    maintenanceOutcomeUnknown=false;
                    trace.event("MAINTENANCE_REPLY_VOLTAGE operation="+operation.id+
                            ""+TimeUnit.NANOSECONDS.toMillis(clock.now()-transmitStarted));
                    StringBuilder summary=new StringBuilder("MAINTENANCE_FINAL operation=")
                            .append(operation.id)
                            .append(" response=").append(kind.name())
                            .append(" response_sid=")
                            .append(Integer.toHexString(reply[0]&255));
                    // For a negative reply the third byte, the negative response code, is added to
                    // the summary.
                    if(kind==PhoenixMaintenanceContract.ResponseKind.NEGATIVE){
                        summary.append("").append(Integer.toHexString(reply[2]&255));
                    }
                    summary.append(" length=").append(reply.length);
                    trace.event(summary.toString());
                    return native9c;
                }
            }
        }catch(Exception failure){
            // Any failure, including deadline and route errors, is wrapped so callers see the
            // operation id and whether the vehicle may have received the request.
            trace.event("MAINTENANCE_STOP operation="+operation.id+
                    " transmit_attempted="+transmissionAttempted+
                    " outcome_unknown="+maintenanceOutcomeUnknown);
            throw new MaintenanceFailure(operation.id,transmissionAttempted,
                    maintenanceOutcomeUnknown,failure);
        }
    }

    /**
     * Each adapter exchange waits at most the smaller of its own limit and the remaining budget.
     * For example, with 300 ms left, a 1500 ms receive is capped at 300 ms.
     */
    private TopScanProtocol.Frame maintenanceExchange(byte[] request,int channel,int maxWaitMs,
                                                      boolean allowBusy,
                                                      MaintenanceOperation operation)
            throws Exception {
        int remaining=operation.remainingMillis(clock.now());
        if(remaining==0)throw new IOException("maintenance_deadline");
        TopScanProtocol.Frame frame=exchange(request,channel,Math.min(maxWaitMs,remaining),
                allowBusy);
        // A frame that arrives after the budget has fully run out is rejected, so a late result is
        // never treated as on time.
        if(operation.remainingMillis(clock.now())==0)throw new IOException("maintenance_deadline");
        return frame;
    }

    /**
     * The default reason code is derived from the opcode, for example native_602a_unsupported.
     */
    private byte[] unsupported(int nativeSequence,int opcode,String reason) throws Exception {
        return unsupported(nativeSequence,opcode,reason,
                "native_"+Integer.toHexString(opcode)+"_unsupported");
    }

    /**
     * The unsupported reply still goes through response, which reads the voltage from the adapter.
     * A rejection can therefore fail if that read fails, but it never transmits to the vehicle.
     */
    private byte[] unsupported(int nativeSequence,int opcode,String reason,String reasonCode)
            throws Exception {
        ElvatroInsight.adapterUnsupported(opcode,reason,reasonCode);
        trace.event("UNSUPPORTED_ADAPTER_OPERATION "+Integer.toHexString(opcode)+
                " code="+reasonCode+" "+reason+"; vehicle_transmit=false");
        // The payload is FF 01, except FF 02 for opcode 0x6020, which reaches here through the
        // default branch.
        byte[] payload=new byte[]{(byte)0xFF,0x01};
        if(opcode==0x6020)payload[1]=0x02;
        return response(nativeSequence,payload);
    }

    /**
     * Only logs and builds the exception; the caller decides to throw it.
     */
    private UnsupportedStateChangingOperation unsupportedStateChanging(
            int nativeSequence,int opcode,int service,String reasonCode){
        trace.event("UNSUPPORTED_STATE_CHANGING_OPERATION opcode="+
                Integer.toHexString(opcode)+" service="+Integer.toHexString(service)+
                " code="+reasonCode+" vehicle_transmit=false");
        return new UnsupportedStateChangingOperation(nativeSequence,opcode,service,reasonCode);
    }

    // Finds the UDS service of a rejected read frame, single or multi-frame ISO-TP; -1 if not state-changing.
    private static int knownRejectedService(byte[] payload,int opcode){
        // Only the four read opcodes are inspected.
        if(opcode!=0x6203&&opcode!=0x6400&&opcode!=0x6403&&opcode!=0x6404) return -1;
        // Requires at least 13 bytes and a fixed header in bytes 4 to 8, plus a zero low five bits
        // in the 16-bit value from bytes 9 and 10; any other shape returns -1.
        if(payload.length<13||payload[4]!=2||payload[5]!=13||payload[6]!=0x61
                ||payload[7]!=1||payload[8]!=8
                ||((((payload[9]&255)<<8)|(payload[10]&255))&0x1F)!=0) return -1;
        int service;
        // A multi-frame 0x6404 body declares its frame count in bytes 2 and 3. For example, bytes
        // 03 F0 give 3 frames, so the body must be 11 + 3*8 = 35 bytes long. Byte 3 below 0xF0 is
        // rejected.
        if(opcode==0x6404&&(payload[2]!=1||payload[3]!=(byte)0xF0)){
            int declared=(payload[2]&255)+((payload[3]&255)-0xF0<<8);
            if((payload[3]&255)<0xF0
                    ||payload.length!=11+declared*8) return -1;
            if(declared<2||(payload[11]&0xF0)!=0x10) return -1;
            int total=((payload[11]&15)<<8)|(payload[12]&255);
            // The 12-bit total from the first frame must match the declared frame count; for
            // example, a total of 15 gives (15+7)/7 = 3 frames.
            if(total<8||declared!=(total+7)/7) return -1;
            // Each later eight-byte frame must start with 0x20 plus its index, so 0x21 then 0x22.
            // The service is the first data byte after the two-byte first-frame header.
            for(int index=1;index<declared;index++)
                if((payload[11+index*8]&255)!=(0x20|(index&15))) return -1;
            service=payload[13]&255;
        }else{
            // A single frame is exactly 19 bytes, with bytes 2 and 3 set to 01 F0 for 0x6404 or 01
            // FF otherwise. Its length byte must be 1 to 7, and the service follows it.
            if(payload.length!=19||payload[2]!=1||payload[3]!=(byte)
                    (opcode==0x6404?240:255)) return -1;
            int length=payload[11]&255;
            if(length<1||length>7) return -1;
            service=payload[12]&255;
        }
        // Returns the service only when it is one of five state-changing ones; note that 0x27 is
        // included here but not in the caller's throw list.
        return service==0x14||service==0x31
                ||service==0x2E||service==0x2F||service==0x27?service:-1;
    }

    /**
     * Does nothing if the channel is already open. Otherwise it connects, then for each of the
     * three keys reads the original, writes the desired value and reads it back.
     */
    private void ensureChannel() throws Exception {
        if(opened)return;
        routeGeneration++;
        // saved is reset because this open has not captured any originals yet. The filter must be
        // reinstalled on the new channel.
        opened=true; saved=0; filterInstalled=false;
        exchange(TopScanProtocol.connectObdCan(sequence.incrementAndGet(),channel),channel,2000,false);
        int[] desired=new int[]{blockSize,stMin,padding};
        for(int i=0;i<keys.length;i++){
            original[i]=exchange(TopScanChannelConfig.read(sequence.incrementAndGet(),channel,keys[i]),channel,2000,false).channelConfigValue(keys[i]);
            // saved is advanced before the write, so a failed write or a read-back mismatch still
            // lets resetChannel restore this key.
            saved=i+1;
            exchange(TopScanChannelConfig.set(sequence.incrementAndGet(),channel,keys[i],desired[i]),channel,2000,false);
            // A read-back that differs from the written value aborts the open with the channel
            // still marked opened, so a later resetChannel restores and disconnects it.
            if(exchange(TopScanChannelConfig.read(sequence.incrementAndGet(),channel,keys[i]),channel,2000,false).channelConfigValue(keys[i])!=desired[i]) throw new IOException("config mismatch");
        }
        trace.event("CAN_CHANNEL_ACK 500000 pins=6/14 bs="+blockSize+""+stMin+""+padding);
    }

    private void installFilter() throws Exception {
        if(filterInstalled)return;
        // With an OBD multi-receiver route, the filter set replaces the single tx/rx flow filter.
        if(obdRx!=null){ installObdFilters(); return; }
        exchange(TopScanProtocol.iso15765FlowFilter(sequence.incrementAndGet(),channel,tx,rx),channel,2000,false);
        filterInstalled=true; trace.event("CAN_FILTER_ACK tx="+Integer.toHexString(tx)+""+Integer.toHexString(rx));
    }

    /**
     * Reads the raw value and publishes it to the bound voltage session. A value outside the
     * two-byte reply field throws rather than being truncated.
     */
    private int voltage() throws Exception {
        int raw=exchange(TopScanProtocol.readPin16Voltage(sequence.incrementAndGet()),-1,1500,false).pin16VoltageRaw();
        if(raw<0||raw>65_535) throw new IOException("voltage outside native field");
        VoltageSessionStore.publish(voltageToken,raw);
        trace.event("VCI_VOLTAGE_MEASURED measured_mv="+raw);
        return raw;
    }

    /**
     * Layout: 0x55 0xAA, two fixed bytes, a two-byte big-endian length of total minus 7, the
     * sequence, two fixed bytes, the payload, two voltage bytes and a checksum. For an empty
     * payload the frame is 12 bytes, bytes 4 and 5 hold 00 05, the voltage sits at 9 and 10 and
     * the checksum at 11.
     */
    private byte[] response(int nativeSequence,byte[] nativePayload) throws Exception {
        int voltage=voltage();
        int length=12+nativePayload.length;
        byte[] result=new byte[length];
        result[0]=0x55; result[1]=(byte)0xAA;
        result[2]=(byte)0xF8; result[3]=(byte)0xF0;
        int transportLength=length-7;
        result[4]=(byte)(transportLength>>>8); result[5]=(byte)transportLength;
        result[6]=(byte)nativeSequence;
        result[7]=0x67; result[8]=1;
        System.arraycopy(nativePayload,0,result,9,nativePayload.length);
        result[length-3]=(byte)(voltage>>>8); result[length-2]=(byte)voltage;
        // XOR checksum over bytes 2 .. length-2.
        int xor=result[2]&255;
        for(int i=3;i<length-1;i++) xor^=result[i]&255;
        result[length-1]=(byte)xor;
        trace.event("NATIVE_REPLY_READY length="+length);
        return result;
    }

    /**
     * Sends one request and waits for the response with the same sequence and channel. Unrelated
     * frames decoded meanwhile are logged and dropped. Any exchange, including the voltage reads,
     * uses the channel id passed by the caller, so voltage requests pass -1.
     */
    private TopScanProtocol.Frame exchange(byte[] request,int channel,int maxWaitMs,boolean allowBusy) throws Exception {
        if(cancelled&&!cleaning)throw new IOException("cancelled");
        // The sequence is read little-endian from bytes 8 to 11 of the outgoing request, which
        // therefore must be at least 12 bytes long.
        int txSequence=ByteBuffer.wrap(request).order(ByteOrder.LITTLE_ENDIAN).getInt(8);
        long started=System.nanoTime();
        trace.event("TOPSCAN_TX_ATTEMPT sequence="+Integer.toUnsignedString(txSequence)+
                " expected_channel="+Integer.toUnsignedString(channel)+
                " length="+request.length+" timeout_ms="+maxWaitMs);
        output.write(request); output.flush();
        trace.event("TOPSCAN_TX_ACCEPTED sequence="+Integer.toUnsignedString(txSequence));
        long deadline=System.nanoTime()+TimeUnit.MILLISECONDS.toNanos(maxWaitMs);
        byte[] scratch=new byte[4096];
        // The input is polled every 5 ms rather than blocked on, so cancellation and the deadline
        // are noticed without closing the stream. During cleanup, cancellation is ignored.
        while((!cancelled||cleaning)&&System.nanoTime()<deadline){
            int available=input.available();
            if(available==0){ Thread.sleep(5); continue; }
            int read=input.read(scratch,0,Math.min(available,scratch.length));
            if(read<0)throw new EOFException();
            for(TopScanProtocol.Frame frame:decoder.accept(scratch,read)){
                boolean matches=frame.sequence==txSequence&&frame.channel==channel;
                trace.event("TOPSCAN_RX_MATCH sequence="+
                        Integer.toUnsignedString(frame.sequence)+" response_channel="+
                        Integer.toUnsignedString(frame.channel)+" status="+frame.status+
                        " matched="+matches+" elapsed_ms="+
                        TimeUnit.NANOSECONDS.toMillis(System.nanoTime()-started));
                if(matches) {
                    // Status 0 is always returned. With allowBusy, statuses 9 and 16 are also
                    // returned for the caller to judge; every other non-zero status throws.
                    if (frame.status != 0 && (!allowBusy || (frame.status != 9 && frame.status != 16)))
                        throw new IOException("TopScan status " + frame.status);
                    return frame;
                }
            }
        }
        trace.event("TOPSCAN_WAIT_FAILED sequence="+Integer.toUnsignedString(txSequence)+
                " cancelled="+cancelled+" elapsed_ms="+
                TimeUnit.NANOSECONDS.toMillis(System.nanoTime()-started));
        // The error names cancellation when that ended the wait, otherwise the deadline.
        throw new IOException(cancelled?"cancelled":"TopScan deadline");
    }

    /**
     * Drops any keep-alive intent and recovery demand, then closes the channel.
     */
    private void resetChannel() throws Exception {
        resetChannel(false);
    }

    private void resetChannel(boolean preservePinnedKeepAlive) throws Exception {
        // Unless the caller keeps the keep-alive for a restart, closing also forgets it and clears
        // the recovery demand.
        if(!preservePinnedKeepAlive){
            keepAliveIntent=null;
            keepAliveRecoveryRequired=false;
        }
        if(!opened){ periodicId=null; return; }
        // Restores the saved keys in order, each confirmed by a read-back. The disconnect is sent
        // even if stopping the keep-alive or a restore fails.
        routeGeneration++;
        try{
            stopKeepAliveHardware();
            for(int i=0;i<saved;i++){
                exchange(TopScanChannelConfig.set(sequence.incrementAndGet(),channel,keys[i],original[i]),channel,1000,false);
                if(exchange(TopScanChannelConfig.read(sequence.incrementAndGet(),channel,keys[i]),channel,1000,false).channelConfigValue(keys[i])!=original[i])throw new IOException("restore mismatch");
            }
        }finally{
            try{exchange(TopScanProtocol.disconnectChannel(sequence.incrementAndGet(),channel),channel,1500,false);}
            finally{opened=false; filterInstalled=false; periodicId=null; channel++;}
        }
        trace.event("CHANNEL_RESTORED_AND_CLOSED");
    }

    /**
     * Stops the adapter's tester-present job if one is running. periodicId is cleared only after
     * the adapter acknowledges the stop.
     */
    private void stopKeepAliveHardware()throws Exception{
        if(periodicId==null)return;
        exchange(TopScanProtocol.stopPeriodic(sequence.incrementAndGet(),channel,periodicId),
                channel,1500,false);
        trace.event("TESTER_PRESENT_STOPPED_ACK id="+periodicId);
        periodicId=null;
    }

    /**
     * The intent is cleared first; if the hardware stop fails, recovery is demanded because a
     * tester-present may still be running.
     */
    private void clearKeepAlive()throws Exception{
        keepAliveIntent=null; keepAliveRecoveryRequired=false;
        try{stopKeepAliveHardware();}
        catch(Exception failure){keepAliveRecoveryRequired=true; throw failure;}
    }

    /**
     * Starts a tester-present on the current tx and records the returned job id. The intent must
     * target the open, filtered channel's tx.
     */
    private void restartKeepAlive(KeepAliveIntent intent)throws Exception{
        if(intent==null||!opened||!filterInstalled||intent.canId!=tx)
            throw new IOException("tester_present_route_mismatch");
        periodicId=exchange(TopScanProtocol.startTesterPresent(sequence.incrementAndGet(),
                channel,tx,intent.intervalMs),channel,2000,false).periodicMessageId();
        keepAliveIntent=new KeepAliveIntent(tx,intent.intervalMs);
        // If cancel arrived during the start, the intent is dropped and the call fails. periodicId
        // still holds the started job, so a later close stops it.
        if(cancelled){ keepAliveIntent=null; throw new IOException("cancelled"); }
        keepAliveRecoveryRequired=false;
        trace.event("TESTER_PRESENT_STARTED_ACK id="+periodicId+
                " can="+Integer.toHexString(tx)+" interval_ms="+intent.intervalMs);
    }

    /**
     * Only sets volatile fields and logs, so it can run while another thread is inside an
     * exchange. That exchange stops waiting within about 5 ms. No method here sets cancelled back
     * to false.
     */
    public void cancel(){ cancelled=true; keepAliveIntent=null; keepAliveRecoveryRequired=false; trace.event("CANCEL_REQUESTED"); }

    /**
     * cleaning lets exchanges run despite the cancel flag, so the configuration restore and
     * disconnect can reach the adapter. Failures are only traced, and the finally block forces the
     * closed state either way.
     */
    public synchronized void cleanupAfterCancel(){
        if(!opened)return;
        cleaning=true;
        try{ resetChannel(); trace.event("CANCEL_CLEANUP_ACKNOWLEDGED"); }
        catch(Exception failure){ trace.event("CANCEL_CLEANUP_UNCONFIRMED "+failure.getClass().getSimpleName()+" "+failure.getMessage()); }
        finally{ cleaning=false; opened=false; filterInstalled=false; periodicId=null; keepAliveIntent=null; keepAliveRecoveryRequired=false; }
    }

    /**
     * Restores and disconnects an open channel. After cancel and without cleanupAfterCancel, the
     * exchanges fail with "cancelled", but the state is still marked closed.
     */
    @Override public synchronized void close() throws Exception { resetChannel(); }

    private static String hex(byte[] bytes) {
        return PhoenixReadBridge.hex(bytes);
    }

    /**
     * Returns null when the command is not an OBD receive filter set, so the caller can reply
     * unsupported. Otherwise the channel is reopened with the whole set installed.
     */
    private byte[] acceptObdReceiveFilters(int nativeSequence,byte[] body) throws Exception {
        int[] filters;
        try{ filters=PhoenixObdRoute.receiveFilters(body); }
        catch(IllegalArgumentException ignored){ return null; }
        resetChannel();
        obdRx=filters;
        // The first receive id defines the physical pair; for example, a first filter of 0x7E8
        // gives tx 0x7E0 and rx 0x7E8.
        tx=filters[0]-8;
        rx=filters[0];
        ensureChannel();
        installObdFilters();
        return response(nativeSequence,new byte[0]);
    }

    private void installObdFilters() throws Exception {
        int[] ids=obdRx;
        // One flow filter is installed per receive id, each paired with its id minus 8.
        for(int id:ids)exchange(TopScanProtocol.obdFlowFilter(sequence.incrementAndGet(),channel,id-8),channel,2000,false);
        filterInstalled=true;
        trace.event("CAN_OBD_FILTERS_ACK count="+ids.length+
                ""+Integer.toHexString(ids[0])+"-"+Integer.toHexString(ids[ids.length-1]));
    }

    /**
     * Keeps the OBD route only if PhoenixObdRoute.keeps allows it for the reported CAN id.
     */
    private void obdFlowControl(int reportedTx) {
        if(obdRx!=null && !PhoenixObdRoute.keeps(obdRx,reportedTx))obdRx=null;
    }

    private boolean obdPhysicalPermitted(int reportedTx){
        return PhoenixObdRoute.physical(obdRx,reportedTx);
    }

    /**
     * Remembered so obdRouteAccepts can check replies against the id the read was sent to.
     */
    private void obdRequest(int reportedTx){ obdRequestId=reportedTx; }

    private boolean obdRouteAccepts(TopScanProtocol.ObdMessage message){
        if(obdRx==null)return message.responseFrom(rx);
        // With the OBD route, only messages with protocol 6, receive status 0 and at least five
        // data bytes (four header bytes plus one reply byte) are considered.
        if(message.protocol!=6||message.rxStatus!=0||message.data.length<5)return false;
        int messageRx=message.canId();
        if(!PhoenixObdRoute.accepts(obdRx,obdRequestId,messageRx))return false;
        // rx follows the ECU that actually answered, so the encoded reply carries the responding
        // id.
        rx=messageRx;
        return true;
    }

    private boolean obdRouteActive(){ return obdRx!=null; }

    /**
     * Switching to a single receive filter discards the OBD multi-receiver route.
     */
    private void obdSingleFilter(){ obdRx=null; }
}
