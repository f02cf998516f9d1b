/*
 * Drives the Tencent IM and AV SDKs for the app and reports results to the rest of it through
 * broadcast Intents with fixed action strings. Calls must come in this order: init2 sets up both
 * SDKs and their listeners, then login2 signs into IM and on success signs into the AV SDK, then
 * enterRoom and exitRoom control a multi-person AV room. Room outcomes arrive later through
 * roomEventListener, which updates the static inRoom flag, starts or stops the audio service and
 * sends the matching broadcast. sdkAppId and accountType are loaded by login2 and reused by
 * loginAv, while groupId and userId remember the last room request.
 */
package com.belnorex.michun.im;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageOfflinePushSettings;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.TIMUser;
import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.belnorex.michun.AccountManager;
import com.belnorex.michun.MCApplication;
import com.belnorex.michun.R;
import com.belnorex.michun.im.av.AvSdkManager;
import com.belnorex.michun.im.listener.ImConversationListeners;
import com.belnorex.michun.im.listener.ImGroupListeners;
import com.belnorex.michun.im.listener.ImMessageListeners;
import com.belnorex.michun.util.LogUtil;
import com.belnorex.michun.util.SystemUtil;

import java.util.ArrayList;

public class ImRoomManager {
    /**
     * Created lazily on the first getInstance call.
     */
    private static ImRoomManager instance = null;
    /**
     * Zero until login2 reads them from manifest metadata, and loginAv uses them afterwards.
     */
    private int sdkAppId ;
    private int accountType;
    /**
     * True only between a successful enter callback and an exit or disconnect callback, and
     * exitRoom uses it to decide whether an SDK exit is needed.
     */
    private static boolean inRoom = false;
    /**
     * Saved by enterRoom so the 10999 result can broadcast them back for a re-entry.
     */
    private int groupId;
    private long userId;


    /**
     * Holds the ids from the latest event 3 or 7, and this same list object is put into those
     * broadcasts.
     */
    private ArrayList<String> cameraIds = new ArrayList<>();

    public static ImRoomManager getInstance() {
        if (instance == null) {
            instance = new ImRoomManager();
        }
        return instance;
    }

