/*
 * Runs one push session against a session server. It opens a socket, performs a handshake, fetches
 * a mid by ticket, sends user info, turns incoming push frames into notification broadcasts,
 * reports display and click logs, and pings after a period of idleness. Each request clears
 * msgResponse, pushes a frame, then waits on lock for a bounded time. The receive callback routes
 * each reply through processResponse to a handler, which stores the reply and notifies.
 * startSocket fixes the order: socket, handshake (which stores the server key used to encrypt
 * later frames), mid, then user info. Fatal failures call PushService.actionStop, and a lost
 * connection broadcasts PUSH_QUICK_START.
 */
package com.belvatro.jf.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belvatro.jf.sdk.push.avenue.TlvConstants;
import com.belvatro.jf.sdk.push.avenue.TlvFrame;
import com.belvatro.jf.sdk.push.avenue.TlvFrameUtil;
import com.belvatro.jf.sdk.push.avenue.TlvMessage;
import com.belvatro.jf.sdk.push.callback.MessageReceiveCallback;
import com.belvatro.jf.sdk.push.model.ClickMsgModel;
import com.belvatro.jf.sdk.push.model.MessageModel;
import com.belvatro.jf.sdk.push.network.Request;
import com.belvatro.jf.sdk.push.network.SessionServerAddrs;
import com.belvatro.jf.sdk.push.network.SessionServerConnector;
import com.belvatro.jf.sdk.push.network.SessionServerSecurityInfo;
import com.belvatro.jf.sdk.push.util.AndroidInfo;
import com.belvatro.jf.sdk.push.util.BroadcastUtil;
import com.belvatro.jf.sdk.push.util.PreferenceInfo;
import com.belvatro.jf.sdk.push.util.PushLog;
import com.belvatro.jf.sdk.push.util.StringUtils;
import com.belvatro.jf.sdk.push.util.TicketHelper;
import com.belvatro.jf.sdk.push.util.ThreadExecutor;
import com.belvatro.jf.sdk.push.util.Time;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SocketManage {

    public static final String TAG = SocketManage.class.getSimpleName();

    /**
     * Created lazily by initMsgReceive and dropped by clear; startSocket, ping and the request
     * methods dereference it without a null check.
     */
    private SessionServerConnector mSessionServerConnector;
    public Context ctx;
    /**
     * Built on the first getSingleInstance call and kept for the life of the process, along with
     * the context passed on that first call.
     */
    private static SocketManage socketManage;

    /**
     * Monitor that pairs each request's timed wait with the notify issued by a response handler on
     * the receive thread.
     */
    private Object lock = new Object();

    /**
     * Latest decoded reply. Senders reset it to null before pushing, so a null after the wait
     * means no reply arrived within the timeout; handlers overwrite it regardless of which request
     * is waiting.
     */
    private TlvMessage msgResponse = null;
    /**
     * Refreshed after sends; checkRequestTimeout measures idleness from this value.
     */
    private long lastActiveTime = System.currentTimeMillis();

    private SocketManage(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Serialises the models into a JSON-shaped object keyed by message id. Example: ids a (times
     * 3) and b (times 1) give {"a":"3","b":"1"}, the trailing comma being cut by the substring.
     */
    private static String getLog(List list) {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        String json;
        @SuppressWarnings("unchecked")
        Iterator<ClickMsgModel> listIter = list.iterator();
        while (listIter.hasNext()) {
            ClickMsgModel msgModel = listIter.next();
            sb.append("\"").append(msgModel.getMsgId()).append("\"");
            sb.append(":");
            sb.append("\"").append(msgModel.getTimes()).append("\"");
            sb.append(",");
        }
        // A length of 1 means only the opening brace was appended, so an empty list yields an
        // empty string rather than {}.
        if (sb.length() > 1) {
            json = sb.substring(0, sb.length() - 1);
            json = json + "}";
        } else {
            json = "";
        }
        PushLog.debug(TAG, json);
        return json;
    }

    /**
     * Later calls ignore ctx and return the existing instance.
     */
    public static SocketManage getSingleInstance(Context ctx) {
        if (null == socketManage) {
            socketManage = new SocketManage(ctx);
        }
        return socketManage;
    }

    /**
     * Creates the connector only once; its callback hands every received frame to processResponse,
     * which is what releases the waits in the request methods.
     */
    final void initMsgReceive() {
        if (mSessionServerConnector == null) {
            mSessionServerConnector = new SessionServerConnector(
                    new MessageReceiveCallback() {
                        @Override
                        public void onReceive(TlvFrame frame) {
                            PushLog.info(TAG, "received msg from socket");
                            processResponse(frame);
                        }
                    });
        }
    }

    /**
     * send a ping request to server, MAYBE connection lost
     *
     * @return true on request send ok, false request failed
     */
    private boolean ping() {
        // ok reports only that the frame was pushed, not that a reply came back.
        boolean ok = false;
        TlvFrame frame = TlvFrameUtil.pingFrame();
        TlvMessage pingMessage = new TlvMessage();
        pingMessage.sequence = frame.sequence;
        Request request = new Request(ctx,
                null, pingMessage);
        request.createTime = System.currentTimeMillis();
        // Cleared so that only a reply arriving during this wait counts.
        msgResponse = null;
        if (mSessionServerConnector.pushRequestMessage(frame)) {
            ok = true;
            lastActiveTime = System.currentTimeMillis();
            synchronized (lock) {
                try {
                    // Waits up to 15 s; handlePingResponse, or any other handler's notify, ends
                    // the wait early.
                    lock.wait(15 * 1000);
                } catch (InterruptedException e) {
                    PushLog.warn(TAG, "ping wait is Interrupted");
                }
            }
            // No reply in time, so a PUSH_QUICK_START broadcast targeted at this package is sent
            // instead.
            if (msgResponse == null) {
                Intent i = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_QUICK_START");
                i.putExtra("PUSH_TARGET_PACKAGE", "" + ctx.getPackageName());
                BroadcastUtil.sendBroadcast(ctx, i);
            }
        }
        return ok;
    }

    /**
     * Picks a handler by frame type. Every branch decodes into a fresh TlvMessage. Any exception,
     * including a decode failure, is logged and swallowed, so the receive callback is not
     * interrupted.
     */
    final void processResponse(TlvFrame frame) {

        try {
            if (TlvConstants.isShakeHandsResponse(frame)) {
                TlvMessage message = new TlvMessage();
                message.decode(frame);
                handleShakeHandResponse(message);
            } else if (TlvConstants.isSetUserInfoResponse(frame)) {
                TlvMessage message = new TlvMessage();
                message.decode(frame);
                handleSetUserInfoResponse(message);
            } else if (TlvConstants.isGetMidResponse(frame)) {
                TlvMessage message = new TlvMessage();
                message.decode(frame);
                handleGetMidResponse(message);
            } else if (TlvConstants.isMsgClickedResponse(frame)) {
                TlvMessage message = new TlvMessage();
                message.decode(frame);
                handleReportResponse(message);
            } else if (TlvConstants.isPing(frame)) {
                TlvMessage message = new TlvMessage();
                message.decode(frame);
                handlePingResponse(message);
            } else {
                // Frames matching none of the reply types are decoded and logged. Only those that
                // isPush accepts become notifications; the rest are dropped.
                TlvMessage message = new TlvMessage();
                message.decode(frame);
                PushLog.debug(TAG, "decoded: " + message.toString() + "isPush: " + TlvConstants.isPush(frame));
                if (TlvConstants.isPush(frame)) {
                    MessageModel messageModel = new MessageModel();
                    String _p = "", _u = "";

                    try {
                        // For styleId other than 1, data is parsed as JSON for link and
                        // packageName. A missing key leaves that value empty through its own
                        // catch; invalid JSON leaves both empty and logs a parse error.
                        if (message.getInt("styleId") != 1) {
                            JSONObject jsonObj = new JSONObject(message.getString("data"));
                            try {
                                _u = jsonObj.getString("link");
                            } catch (Exception e) {
                            }

                            try {
                                _p = jsonObj.getString("packageName");
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {

                        PushLog.error(TAG, "data parse error");
                    }

                    // The model carries content, title, style id as a string and memo as ext,
                    // alongside the link and package taken from data.
                    messageModel.setMessageId(message.getString("messageId"));
                    messageModel.set_c(message.getString("content"));
                    messageModel.set_t(message.getString("title"));
                    messageModel.set_p(_p);
                    messageModel.set_u(_u);
                    messageModel.set_tp(message.getInt("styleId") + "");
                    messageModel.setExt(message.getString("memo"));

                    Intent intent = new Intent(
                            "com.belvatro.jf.sdk.push.intent.action.PUSH_SHOW_NOTIFICATION");

                    // Records the receipt time under MSG_R_SETTING keyed by message id;
                    // actionReportClickInfo later sends these entries as displayLog.
                    PreferenceInfo.setMsgsValue(PreferenceInfo.MSG_R_SETTING,
                            messageModel.getMessageId(), ctx,
                            Time.dateToStrDateTime24(new Date()));
                    // When StringUtils.isNull holds for the package name taken from data, the
                    // notification is aimed at this app's own package.
                    if (StringUtils.isNull(messageModel.get_p())) {
                        intent.putExtra("PUSH_TARGET_PACKAGE",
                                ctx.getPackageName());
                    } else {
                        intent.putExtra("PUSH_TARGET_PACKAGE",
                                messageModel.get_p());
                    }

                    intent.putExtra("PUSH_MESSAGE", messageModel);
                    BroadcastUtil.sendBroadcast(ctx, intent);
                }
            }
        } catch (Exception e) {
            PushLog.exception(TAG, e);
        }

    }

    /**
     * Assembles the user-info request from stored preferences plus the Android device id, with
     * platform 1 and an empty device token; appKey is masked in the log. A failure stops the push
     * service before returning false.
     */
    boolean setUserInfo() {
        PushLog.info(TAG, "call setUserInfo...");
        int appId = PreferenceInfo.getAppIdValue(ctx);
        String appKey = PreferenceInfo.getAppKeyValue(ctx);
        int areaId = PreferenceInfo.getAreaIdValue(ctx);
        // When getMidByTicket succeeded, this is the mId that getMid just stored as the user id.
        String userId = PreferenceInfo.getUserIdValue(ctx);
        String roleName = PreferenceInfo.getRoleNameValue(ctx);
        String extInfo = PreferenceInfo.getExtInfoValue(ctx);
        String deviceId = AndroidInfo.getDeviceIdAndroidId(ctx);
        String deviceToken = "";
        TlvMessage message = new TlvMessage(55605, 200);

        message.putInt("appId", appId);
        message.putString("appKey", appKey);
        message.putInt("areaId", areaId);
        message.putString("userId", userId);
        message.putString("roleName", roleName);
        message.putString("extInfo", extInfo);
        message.putInt("platform", 1);
        message.putString("deviceId", deviceId);
        message.putString("deviceToken", deviceToken);

        PushLog.debug(TAG, "appId: " + appId + ","
                + "appKey: ***,"
                + "areaId: " + areaId + ","
                + "userId: " + userId + ","
                + "roleName: " + roleName + ","
                + "extInfo: " + extInfo + ","
                + "deviceId: " + deviceId + ","
                + "deviceToken: " + deviceToken);

        Request request = new Request(ctx,
                null, message);

        if (!setUserInfo(request)) {
            PushLog.error(TAG, "setUserInfo failed...");
            PushService.actionStop();
            return false;
        }
        return true;
    }

    /**
     * Assumes initMsgReceive has already run. Steps run in order and any failure stops the
     * service: server addresses, socket creation, then the handshake, which must store a server
     * key before the encrypted mid and user-info frames can be built.
     */
    final void startSocket() {
        if (mSessionServerConnector.isAlive()) {
            PushLog.info(TAG, "socket is running...");
            return;
        }

        String[] serverAddrs = SessionServerAddrs.getSessionServers(ctx);
        if (serverAddrs == null || serverAddrs.length == 0) {
            PushLog.error(TAG, "Session server addrs not found");
            PushService.actionStop();
            return;
        }

        if (!mSessionServerConnector.createSocket(serverAddrs)) {
            PushLog.error(TAG, "Socket Start But create socket fail");
            PushService.actionStop();
            return;
        }

        PushLog.info(TAG, "Socket create ok, begin shakehands ...");
        if (!shakeHands(ctx)) {
            PushLog.error(TAG, "Shakehands failed");
            // The socket is closed here because it was opened successfully and would otherwise
            // stay open after the stop.
            mSessionServerConnector.closeSocket();
            PushService.actionStop();
            return;
        }
        // Sets whetherNext; when it comes back false, the service has already been stopped inside
        // getMidByTicket.
        getMidByTicket();
        if (whetherNext) {
            if (!setUserInfo()) {
                return;
            }
        }
    }

    /**
     * True when no ticket exists or the mid was fetched, false when the mid request failed;
     * startSocket reads it right after getMidByTicket.
     */
    boolean whetherNext;
    /** Fetches the ticket, then the mid for it; whetherNext says whether setting the user info follows. */
    private void getMidByTicket() {
        // A null ticket skips the mid request entirely, and user info is then sent with whatever
        // user id is already stored.
        String ticket = TicketHelper.my_getTicket(ctx, "" + PreferenceInfo.getAppIdValue(ctx), "" + PreferenceInfo.getAreaIdValue(ctx));
        if (ticket == null) {
            whetherNext = true;
            return;
        } else {
            PushLog.info(TAG, "ticket: ***");
        }

        int appId2 = PreferenceInfo.getAppIdValue(ctx);

        TlvMessage message = new TlvMessage(55605, 202);
        message.putInt("appId", appId2);
        message.putString("ticket", ticket);
        PushLog.debug(TAG, "appId: " + appId2 + ", ticket: ***");

        Request getMidRequest = new Request(ctx, null, message);
        // On success getMid stores the returned mId as the user id, which setUserInfo then reads
        // back from preferences.
        whetherNext = getMid(getMidRequest);
        if (!whetherNext) {
            PushLog.error(TAG, "get mid failed...");
            PushService.actionStop();
        }
    }

    /**
     * Runs connector setup and startup off the caller's thread, because the handshake and requests
     * block for up to several seconds each; exceptions are logged only.
     */
    public void startConnector() {
        ThreadExecutor.doAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    initMsgReceive();
                    startSocket();
                } catch (Exception e) {
                    PushLog.exception("@startConnector", e);

                }
            }
        });
    }

    /**
     * Sends the stored display and click logs. With no live connection it asks for a quick start
     * and cancels the log timer instead. Stored logs are cleared only when the server answers with
     * return code 0, otherwise they stay for the next period.
     */
    public void actionReportClickInfo(Context context) {
        if (mSessionServerConnector == null
                || !mSessionServerConnector.isAlive()) {
            Intent i = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_QUICK_START");
            i.putExtra("PUSH_TARGET_PACKAGE", "" + context.getPackageName());
            BroadcastUtil.sendBroadcast(context, i);
            BroadcastUtil.cancelLogTimer();
            return;
        }
        int appId = PreferenceInfo.getAppIdValue(context);
        String deviceId = AndroidInfo.getDeviceIdAndroidId(context);

        List msgList = PreferenceInfo.getAllMsgs(PreferenceInfo.MSG_R_SETTING,
                context);

        List msgCList = PreferenceInfo.getAllMsgs(PreferenceInfo.MSG_C_SETTING,
                context);

        Long.valueOf(Time.dateToStrDateTime24(new Date()));
        // Both stores empty means there is nothing to send, so no frame goes out.
        if (msgList.isEmpty() && msgCList.isEmpty()) {
            PushLog.debug(TAG, "no data to report");
            PushLog.info(TAG, "report stopped");
            return;
        }

        PushLog.info(TAG, "appId: " + appId + "deviceId: "
                + deviceId + "displayLog: " + msgList.size() + ", clickLog: "
                + msgCList.size());

        TlvMessage message = new TlvMessage(55900, 3);
        message.putInt("appId", appId);

        message.putString("deviceId", deviceId);

        // An empty list serialises to an empty string, so one of the two fields may be blank while
        // the other carries entries.
        message.putString("displayLog", getLog(msgList));
        message.putString("clickLog", getLog(msgCList));

        Request reportRequest = new Request(context,
                null, message);
        String serverKey = SessionServerSecurityInfo.getServerKey();
        // Encrypted with the server key stored by the handshake, like the other post-handshake
        // requests.
        TlvFrame tlvFrame = TlvFrameUtil.generateEncFrame(reportRequest.msg, serverKey);
        msgResponse = null;
        // lastActiveTime is refreshed on both outcomes, so a failed send also postpones the next
        // idle check.
        if (!mSessionServerConnector.pushRequestMessage(tlvFrame)) {
            lastActiveTime = System.currentTimeMillis();
            return;
        }
        lastActiveTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(6 * 1000);
            } catch (InterruptedException e) {
                Log.w(TAG, "actionReport wait is Interrupted");
            }
        }

        // A missing reply or a non-zero code falls through to the failure log and keeps both
        // stores intact.
        if (msgResponse != null) {
            PushLog.debug(TAG, "actionReport Response result " + msgResponse.returnCode);
            if (msgResponse.returnCode == 0) {
                PreferenceInfo.clearMsgs(PreferenceInfo.MSG_C_SETTING, context);
                PreferenceInfo.clearMsgs(PreferenceInfo.MSG_R_SETTING, context);
                PushLog.info(TAG, "report stopped");
                return;
            }
        }

        PushLog.error(TAG, "actionReport failed, waiting for next period");

        PushLog.info(TAG, "report stopped");

    }

    /**
     * After clearing, the next initMsgReceive builds a fresh connector; until then, methods that
     * dereference it without a check would fail.
     */
    public void clear() {
        if (mSessionServerConnector != null) {
            mSessionServerConnector.closeSocket();
            mSessionServerConnector = null;
        }
    }

    /**
     * Acts only after 220000 ms without a send. Example: a last send at t=0 and a call at 219 s do
     * nothing, while a call at 220 s pings if the connection is alive and otherwise broadcasts a
     * quick start.
     */
    public void checkRequestTimeout() {
        if (System.currentTimeMillis() - lastActiveTime >= 220000) {
            if (mSessionServerConnector != null
                    && mSessionServerConnector.isAlive()) {
                Log.v(TAG, "send ping request");
                ping();
            } else {
                Intent i = new Intent("com.belvatro.jf.sdk.push.intent.action.PUSH_QUICK_START");
                i.putExtra("PUSH_TARGET_PACKAGE", "" + ctx.getPackageName());
                BroadcastUtil.sendBroadcast(ctx, i);
            }
        }
    }

    /**
     * Builds the handshake frame from a temporary AES key and the stored RSA key and version.
     * Success is judged only by getServerKey being non-empty after the 6 s wait, not by
     * msgResponse, which the handshake reply does not set.
     */
    public boolean shakeHands(Context ctx) {
        boolean ok = false;
        String rsakey = SessionServerSecurityInfo.getRsaKey(ctx);
        String version = SessionServerSecurityInfo.getRsaVer(ctx);
        TlvFrame frame = TlvFrameUtil.generateShakeHandFrame(SessionServerSecurityInfo.initTempAes(ctx), rsakey, version);

        if (mSessionServerConnector.pushRequestMessage(frame)) {
            lastActiveTime = System.currentTimeMillis();
            synchronized (lock) {
                try {
                    lock.wait(6 * 1000);
                } catch (InterruptedException e) {
                    PushLog.warn(TAG, "shakeHands wait is Interrupted");
                }
            }
            // If the server answered with an RSA key update instead of a server key, no server key
            // is saved on that path.
            if (!TextUtils.isEmpty(SessionServerSecurityInfo.getServerKey())) {
                ok = true;
            } else {
                PushLog.warn(TAG, "shakeHands error");
            }
        }
        return ok;

    }

    /**
     * Encrypts the prepared message with the server key and waits up to 6 s. It returns true only
     * when a reply with return code 0 arrived; a send failure, a timeout or any other code all
     * return false.
     */
    public boolean setUserInfo(Request request) {
        String serverKey = SessionServerSecurityInfo.getServerKey();
        TlvFrame tlvFrame = TlvFrameUtil.generateEncFrame(
                request.msg, serverKey);
        msgResponse = null;
        if (mSessionServerConnector.pushRequestMessage(tlvFrame)) {
            lastActiveTime = System.currentTimeMillis();
            synchronized (lock) {
                try {
                    lock.wait(6 * 1000);
                } catch (InterruptedException e) {
                    Log.w(TAG, "setUserInfo wait is Interrupted");
                }
            }
            if (msgResponse != null) {
                Log.v(TAG, "setUserInfo Response result " + msgResponse.returnCode);
            } else {
                Log.v(TAG, "setUserInfo Response is null ");
            }
            if (msgResponse != null && msgResponse.returnCode == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return code 0 decrypts and saves the server key that shakeHands checks for. The special code
     * saves the RSA key and version sent by the server. This overload does not notify, so it can
     * run without waking a waiter.
     */
    public void handleShakeHandResponse(Context ctx, TlvMessage message) {
        if (message.returnCode == 0) {
            if (message.getBytes("serverKey") == null) {
                Log.e(TAG, "Null ServerKey");
            } else {
                Log.v(TAG, "Have a New Server Key and Try to parse " + message.getBytes("serverKey"));
                SessionServerSecurityInfo.decryptAndSaveServerKey(ctx, message.getBytes("serverKey"));
            }
        } else if (message.returnCode == -10862401) {
            // server sent a newer RSA public key
            String rsakey = message.getString("publicKey");
            String version = message.getString("version");
            Log.v(TAG, "Update RSA Version " + rsakey + " " + version);
            SessionServerSecurityInfo.saveRsaKey(ctx, rsakey, version);
        } else {
            Log.e(TAG, "Unknown return code : " + message.returnCode);
        }
    }

    /**
     * Saves the key before notifying, so shakeHands sees the stored server key when its wait ends.
     */
    public void handleShakeHandResponse(TlvMessage message) {
        handleShakeHandResponse(ctx, message);
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Like the other reply handlers, it stores the reply and wakes one waiter. The reply is not
     * matched to a request type, so whichever request is waiting reads it.
     */
    public void handlePingResponse(TlvMessage message) {
        msgResponse = message;
        synchronized (lock) {
            lock.notify();
        }
    }

    public void handleSetUserInfoResponse(TlvMessage message) {
        msgResponse = message;
        synchronized (lock) {
            lock.notify();
        }
    }

    public void handleReportResponse(TlvMessage message) {
        msgResponse = message;
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * On return code 0, stores the reply's mId as the user id before returning true. Any other
     * outcome leaves the stored user id unchanged and returns false.
     */
    public boolean getMid(Request request) {
        String serverKey = SessionServerSecurityInfo.getServerKey();
        TlvFrame tvfFrame = TlvFrameUtil.generateEncFrame(request.msg, serverKey);
        msgResponse = null;
        if (mSessionServerConnector.pushRequestMessage(tvfFrame)) {
            lastActiveTime = System.currentTimeMillis();
            synchronized (lock) {
                try {
                    lock.wait(6 * 1000);
                } catch (InterruptedException e) {
                    Log.w(TAG, "getMid wait is Interrupted");
                }
            }
            if (msgResponse != null) {
                Log.v(TAG, "getMid Response result " + msgResponse.returnCode);
                if (msgResponse.returnCode == 0) {
                    PreferenceInfo.setUserIdValue(ctx, msgResponse.getString("mId"));
                } else {
                    Log.v(TAG, "getMid Response error" + msgResponse.returnCode);
                }
            } else {
                Log.v(TAG, "getMid Response is null ");
            }
            if (msgResponse != null && msgResponse.returnCode == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the wait in getMid, which then reads mId from the stored reply.
     */
    public void handleGetMidResponse(TlvMessage message) {
        msgResponse = message;
        synchronized (lock) {
            lock.notify();
        }
    }

}
