/*
 * Bundles many small roles into one class: an int type and one untyped target field decide what
 * each instance does, and most methods cast target to the object their role needs. Constructors
 * set the pair, either by storing a given object or by building one, such as a header holder, a
 * lens-facing set, a state holder, a scope stack, a map of video handlers or a preferences file.
 * The methods then act only on that target: binder transactions, header collection, window-inset
 * handling, text-input plugin updates, lock-free state updates and scope-stack checks. A method
 * must be called on an instance whose target has the class it casts to, or a ClassCastException is
 * thrown.
 */
package app.camera;

import activity.ActivityOutcome;
import activity.ActivityResultListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.LaunchedFragmentInfo;

import api.ApiHandle;
import api.TaskBinderCallback;

import binder.BaseServiceProxy;

import channels.EventChannelResult;

import checks.Preconditions;

import client.ServiceClient;
import client.ServiceProxy;

import com.dexterous.flutterlocalnotifications.PermissionRequestListener;

import com.google.android.gms.common.internal.BaseGmsClient;

import collect.EntryChecks;
import collect.HeaderMap;
import collect.ValueCollection;
import collect.ValueSet;

import collections.Maps;

import common.HeaderNames;
import common.InputConfiguration;

import concurrent.Completer;
import concurrent.FutureResolver;

import core.LensFacingCallback;

import delegate.FragmentViewHolder;
import delegate.ToolbarMenuCallback;
import delegate.WindowCallback;

import encoder.EncoderInfo;
import encoder.LogDelegate;

import errors.UnmatchedBranchException;

import exceptions.ClearException;

import flow.StateHolder;

import futures.FutureListener;
import futures.ListenableFutureImpl;

import geometry.MatrixPointMapper;

import graphics.InsetValues;

import insets.InsetsApi20Impl;
import insets.InsetsApi29Impl;
import insets.InsetsApi30Impl;
import insets.InsetsApi31Impl;
import insets.InsetsApi34Impl;
import insets.InsetsHolderInterface;
import insets.InsetsImplBase;
import insets.RootWindowInsets;
import insets.WindowInsetsCompat;
import insets.WindowInsetsCompatBuilder;
import insets.WindowInsetsCompatHolder;

import io.flutter.plugin.editing.InputTargetType;
import io.flutter.plugin.editing.ListenableEditingState;
import io.flutter.plugin.editing.TextInputPlugin;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import jvm.NullChecks;

import listeners.FailureListener;

import logging.Logger;

import menu.MenuCallback;
import menu.MenuModel;

import messages.PluginError;
import messages.Reply;

import parcel.ParcelWriter;

import payload.RequestPayload;

import plugin.ResultListener;

import quirks.DeviceQuirks;

import recording.RecordingOutput;
import recording.SessionRecorder;

import replies.ErrorReplies;

import requests.ParcelableRequest;

import sentinel.NullMarker;

import service.ParcelCompat;
import service.ServiceRequest;
import service.ServiceResponse;

import state.FinalState;
import state.ImageCaptureState;
import state.ReplaceableState;
import state.UninitializedState;
import state.VersionedState;

import store.Store;

import symbols.Symbol;

import tasks.TaskSource;

import textinput.TextEditingState;
import textinput.TextInputConfiguration;

import textview.TextViewHelper;

import values.Empty;
import values.KeyValue;
import values.Outcome;

import video.CancelHandler;
import video.VideoHandler;
import video.VideoOperation;

import widget.ViewUtilsCompat;

public final class Dispatcher implements FailureListener, remote.BinderCall, FutureResolver, FutureListener, ActivityResultListener, PermissionRequestListener, InsetsHolderInterface, MenuCallback, ResultListener {
    /**
     * The one object every role works on; its runtime class is fixed by the constructor and type,
     * and methods cast it without any check.
     */
    public Object target;
    /**
     * Picks the branch in the switch-based callbacks (transactRequest, onError) and, in the int
     * and Context constructors, which target gets built.
     */
    public int type;

    public Dispatcher(int type, boolean flag) {
        this.type = type;
    }

    /**
     * Joins two keys with fixed separators, so "a" and "b" give "a|T|b|*"; the same pair always
     * yields the same string.
     */
    public static String combineKeys(String first, String second) {
        return first + "|T|" + second + "|*";
    }

