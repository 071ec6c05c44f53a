/*
 * Finds a Bluetooth adapter whose name normalizes to a given serial, bonds it, and reports
 * progress, the bonded device or a failure reason to a Listener. start first asks for Bluetooth to
 * be enabled, then looks among bonded devices with a matching name, with a dialog when several
 * match, and otherwise runs a companion-device search. The hosting activity must forward activity
 * results to result and its lifecycle to pause and resume. After a device is chosen, checkBond
 * polls on the main handler until the device is bonded or the attempt times out, and closing stops
 * all further work and callbacks.
 */
package com.elvatro.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public final class AdapterPairing {
  /**
   * Request codes that result claims; results with any other code are left for the activity to
   * handle.
   */
  static final int ENABLE = 744;
  static final int SELECT = 745;

  public interface Listener {
    void waiting(String reason);

    void ready(BluetoothDevice device);

    void failed(String reason);
  }

  private final Activity activity;
  private final String serial;
  private final Listener listener;
  /**
   * Polls run on the main looper through this one Runnable, so removing it cancels whichever poll
   * is queued.
   */
  private final Handler main = new Handler(Looper.getMainLooper());
  private final Runnable poll = this::checkBond;
  /**
   * Starts true; pause clears it, which defers chooser launches and stops polling until resume.
   */
  private boolean resumed = true;
  /**
   * A chooser sender that arrived while paused; resume launches it.
   */
  private IntentSender pendingChooser;
  /**
   * Both onDeviceFound and onAssociationPending call openChooser, and this flag lets only the
   * first sender launch.
   */
  private boolean chooserOpened;
  private BluetoothDevice pending;
  /**
   * bondStarted and bondDeadline are elapsedRealtime values, so time spent paused still counts
   * toward the deadline.
   */
  private long bondStarted;
  private long bondDeadline;
  /**
   * Set by close and never cleared, so an instance cannot be restarted after it fails, succeeds or
   * is closed.
   */
  private boolean closed;

  public AdapterPairing(Activity activity, String serial, Listener listener) {
    this.activity = activity;
    this.serial = AdapterIdentity.serial(serial);
    this.listener = listener;
    // Only serials that normalize to 6 to 32 letters or digits are accepted.
    if (!AdapterIdentity.valid(serial)) throw new IllegalArgumentException("serial");
  }

  /**
   * Builds the companion name filter: optional leading and trailing control or space characters,
   * an optional JV, then the normalized serial quoted literally, ignoring case. For example
   * "jv12ab34" normalizes to 12AB34 and the pattern matches both "JV12AB34" and " 12ab34 ".
   */
  public static Pattern namePattern(String serial) {
    if (!AdapterIdentity.valid(serial)) throw new IllegalArgumentException("serial");
    return Pattern.compile(
        "\\A[\\x00-\\x20]*(?:JV)?"
            + Pattern.quote(AdapterIdentity.serial(serial))
            + "[\\x00-\\x20]*\\z",
        Pattern.CASE_INSENSITIVE);
  }

  private BluetoothAdapter adapter() {
    BluetoothManager manager =
        (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
    return manager == null ? null : manager.getAdapter();
  }

  public void start() {
    if (closed) return;
    try {
      BluetoothAdapter adapter = adapter();
      if (adapter == null) {
        fail("unavailable");
        return;
      }
      // The enable prompt's ENABLE result comes back through result, which calls start again.
      if (!adapter.isEnabled()) {
        listener.waiting("enable");
        activity.startActivityForResult(
            new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), ENABLE);
        return;
      }
      ArrayList<BluetoothDevice> matches = new ArrayList<>();
      for (BluetoothDevice device : adapter.getBondedDevices()) {
        // Only bonded devices whose name normalizes to the same serial count; a SecurityException
        // anywhere here ends as a permission failure.
        if (AdapterIdentity.matches(serial, device.getName())) matches.add(device);
      }
      if (matches.size() == 1) {
        selected(matches.get(0));
      } else if (matches.size() > 1) {
        listener.waiting("choose");
        String[] labels = new String[matches.size()];
        // Matching names normalize to the same serial, so devices are labelled by address, and the
        // picked index maps straight back into matches.
        for (int i = 0; i < labels.length; i++) labels[i] = matches.get(i).getAddress();
        new AlertDialog.Builder(activity)
            .setTitle("VCI · " + serial)
            .setItems(labels, (dialog, index) -> selected(matches.get(index)))
            .setOnCancelListener(dialog -> fail("cancelled"))
            .show();
      } else {
        discover();
      }
    } catch (SecurityException exception) {
      fail("permission");
    } catch (RuntimeException exception) {
      fail("unavailable");
    }
  }

  private void discover() {
    // CompanionDeviceManager needs API 26.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      fail("discovery_unavailable");
      return;
    }
    CompanionDeviceManager manager =
        (CompanionDeviceManager) activity.getSystemService(Context.COMPANION_DEVICE_SERVICE);
    if (manager == null) {
      fail("discovery_unavailable");
      return;
    }
    listener.waiting("search");
    BluetoothDeviceFilter filter =
        new BluetoothDeviceFilter.Builder().setNamePattern(namePattern(serial)).build();
    AssociationRequest request =
        new AssociationRequest.Builder().addDeviceFilter(filter).setSingleDevice(false).build();
    manager.associate(
        request,
        new CompanionDeviceManager.Callback() {
          @Override
          public void onDeviceFound(IntentSender sender) {
            openChooser(sender);
          }

          @Override
          public void onAssociationPending(IntentSender sender) {
            openChooser(sender);
          }

          @Override
          public void onFailure(CharSequence ignored) {
            if (!closed) fail("not_found");
          }
        },
        main);
  }

  private void openChooser(IntentSender sender) {
    // Returns without reporting anything when closed, already launched, or when the activity is
    // finishing or destroyed.
    if (closed || chooserOpened || activity.isFinishing() || activity.isDestroyed()) return;
    if (!resumed) {
      pendingChooser = sender;
      return;
    }
    try {
      // The flag is set before the launch, so a later sender is ignored even if this launch
      // throws; a failed launch ends as discovery_unavailable.
      chooserOpened = true;
      activity.startIntentSenderForResult(sender, SELECT, null, 0, 0, 0);
    } catch (IntentSender.SendIntentException | RuntimeException exception) {
      fail("discovery_unavailable");
    }
  }

  public boolean result(int request, int result, Intent data) {
    // Once a request code is recognized, the result is consumed even after close.
    if (request != ENABLE && request != SELECT) return false;
    if (closed) return true;
    // A non-OK result for either request, such as a declined enable prompt or a dismissed chooser,
    // ends as cancelled.
    if (result != Activity.RESULT_OK) {
      fail("cancelled");
      return true;
    }
    if (request == ENABLE) {
      start();
      return true;
    }
    try {
      // The chooser result is read first as EXTRA_DEVICE; on API 33 and later, the AssociationInfo
      // MAC address is the fallback, resolved through the adapter.
      BluetoothDevice device =
          data == null
              ? null
              : (BluetoothDevice) data.getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE);
      if (device == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && data != null) {
        AssociationInfo association =
            data.getParcelableExtra(CompanionDeviceManager.EXTRA_ASSOCIATION, AssociationInfo.class);
        if (association != null
            && association.getDeviceMacAddress() != null
            && adapter() != null) {
          // getRemoteDevice accepts only upper-case addresses, so the MAC string is upper-cased;
          // an invalid address throws and ends as pairing_failed.
          device = adapter().getRemoteDevice(
              association.getDeviceMacAddress().toString().toUpperCase(Locale.ROOT));
        }
      }
      if (device == null) fail("not_found");
      else selected(device);
    } catch (SecurityException exception) {
      fail("permission");
    } catch (RuntimeException exception) {
      fail("pairing_failed");
    }
    return true;
  }

  private void selected(BluetoothDevice device) {
    if (closed) return;
    try {
      // The name is checked again because the chooser or dialog hands back a device object, not a
      // verified identity.
      if (!AdapterIdentity.matches(serial, device.getName())) {
        fail("identity_mismatch");
        return;
      }
      pending = device;
      bondStarted = SystemClock.elapsedRealtime();
      // Each attempt gets a 60 s window measured from this moment.
      bondDeadline = bondStarted + 60_000;
      if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
        listener.waiting("pair");
        // A bond is created only from BOND_NONE, and a device already in BONDING is just polled. A
        // false return from createBond fails at once.
        if (device.getBondState() == BluetoothDevice.BOND_NONE && !device.createBond()) {
          fail("pairing_failed");
          return;
        }
      }
      // Checks right away, so a device that is already bonded is reported without the 500 ms
      // delay.
      checkBond();
    } catch (SecurityException exception) {
      fail("permission");
    }
  }

  private void checkBond() {
    // Clearing any queued poll first keeps at most one poll pending, whether the call comes from
    // the handler, from selected or from resume.
    main.removeCallbacks(poll);
    // While paused nothing is queued, and resume calls checkBond again to restart polling.
    if (closed || !resumed || pending == null) return;
    try {
      int state = pending.getBondState();
      if (state == BluetoothDevice.BOND_BONDED) {
        BluetoothDevice result = pending;
        pending = null;
        // close runs before ready, so the listener sees the instance as inactive and no failed can
        // follow.
        close();
        listener.ready(result);
        return;
      }
      long now = SystemClock.elapsedRealtime();
      // A device still in BOND_NONE more than 2 s after the start counts as refused. Started at
      // 10000, polls at 10500 to 12000 keep waiting (12000 − 10000 is not > 2000), and the poll at
      // 12500 fails.
      boolean staleInitialState = state == BluetoothDevice.BOND_NONE
          && now - bondStarted > 2_000;
      if (now >= bondDeadline || staleInitialState) {
        fail("pairing_failed");
        return;
      }
      // Not yet bonded and still within the window, so it checks again in 500 ms.
      main.postDelayed(poll, 500);
    } catch (SecurityException exception) {
      fail("permission");
    }
  }

  public void resume() {
    resumed = true;
    if (pendingChooser != null) {
      IntentSender sender = pendingChooser;
      pendingChooser = null;
      openChooser(sender);
    }
    checkBond();
  }

  public void pause() {
    resumed = false;
    // Polling stops, but the 60 s deadline keeps running while paused.
    main.removeCallbacks(poll);
  }

  public boolean active() {
    return !closed;
  }

  /**
   * failed fires at most once, because fail and checkBond both close first and later failures are
   * dropped.
   */
  private void fail(String reason) {
    if (closed) return;
    close();
    listener.failed(reason);
  }

  public void close() {
    closed = true;
    pending = null;
    pendingChooser = null;
    // Removes everything posted through this handler, including a queued poll.
    main.removeCallbacksAndMessages(null);
  }
}