    /**
     * Must run before login2, because login2 and loginAv call into both SDKs it initialises.
     */
    public void init2() {
        AvSdkManager.init(MCApplication.getInstance());
        TIMManager.getInstance().init(MCApplication.getInstance());
        TIMManager.getInstance().disableAutoReport();
        // The offline push listener is registered only when MsfSdkUtils reports the main process.
        if (MsfSdkUtils.isMainProcess(MCApplication.getInstance())) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // Only pushes whose group receive option is ReceiveAndNotify are shown, with
                    // the app logo as the icon.
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        notification.doNotify(MCApplication.getInstance(), R.drawable.logo);
                    }
                }
            });
        }
        setupImListeners();
    }

    //设置相关监听
    private void setupImListeners() {
        ImMessageListeners.init();
        ImGroupListeners.init();
        ImConversationListeners.init();
        //设置connect监听
        TIMManager.getInstance().setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                LogUtil.d("connected");
                // Receivers learn of a connection only through this broadcast.
                MCApplication.getInstance().sendBroadcast(new Intent("com.belnorex.michun.IM_CONNET"));
            }

            @Override
            public void onDisconnected(int code, String desc) {
                LogUtil.d("disconnected");
                // The application's own handlers run before the broadcast, so receivers see the
                // state after resetImState.
                MCApplication.getInstance().onImDisconnected();
                MCApplication.getInstance().resetImState();
                MCApplication.getInstance().sendBroadcast(new Intent("com.belnorex.michun.IM_DISCONNET"));
            }

            @Override
            public void onWifiNeedAuth(String name) {

            }
        });
    }


    //IM登录
    public void login2(final String identifier, final String userSig) {
        // Read again on every login and stored, because loginAv is called later from the success
        // callback and needs the same values.
        sdkAppId = SystemUtil.getMetaDataInteger("TC_SDKAPPID");
        accountType = SystemUtil.getMetaDataInteger("TC_ACCOUNT_TYPE");

        TIMUser user = new TIMUser();
        // The SDK takes the account type and app id as strings, so the integers are converted by
        // concatenation.
        user.setAccountType(accountType+"");
        user.setAppIdAt3rd(sdkAppId+"");
        user.setIdentifier(identifier);
        TIMManager.getInstance().enableGroupInfoStorage(true);
        TIMManager.getInstance().login(sdkAppId, user, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String des) {
                LogUtil.d("登录失败：" + code+ " msg " + des);
                // A failed IM login shows a toast and sends LOGIN_FAIL, and no AV login is
                // attempted.
                Toast.makeText(MCApplication.getInstance(), "登录失败：" + code+ " msg " + des, Toast.LENGTH_SHORT).show();
                MCApplication.getInstance().sendBroadcast(new Intent("com.belnorex.michun.LOGIN_FAIL"));
            }

            @Override
            public void onSuccess() {
                LogUtil.d("IM登录成功,开始启动AVSDK");
                // The return value is unused; the call only makes sure the notifier singleton is
                // initialised.
                MessageNotifier.getInstance();
                loginAv(identifier, userSig);
            }
        });
    }

    //IM登出
    public void logout2(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }

    /**
     * 构建带离线推送的自定义消息，内容为传入的字符串
     */
    public TIMMessage createCustomMessage(String uid) {
        TIMMessage msg = new TIMMessage();
        // 添加离线推送
        TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
        settings.setEnabled(true);
        settings.setDescr("您收到一条新消息");
        settings.setExt(uid.getBytes());
        msg.setOfflinePushSettings(settings);

        // 添加自定义子消息
        TIMCustomElem custom = new TIMCustomElem();
        custom.setData(uid.getBytes());
        // 添加自定义消息
        if (msg.addElement(custom) != 0) {
            LogUtil.d("addElement failed");
            msg = null;
        }
        return msg;
    }

    /**
     * The outcome is only logged and no broadcast is sent, so callers cannot tell whether the send
     * succeeded.
     */
    public void sendMessage(TIMConversation conversation, TIMMessage msg) {
        //发送消息
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>(){//发送消息回调
            @Override
            public void onError(int code, String desc) {
                LogUtil.d( "send message failed. code: " + code + " errmsg: " + desc);
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                logSendSuccess(msg);
            }
        });
    }
    //登录AvSDK
    public void loginAv(String identifier, String userSig) {
        AvSdkManager.getInstance().login(sdkAppId, accountType + "", identifier, userSig);
        // A nonzero result read right after login is reported as LOGIN_FAIL, the same action the
        // IM failure uses.
        if(AvSdkManager.getInstance().getLoginResult() != 0) {
            MCApplication.getInstance().sendBroadcast(new Intent("com.belnorex.michun.LOGIN_FAIL"));
        }
    }

    //退出AVSDK
    public void releaseAv() {
        AvSdkManager.getInstance().release();
    }

    //进入房间
    public void enterRoom(boolean canSpeak, int groupId, long userId) {
        // Stored before entering so the 10999 handler can send the same group and user back in its
        // broadcast.
        this.groupId = groupId;
        this.userId = userId;
        doEnterRoom(canSpeak, groupId,userId);
    }

    private void doEnterRoom(boolean canSpeak, int groupId, long userId) {
        LogUtil.d("createlive joinLiveRoom enterAVRoom " + groupId);
        AVContext avContext = AvSdkManager.getInstance().getAvContext();

        AVRoomMulti.EnterParam.Builder builder = new AVRoomMulti.EnterParam.Builder(groupId);
        // When the requested user is the current account, the entry uses the Host role with the
        // mic on. Any other user enters as NormalMember with the mic set by canSpeak, for example
        // canSpeak false gives a listen-only member. Both cases create the room if it is missing
        // and turn the speaker on.
        if (userId == AccountManager.getUser().getUserId()) {
            builder.auth(15L, null).avControlRole("Host")
                    .autoCreateRoom(true)
                    .isEnableMic(true)
                    .isEnableSpeaker(true);
        } else {
            builder.auth(15L, null).avControlRole("NormalMember")
                    .autoCreateRoom(true)
                    .isEnableMic(canSpeak) //主动发言
                    .isEnableSpeaker(true);
        }
        builder.audioCategory(0)
                .videoRecvMode(1);
        builder.isDegreeFixed(true);

        // With no AV context, for example before AV login, nothing is entered and no ENTER_ROOM
        // broadcast is ever sent.
        if (avContext != null) {
            LogUtil.d("EnterAVRoom " + avContext.enterRoom(roomEventListener, builder.build()));
        }
    }

    //退出房间
    public void exitRoom() {
        // While in a room, QUITE_ROOM_SUCCES comes later from onExitRoomComplete, and otherwise it
        // is sent here at once. If inRoom is true but the context is null, no broadcast follows.
        if (inRoom) {
            AVContext avContext = AvSdkManager.getInstance().getAvContext();
            if (avContext != null) {
                avContext.exitRoom();
            }
        } else {
            stopAudioService();
            broadcast(new Intent("com.belnorex.michun.QUITE_ROOM_SUCCES"));
        }
    }

    private void startAudioService() {
        // Each link of the chain is checked so the call does nothing, rather than failing, when
        // the AV SDK has no context or audio control.
        if (AvSdkManager.getInstance() != null && AvSdkManager.getInstance().getAvContext() != null
                && AvSdkManager.getInstance().getAvContext().getAudioCtrl() != null) {
            AvSdkManager.getInstance().getAvContext().getAudioCtrl().startTRAEService();
        }
    }

    private void stopAudioService() {
        if (AvSdkManager.getInstance() != null && AvSdkManager.getInstance().getAvContext() != null
                && AvSdkManager.getInstance().getAvContext().getAudioCtrl() != null) {
            AvSdkManager.getInstance().getAvContext().getAudioCtrl().stopTRAEService();
        }
    }

    private AVRoomMulti.EventListener roomEventListener = new AVRoomMulti.EventListener() {
        @Override
        public void onEnterRoomComplete(int result) {
            // Result 0 stores the SDK's room object, sets inRoom, starts audio and then broadcasts
            // success, in that order.
            if (result == 0) {// 进房成功，保存当前状态
                AvSdkManager.getInstance().setRoom(AvSdkManager.getInstance().getAvContext().getRoom());
                inRoom = true;
                startAudioService();
                broadcast(new Intent("com.belnorex.michun.ENTER_ROOM_SUCCES"));
            } else if (result == 10999){
                // For 10999 the AV SDK is released and receivers are given groupId and userId so
                // they can enter again.
                ImRoomManager.getInstance().releaseAv();
                broadcast(new Intent("com.belnorex.michun.REENTER_ROOM").putExtra("groupId", groupId).putExtra("userId", userId));
            } else {
                // When inRoom is false, this stops audio and sends QUITE_ROOM_SUCCES before
                // ENTER_ROOM_FAIL is sent.
                exitRoom();
                String errForShow = "网络异常,请重试";
                // Example: result 1003 gives "网络异常,请重试--3--enterAVRoom:FAILED --- result 1003".
                errForShow += "--3" + "--enterAVRoom:FAILED --- result " + result;
                broadcast(new Intent("com.belnorex.michun.ENTER_ROOM_FAIL").putExtra("error", errForShow));
                LogUtil.e(errForShow);
            }
        }

        @Override
        public void onExitRoomComplete() {
            // Exit and disconnect clear the state in the same way and differ only in the action
            // they broadcast.
            inRoom = false;
            stopAudioService();
            broadcast(new Intent("com.belnorex.michun.QUITE_ROOM_SUCCES"));
        }

        @Override
        public void onRoomDisconnect(int errCode) {
            inRoom = false;
            stopAudioService();
            broadcast(new Intent("com.belnorex.michun.ROOM_DISCONNECT"));
        }

        @Override
        public void onEndpointsUpdateInfo(int eventid, String[] updateList) {
            LogUtil.d("onEndpointsUpdateInfo. eventid = " + eventid);
            // Events 3 and 7 replace cameraIds, events 4 and 8 broadcast a fresh id list, events 5
            // and 6 send one broadcast per id, event 1 only logs the count, and any other event is
            // ignored.
            switch (eventid) {
                case 1:
                    LogUtil.d("stepin id  "+updateList.length);
                    break;
                case 3:
                    // Cleared and refilled, so events 3 and 7 overwrite each other's ids in the
                    // shared list.
                    cameraIds.clear();
                    for(String s:updateList){
                        cameraIds.add(s);
                        LogUtil.d("camera id "+s);
                    }
                    Intent intent = new Intent("com.belnorex.michun.ACTION_CAMERA_OPEN_IN_LIVE");
                    intent.putStringArrayListExtra("ids",cameraIds);
                    broadcast(intent);
                    break;
                case 4: {
                    String ids = "";
                    ArrayList<String> names = new ArrayList<>();
                    for (String id : updateList) {
                        names.add(id);
                        ids = ids + " " + id;
                    }
                    Intent intent2 = new Intent("com.belnorex.michun.ACTION_CAMERA_CLOSE_IN_LIVE");
                    intent2.putStringArrayListExtra("ids", names);
                    broadcast(intent2);
                }
                break;
                case 5:
                    for (String id : updateList) {
                        // Each id must parse as a long, and a non-numeric one throws
                        // NumberFormatException and skips the ids after it.
                        broadcast(new Intent("com.belnorex.michun.SOMEONE_VOICE").putExtra("identify", Long.parseLong(id)));
                        Log.d("VoiceLog", "用户说话了" + id);
                    }
                    break;
                case 6:
                    for (String id : updateList) {
                        broadcast(new Intent("com.belnorex.michun.SOMEONE_SILENCE").putExtra("identify", Long.parseLong(id)));
                        Log.d("VoiceLog", "用户没说话了" + id);
                    }
                    break;
                case 7:
                    // The screen-share ids go into the same list that event 3 uses.
                    cameraIds.clear();
                    for(String s:updateList){
                        cameraIds.add(s);
                    }
                    Intent intent1 = new Intent("com.belnorex.michun.ACTION_SCREEN_SHARE_IN_LIVE");
                    intent1.putStringArrayListExtra("ids",cameraIds);
                    broadcast(intent1);
                    break;
                case 8:
                    String ids = "";
                    ArrayList<String> names = new ArrayList<>();
                    for (String id : updateList) {
                        names.add(id);
                        ids = ids + " " + id;
                    }
                    // Event 8 sends the same camera-close action as event 4, so receivers cannot
                    // tell the two apart.
                    Intent intent2 = new Intent("com.belnorex.michun.ACTION_CAMERA_CLOSE_IN_LIVE");
                    intent2.putStringArrayListExtra("ids",names);
                    broadcast(intent2);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPrivilegeDiffNotify(int privilege) {

        }

        @Override
        public void onSemiAutoRecvCameraVideo(String[] strings) {

        }

        @Override
        public void onCameraSettingNotify(int i, int i1, int i2) {

        }

        @Override
        public void onRoomEvent(int i, int i1, Object o) {

        }
    };

    /**
     * Every broadcast goes out through the application context as a normal system broadcast.
     */
    private void broadcast(Intent intent) {
        MCApplication.getInstance().sendBroadcast(intent);
    }

    private void logSendSuccess(TIMMessage msg) {
        LogUtil.d("SendMsg ok");
    }
}