    @Override
    public void complete(boolean granted) {
        ((EventChannelResult) this.target).success(granted);
    }

    @Override
    public void fail() {
        ((EventChannelResult) this.target).error("permissionRequestInProgress", "Another permission request is already in progress", null);
    }

    /**
     * For type 7 the target must be a RequestPayload, for every other type a ParcelableRequest. In
     * both branches the parcels are recycled in finally blocks, so a RemoteException from transact
     * still frees them and then propagates to the caller.
     */
    @Override
    public void transactRequest(Object clientObject, Object taskObject) throws RemoteException {
        // Type 7 sends a one-way call (FLAG_ONEWAY) and completes the task as soon as transact returns,
        // with no reply from the remote side. Every other type makes a blocking call (flags 0) that
        // carries a callback binder holding the task.
        switch (this.type) {
            case 7: {
                BaseGmsClient client = (ServiceClient) clientObject;
                TaskSource taskSource = (TaskSource) taskObject;
                BaseServiceProxy proxy = (ServiceProxy) client.getService();
                Parcel parcel = Parcel.obtain();
                // The interface token goes first so the remote side can check that the call is
                // meant for its interface before reading the payload.
                parcel.writeInterfaceToken(proxy.descriptor);
                ParcelWriter.writeParcelable(parcel, (RequestPayload) this.target);
                try {
                    // one-way call, no reply parcel
                    proxy.remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    parcel.recycle();
                }
                // Reached only if transact returned without throwing; a RemoteException leaves the
                // task uncompleted.
                taskSource.setResult(null);
                return;
            }
            default: {
                BaseGmsClient client = (ServiceRequest) clientObject;
                TaskSource taskSource = (TaskSource) taskObject;
                TaskBinderCallback callback = new TaskBinderCallback(taskSource);
                ServiceResponse service = (ServiceResponse) client.getService();
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(service.descriptor);
                // The callback binder wraps the task source, so the result comes back through it
                // later rather than through the reply parcel.
                data.writeStrongBinder(callback);
                ParcelableRequest parcelRequest = (ParcelableRequest) this.target;
                // By the standard binder convention, a leading marker (1) tells that a non-null
                // parcelable follows.
                data.writeInt(ParcelCompat.MARKER);
                parcelRequest.writeToParcel(data, 0);
                Parcel reply = Parcel.obtain();
                try {
                    service.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply, so a failed
                    // call surfaces here before the parcels are recycled.
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return;
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onVoidResult(Object result) {
        switch (this.type) {
            case 17:
                EncoderInfo info = (EncoderInfo) result;
                return;
            default:
                Void value = (Void) result;
                return;
        }
    }

    /**
     * Trims both parts, normalizes the name, validates the pair, then appends the value to that
     * name's collection in the holder's map. The map and each per-name collection (initial
     * capacity 4) are created on first use, so repeated names add to one collection instead of
     * replacing it.
     */
    public void addHeaderLine(String name, String value) {
        String headerName = HeaderNames.toStandardName(name.trim());
        String headerValue = value.trim();
        ValueHolder holder = (ValueHolder) this.target;
        // Calling getClass on a null target throws a NullPointerException, so this works as a null
        // check before any state is touched.
        holder.getClass();
        EntryChecks.checkEntry(headerName, headerValue);
        HeaderMap headers = (HeaderMap) holder.value;
        if (headers == null) {
            headers = HeaderMap.create();
            holder.value = headers;
        }
        // Looked up by the normalized name, so every later addition for the same name reaches the
        // same collection.
        ValueCollection valueCollection = (ValueCollection) headers.get(headerName);
        if (valueCollection == null) {
            EntryChecks.checkNonNegative(4, "expectedSize");
            valueCollection = new ValueSet(4);
            HeaderMap currentHeaders = (HeaderMap) holder.value;
            if (currentHeaders == null) {
                currentHeaders = HeaderMap.create();
                holder.value = currentHeaders;
            }
            currentHeaders.put(headerName, valueCollection);
        }
        valueCollection.add(headerValue);
    }

    /**
     * For type 17 the target is a SessionRecorder, which is aborted after the warning. For other
     * types the target is a ValueHolder whose value is a LogDelegate, and codec failures are
     * reported with code 1 while all other errors get code 0.
     */
    @Override
    public void onError(Throwable error) {
        switch (this.type) {
            case 17:
                Logger.warn("VideoEncoderSession", "VideoEncoder configuration failed.", error);
                ((SessionRecorder) this.target).abort();
                return;
            default:
                if (error instanceof MediaCodec.CodecException) {
                    ((LogDelegate) ((ValueHolder) this.target).value).reportError(1, error.getMessage(), error);
                    return;
                } else {
                    ((LogDelegate) ((ValueHolder) this.target).value).reportError(0, error.getMessage(), error);
                    return;
                }
        }
    }

    /**
     * Splits each line at its first colon plus one optional space; the limit of 2 keeps later
     * colons in the value, so "Session: 12:34" gives "Session" and "12:34". A line with no colon
     * is skipped without notice.
     */
    public void addHeaderLines(List lines) {
        for (int index = 0; index < lines.size(); index++) {
            String line = (String) lines.get(index);
            String[] split = line.split(":\\s?", 2);
            if (split.length == 2) {
                addHeaderLine(split[0], split[1]);
            }
        }
    }

    /**
     * Matches results to launches last in, first out: pollLast takes the most recent launch
     * record. That record is removed even when its fragment can no longer be found, so the result
     * is dropped with only a warning.
     */
    @Override
    public void onActivityResultDelivered(Object result) {
        ActivityOutcome outcome = (ActivityOutcome) result;
        FragmentManager manager = (FragmentManager) this.target;
        LaunchedFragmentInfo launched = manager.launchedFragments.pollLast();
        if (launched == null) {
            Log.w("FragmentManager", "No Activities were started for result for " + this);
            return;
        }
        Store store = manager.fragmentStore;
        String who = launched.who;
        // Only active fragments are searched; a fragment that was removed since the launch gets no
        // callback.
        Fragment fragment = store.findActive(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
            return;
        }
        int resultCode = outcome.resultCode;
        fragment.onActivityResult(launched.requestCode, resultCode, outcome.data);
    }

    /**
     * Wraps the failure's message in a PluginError labelled "Clear Failed" and sends it back
     * through the Reply target.
     */
    @Override
    public void onClearFailed(Object failure) {
        Throwable exception = (ClearException) failure;
        PluginError pluginError = new PluginError("Clear Failed", exception.getMessage());
        ErrorReplies.send((Reply) this.target, pluginError);
    }

    /**
     * Asks StatFs for the free bytes of the output file's parent directory. Any RuntimeException,
     * such as a bad path, is logged and Long.MAX_VALUE is returned, so callers then treat space as
     * unlimited.
     */
    public long getAvailableStorageBytes() {
        RecordingOutput outputOptions = (RecordingOutput) this.target;
        try {
            if (outputOptions == null) {
                // AssertionError is an Error, not a RuntimeException, so the catch below does not
                // swallow it and a null target reaches the caller.
                throw new AssertionError("Unknown OutputOptions: " + outputOptions);
            }
            File parentFile = outputOptions.options.file.getParentFile();
            // A bare file name with no directory part has a null parent and fails here.
            NullChecks.checkNotNull(parentFile);
            String path = parentFile.getPath();
            NullChecks.checkExpression(path, "getPath(...)");
            return new StatFs(path).getAvailableBytes();
        } catch (RuntimeException e) {
            Logger.warn("OutputStorageImpl", "Fail to access the available bytes.", e);
            return Long.MAX_VALUE;
        }
    }

    /**
     * Reads the holder's current value without locking; updateState may replace it right after.
     */
    public ImageCaptureState getCurrentState() {
        return (ImageCaptureState) ((StateHolder) this.target).getValue();
    }

    /**
     * Moves the action-mode view below the system insets and keeps a status guard view sized to
     * the top inset. If the guard takes the top inset, a copy of the insets with top 0 goes on to
     * the children; the insets the children return, if changed, are returned.
     */
    public WindowInsetsCompatBuilder onApplyWindowInsets(View view, WindowInsetsCompatBuilder insets) {
        WindowInsetsCompatBuilder result = insets;
        WindowInsetsCompatHolder impl = insets.impl;
        // Kept to see at the end whether the top inset was changed; newTop starts equal and only
        // the guard branch sets it to 0.
        int originalTop = impl.getSystemWindowInsets().top;
        FragmentViewHolder holder = (FragmentViewHolder) this.target;
        // Null check on the holder through getClass, as in addHeaderLine.
        holder.getClass();
        int newTop = impl.getSystemWindowInsets().top;
        View actionModeView = holder.actionModeView;
        boolean showStatusGuard = false;
        // Only a view with margin layout params can be moved; otherwise showStatusGuard stays
        // false and any existing guard is hidden below.
        if (actionModeView != null && actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.actionModeView.getLayoutParams();
            boolean marginsChanged;
            if (holder.actionModeView.isShown()) {
                // Both rects are allocated once and reused on later calls.
                if (holder.insetsRect == null) {
                    holder.insetsRect = new Rect();
                    holder.localInsetsRect = new Rect();
                }
                Rect insetsRect = holder.insetsRect;
                Rect localInsetsRect = holder.localInsetsRect;
                insetsRect.set(impl.getSystemWindowInsets().left, impl.getSystemWindowInsets().top, impl.getSystemWindowInsets().right, impl.getSystemWindowInsets().bottom);
                ViewGroup contentParent = holder.contentParent;
                Method fitMethod = ViewUtilsCompat.computeFitSystemWindowsMethod;
                if (fitMethod != null) {
                    try {
                        // The reflective call may adjust insetsRect in place; if the method is
                        // missing or throws, the raw system insets are used unchanged.
                        fitMethod.invoke(contentParent, insetsRect, localInsetsRect);
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }
                int top = insetsRect.top;
                int left = insetsRect.left;
                int right = insetsRect.right;
                ViewGroup root = holder.contentParent;
                // The root's own side insets become the guard's side margins; with no root insets
                // both are 0.
                WindowInsetsCompatBuilder rootInsets = RootWindowInsets.get(root);
                int rootLeft;
                if (rootInsets == null) {
                    rootLeft = 0;
                } else {
                    rootLeft = rootInsets.impl.getSystemWindowInsets().left;
                }
                int rootRight;
                if (rootInsets == null) {
                    rootRight = 0;
                } else {
                    rootRight = rootInsets.impl.getSystemWindowInsets().right;
                }
                // Margins are written only when they differ, so setLayoutParams and a new layout
                // pass happen only on a real change.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left && layoutParams.rightMargin == right) {
                    marginsChanged = false;
                } else {
                    layoutParams.topMargin = top;
                    layoutParams.leftMargin = left;
                    layoutParams.rightMargin = right;
                    marginsChanged = true;
                }
                Context context = holder.context;
                // The guard is created lazily and hidden at first. It is added last, full width,
                // as tall as the top margin, at the top left.
                if (top > 0 && holder.statusGuard == null) {
                    (holder.statusGuard = new View(context)).setVisibility(View.GONE);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutParams.topMargin, Gravity.TOP | Gravity.LEFT);
                    params.leftMargin = rootLeft;
                    params.rightMargin = rootRight;
                    // Index -1 appends the guard as the last child, so it draws above the content.
                    holder.contentParent.addView(holder.statusGuard, -1, params);
                } else {
                    View existingGuard = holder.statusGuard;
                    if (existingGuard != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) existingGuard.getLayoutParams();
                        int height = guardParams.height;
                        int topMargin = layoutParams.topMargin;
                        // As with the action-mode margins, layout params are set again only when
                        // height or a side margin changed.
                        if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin;
                            guardParams.leftMargin = rootLeft;
                            guardParams.rightMargin = rootRight;
                            holder.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                }
                View guard = holder.statusGuard;
                showStatusGuard = guard != null;
                if (showStatusGuard && guard.getVisibility() != View.VISIBLE) {
                    // The background is picked only while the guard is not yet visible; one of two
                    // color resources is chosen depending on the light status bar flag.
                    guard.setBackgroundColor((guard.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
                            ? context.getColor(2131099654) : context.getColor(2131099653));
                }
                // the guard consumes the top inset unless the action mode overlays the content
                if (!holder.overlayActionMode && showStatusGuard) {
                    newTop = 0;
                }
            } else {
                // A hidden action-mode view needs no top offset; showStatusGuard stays false, so
                // the guard is also hidden below.
                int topMargin = layoutParams.topMargin;
                if (topMargin != 0) {
                    layoutParams.topMargin = 0;
                    marginsChanged = true;
                } else {
                    marginsChanged = false;
                }
            }
            if (marginsChanged) {
                holder.actionModeView.setLayoutParams(layoutParams);
            }
        }
        View statusGuard = holder.statusGuard;
        if (statusGuard != null) {
            statusGuard.setVisibility(showStatusGuard ? View.VISIBLE : View.GONE);
        }
        // Only a changed top needs a new insets object; the other sides are copied and a builder
        // for the running SDK level is chosen. For example, a system top of 63 taken by the guard
        // gives children left, 0, right, bottom.
        if (originalTop != newTop) {
            int left = impl.getSystemWindowInsets().left;
            int right = impl.getSystemWindowInsets().right;
            int bottom = impl.getSystemWindowInsets().bottom;
            int sdk = Build.VERSION.SDK_INT;
            InsetsImplBase builder;
            if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                builder = new InsetsApi34Impl(insets);
            } else if (sdk >= Build.VERSION_CODES.S) {
                builder = new InsetsApi31Impl(insets);
            } else if (sdk >= Build.VERSION_CODES.R) {
                builder = new InsetsApi30Impl(insets);
            } else if (sdk >= Build.VERSION_CODES.Q) {
                builder = new InsetsApi29Impl(insets);
            } else {
                builder = new InsetsApi20Impl(insets);
            }
            builder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom));
            result = builder.build();
        }
        WindowInsets platformInsets = result.toWindowInsets();
        if (platformInsets != null) {
            // The view's children may consume or change the insets; only a different result
            // replaces the one returned.
            WindowInsets dispatched = WindowInsetsCompat.dispatchApplyWindowInsets(view, platformInsets);
            if (!dispatched.equals(platformInsets)) {
                result = WindowInsetsCompatBuilder.toWindowInsetsCompat(dispatched, view);
            }
        }
        return result;
    }

    /**
     * Rejects -1, then keeps the callbacks in insertion order in the LinkedHashSet target.
     */
    public void addLensFacing(int lensFacing) {
        Preconditions.checkState("The specified lens facing is invalid.", lensFacing != -1);
        ((LinkedHashSet) this.target).add(new LensFacingCallback(lensFacing));
    }

    @Override
    public void closeMenuPanel(MenuModel menu) {
        // When the overflow menu is showing, the panel is only reported closed. Otherwise it opens
        // only if preparing the options panel succeeds.
        ToolbarMenuCallback callback = (ToolbarMenuCallback) this.target;
        boolean menuShowing = callback.toolbarHolder.toolbar.isOverflowMenuShowing();
        WindowCallback windowCallback = callback.windowCallback;
        if (menuShowing) {
            windowCallback.onPanelClosed(108, menu);
            return;
        }
        // The options panel feature goes to onPreparePanel, while the open and close callbacks get
        // the value 108.
        if (windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            windowCallback.onMenuOpened(108, menu);
        }
    }

    /**
     * The old editable stops notifying the plugin before it is replaced, and the new one notifies
     * it from the end. Setting restartInputPending forces a restart on the next editing state, and
     * lastClientRect is cleared until bounds are sent again.
     */
    public void configureTextInput(int clientId, TextInputConfiguration configuration) {
        TextInputPlugin plugin = (TextInputPlugin) this.target;
        // Earlier known state is dropped first, so the comparison in updateEditingState never uses
        // text from a previous client.
        plugin.clearLastKnownState();
        plugin.configuration = configuration;
        plugin.inputTarget = new InputConfiguration(clientId, 9, InputTargetType.FRAMEWORK_CLIENT);
        plugin.editable.removeEditingStateListener(plugin);
        Store autofill = configuration.autofill;
        // The new editable starts from the autofill editing state when autofill is set, else from
        // null.
        plugin.editable = new ListenableEditingState(autofill != null ? (TextEditingState) autofill.value : null, plugin.view);
        plugin.applyConfiguration(configuration);
        plugin.restartInputPending = true;
        if (plugin.inputTarget.targetType == InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
            plugin.inputConnectionLocked = false;
        }
        plugin.lastClientRect = null;
        plugin.editable.addEditingStateListener(plugin);
    }

    /**
     * Reads transform as a 4x4 column-major matrix: entries 12 and 13 are the translation and 15
     * the homogeneous w. It computes the axis-aligned bounds of the rectangle from (0,0) to
     * (width, height) after transformation, then scales them by display density. With the identity
     * matrix, width 100, height 20 and density 2.5, the result is Rect(0, 0, 250, 50).
     */
    public void updateEditableBounds(double width, double height, double[] transform) {
        TextInputPlugin plugin = (TextInputPlugin) this.target;
        // minX, maxX, minY, maxY of the transformed rectangle
        double[] bounds = new double[4];
        // Entries 3 and 7 zero and entry 15 equal to one means the matrix has no perspective part.
        boolean isAffine = transform[3] == 0.0 && transform[7] == 0.0 && transform[15] == 1.0;
        double translateX = transform[12];
        double perspective = transform[15];
        // The transformed origin seeds both min and max; the three other corners then widen the
        // bounds through the mapper.
        bounds[0] = bounds[1] = translateX / perspective;
        bounds[2] = bounds[3] = transform[13] / perspective;
        MatrixPointMapper mapper = new MatrixPointMapper(isAffine, transform, bounds);
        mapper.inspect(width, 0.0);
        mapper.inspect(width, height);
        mapper.inspect(0.0, height);
        float density = plugin.view.getContext().getResources().getDisplayMetrics().density;
        double scale = density;
        // Min edges are cast, which truncates, and max edges use ceil, so fractional pixels at the
        // far edges are kept inside the rect.
        plugin.lastClientRect = new Rect((int) (bounds[0] * scale), (int) (bounds[2] * scale), (int) Math.ceil(bounds[1] * scale),
                (int) Math.ceil(bounds[3] * scale));
    }

    @Override
    public void onResult(Object result) {
        Void value = (Void) result;
        Reply reply = (Reply) this.target;
        // Completes the reply with an empty success value; the Void result carries nothing to pass
        // on.
        reply.resume(new Outcome(Empty.INSTANCE));
    }

    /**
     * Decides whether the input method must restart before applying the new state. With no restart
     * already pending and a non-empty composing region in the previous state, a restart is set
     * when the new region has another length or any other character. For example, previous "ab" at
     * 3..5 and new "ab" at 0..2 match, so no restart. When there is no previous state or no
     * composing region, the flag is left as is. A restart runs at most once per call and the flag
     * is then cleared.
     */
    public void updateEditingState(TextEditingState state) {
        TextInputPlugin plugin = (TextInputPlugin) this.target;
        View view = plugin.view;
        if (!plugin.restartInputPending) {
            TextEditingState previous = plugin.lastKnownFrameworkState;
            if (previous != null) {
                int start = previous.composingStart;
                if (start >= 0) {
                    int end = previous.composingEnd;
                    if (end > start) {
                        int length = end - start;
                        int newEnd = state.composingEnd;
                        int newStart = state.composingStart;
                        // restart input unless the composing text is unchanged
                        boolean restartNeeded = true;
                        if (length == newEnd - newStart) {
                            int index = 0;
                            while (true) {
                                if (index >= length) {
                                    restartNeeded = false;
                                    break;
                                }
                                if (previous.text.charAt(index + start) != state.text.charAt(index + newStart)) {
                                    break;
                                }
                                index++;
                            }
                        }
                        plugin.restartInputPending = restartNeeded;
                    }
                }
            }
        }
        // Stored before the restart so the next call compares against this state.
        plugin.lastKnownFrameworkState = state;
        plugin.editable.setEditingState(state);
        if (plugin.restartInputPending) {
            plugin.inputMethodManager.restartInput(view);
            plugin.restartInputPending = false;
        }
    }

    /**
     * For a virtual display, the view takes focus and input restarts at once, with no pending
     * restart left. For a physical display, only the input target changes and the last input
     * connection is cleared.
     */
    public void setInputFocus(int viewId, boolean usesVirtualDisplay) {
        TextInputPlugin plugin = (TextInputPlugin) this.target;
        if (usesVirtualDisplay) {
            View view = plugin.view;
            view.requestFocus();
            plugin.inputTarget = new InputConfiguration(viewId, 9, InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW);
            plugin.inputMethodManager.restartInput(view);
            plugin.restartInputPending = false;
            return;
        }
        plugin.inputTarget = new InputConfiguration(viewId, 9, InputTargetType.PHYSICAL_DISPLAY_PLATFORM_VIEW);
        plugin.lastInputConnection = null;
    }

    /**
     * Sets the state without locks through a compare-and-set retry loop. An uninitialized or
     * replaceable current state is always replaced; a versioned one only by a strictly higher
     * version; a final one is kept; any other state class throws. The loop repeats when another
     * thread changed the holder between the read and the compare-and-set.
     */
    public void updateState(ImageCaptureState newState) {
        NullChecks.checkParameter(newState, "newState");
        StateHolder stateHolder;
        Object current;
        Object next;
        do {
            stateHolder = (StateHolder) this.target;
            current = stateHolder.getValue();
            ImageCaptureState currentState = (ImageCaptureState) current;
            next = currentState;
            if ((next instanceof ReplaceableState) || NullChecks.areEqual(next, UninitializedState.INSTANCE)) {
                next = newState;
            } else {
                if (!(next instanceof VersionedState)) {
                    // a final state is kept
                    if (!(next instanceof FinalState)) {
                        throw new UnmatchedBranchException();
                    }
                } else if (newState.version > currentState.version) {
                    next = newState;
                }
            }
            // the holder stores null as a marker object
            Symbol nullMarker = NullMarker.NULL;
            // The expected value is converted as well, so the compare-and-set compares the same
            // marker the holder actually stores.
            if (current == null) {
                current = nullMarker;
            }
            if (next == null) {
                next = nullMarker;
            }
        } while (!stateHolder.compareAndSet(current, next));
    }

    /**
     * The target is a stack of Long scopes; any entry still present means an item was opened and
     * not closed, and the message reports the stack size and top scope.
     */
    public void checkStackEmpty() throws IOException {
        if (!((ArrayDeque) this.target).isEmpty()) {
            throw new IOException("data item not completed, stackSize: " + ((ArrayDeque) this.target).size() + " scope: " + peekScope());
        }
    }

    /**
     * Compares the top scope with the expected one. An empty stack reads as scope 0, so expecting
     * 0 passes there. With expected 5, a top of 7 returns quietly, while a top of -1 throws "...
     * but found -1".
     */
    public void expectScope(long expected) throws IOException {
        long scope = peekScope();
        if (scope != expected) {
            // only the scopes -1 and -2 are rejected
            if (scope != -1) {
                if (scope != -2) {
                    return;
                }
                scope = -2;
            }
            throw new IOException("expected non-string scope or scope " + expected + " but found " + scope);
        }
    }

    /**
     * Returns the head of the deque, the element peek sees, or 0 when empty; entries must be Long
     * or the cast fails.
     */
    public long peekScope() {
        if (((ArrayDeque) this.target).isEmpty()) {
            return 0L;
        }
        return ((Long) ((ArrayDeque) this.target).peek()).longValue();
    }

    /**
     * The completer can be stored only once; a second call fails the precondition. The returned
     * string is a label built from this instance's toString.
     */
    @Override
    public Object setFutureResult(Completer completer) {
        Preconditions.checkState("The result can only set once!", ((ListenableFutureImpl) this.target).completer == null);
        ((ListenableFutureImpl) this.target).completer = completer;
        return "ListFuture[" + this + "]";
    }

    public Dispatcher(ApiHandle api, ParcelableRequest parcelRequest) {
        this.type = 14;
        this.target = parcelRequest;
    }

    public Dispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * A null outputOptions is rejected before it is stored, so getAvailableStorageBytes gets a
     * non-null target from this constructor.
     */
    public Dispatcher(RecordingOutput outputOptions) {
        this.type = 19;
        NullChecks.checkParameter(outputOptions, "outputOptions");
        this.target = outputOptions;
    }

    /**
     * Builds the target for the type: 2 gives a header holder for addHeaderLine, 5 a LinkedHashSet
     * for addLensFacing, 12 a StateHolder that starts uninitialized for updateState, and 16 an
     * ArrayDeque of scopes. Every other type looks up the small display size quirk from the device
     * quirks.
     */
    public Dispatcher(int type) {
        this.type = type;
        switch (type) {
            case 2:
                // The holder's value is filled on first use by addHeaderLine, which creates the
                // header map.
                this.target = new ValueHolder(27);
                return;
            case 5:
                this.target = new LinkedHashSet();
                return;
            case 12:
                this.target = new StateHolder(UninitializedState.INSTANCE);
                return;
            case 16:
                this.target = new ArrayDeque(16);
                return;
            default:
                this.target = (SmallDisplaySizeQuirk) DeviceQuirks.QUIRKS.get(SmallDisplaySizeQuirk.class);
                return;
        }
    }

    /**
     * Type 22 builds a fixed map from video operations to handlers; every other type opens a
     * private preferences file and clears it when the app data looks restored.
     */
    public Dispatcher(Context context, int type) {
        this.type = type;
        switch (type) {
            case 22:
                NullChecks.checkParameter(context, "context");
                // Twelve entries: eleven VideoHandlers, each with its own int selector from 0 to
                // 10, and a separate handler for cancelling.
                this.target = Maps.mapOf(new KeyValue[]{new KeyValue(VideoOperation.TRIM_VIDEO, new VideoHandler(context, 10)), new KeyValue(VideoOperation.MERGE_VIDEOS, new VideoHandler(context, 7)), new KeyValue(VideoOperation.EXTRACT_AUDIO, new VideoHandler(context, 3)), new KeyValue(VideoOperation.ADJUST_VIDEO_SPEED, new VideoHandler(context, 0)), new KeyValue(VideoOperation.REMOVE_AUDIO, new VideoHandler(context, 8)), new KeyValue(VideoOperation.CROP_VIDEO, new VideoHandler(context, 2)), new KeyValue(VideoOperation.ROTATE_VIDEO, new VideoHandler(context, 9)), new KeyValue(VideoOperation.GENERATE_THUMBNAIL, new VideoHandler(context, 5)), new KeyValue(VideoOperation.COMPRESS_VIDEO, new VideoHandler(context, 1)), new KeyValue(VideoOperation.CANCEL_OPERATION, new CancelHandler()), new KeyValue(VideoOperation.GET_VIDEO_METADATA, new VideoHandler(context, 6)), new KeyValue(VideoOperation.FLIP_VIDEO, new VideoHandler(context, 4))});
                return;
            default:
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                this.target = sharedPreferences;
                File noBackupFilesDir = context.getNoBackupFilesDir();
                File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                // An existing marker means the check already ran, so the preferences are left
                // alone.
                if (file.exists()) {
                    return;
                }
                try {
                    // a newly created marker file means the app data was restored without it
                    if (file.createNewFile()) {
                        boolean isEmpty;
                        // Reads and the clear below are done under this instance's lock; commit
                        // writes the clear to disk at once.
                        synchronized (this) {
                            isEmpty = sharedPreferences.getAll().isEmpty();
                        }
                        if (!isEmpty) {
                            Log.i("FirebaseMessaging", "App restored, clearing state");
                            synchronized (this) {
                                sharedPreferences.edit().clear().commit();
                            }
                        }
                    }
                    return;
                } catch (IOException e) {
                    // A creation failure is only logged at debug level and the preferences are kept.
                    if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                        Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                    }
                    return;
                }
        }
    }

    /**
     * Builds a type 2 header holder with User-Agent and CSeq, the sequence number as text. The
     * Session header is added only when session is non-null.
     */
    public Dispatcher(int sequence, String userAgent, String session) {
        this(2);
        addHeaderLine("User-Agent", userAgent);
        addHeaderLine("CSeq", String.valueOf(sequence));
        if (session != null) {
            addHeaderLine("Session", session);
        }
    }

    public Dispatcher(TextView textView) {
        this.type = 15;
        // Type 15 wraps the given TextView in a helper object as its target.
        this.target = new TextViewHelper(textView);
    }

    public Dispatcher(UUID uuid, int version, byte[] data, UUID[] uuids) {
        this.type = 24;
        this.target = uuid;
    }
}
