/*
 * Bound Android service that pairs a robot over the robot's soft access point. It sends setup data
 * by UDP to the robot's AP address, waits for a reply on a local socket, then polls robot state
 * until it knows the pairing outcome. A caller binds through RobotConnectingServiceBinder, sets
 * the address, the payloads, the operation type and the ids, then calls startConnect. A 15 s timer
 * drives the sends, encrypted first and plain later. The first reply starts a 60 s progress timer
 * whose ticks pass through MyHandler, which posts progress, requests robot state and turns each
 * RobotStateBean event into a RobotConnectResultEvent before the service stops. Timers, handler
 * messages and EventBus callbacks run on the main thread, while sends, receives and server calls
 * run on short-lived threads.
 */
package com.zalvalia.narwelrobots.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zalvalia.narwelrobots.api.ServerConfig;
import com.zalvalia.narwelrobots.main.bean.AddRobotBean;
import com.zalvalia.narwelrobots.main.bean.NewNetConfigBean;
import com.zalvalia.narwelrobots.main.bean.RobotStateBean;
import com.zalvalia.narwelrobots.main.event.ConnectProgressEvent;
import com.zalvalia.narwelrobots.main.event.ResetWifiEvent;
import com.zalvalia.narwelrobots.main.event.RobotConnectResultEvent;
import com.zalvalia.narwelrobots.main.event.StopRobotConnectingEvent;
import com.zalvalia.narwelrobots.service.event.NotReceiveSoftApEvent;
import com.zalvalia.narwelrobots.service.event.ReceiveSoftApEvent;
import com.zalvalia.narwelrobots.service.event.ResetWifiConfSuccessEvent;
import com.zalvalia.narwelrobots.service.event.StartApCountDownTimerEvent;
import com.zalvalia.narwelrobots.util.AesEncrptyUtil;
import com.zalvalia.narwelrobots.util.JSONUtil;
import com.zalvalia.narwelrobots.util.LogTool;
import com.zalvalia.narwelrobots.util.LogUtil;
import com.zalvalia.narwelrobots.util.NetUtil;
import com.zalvalia.narwelrobots.util.NetWorkRequestUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RobotConnectingService extends Service {

    private static final String TAG = "RobotConnectingService";
    /**
     * Soft-AP timer of 15 s, created lazily by getReceiveSoftApCountDownTimer; it is cancelled
     * once a reply arrives or pairing succeeds.
     */
    private CountDownTimer countDownTimer;
    /**
     * Progress timer of 60 s, created lazily and started only through StartApCountDownTimerEvent
     * after the robot first replies.
     */
    private CountDownTimer apLinkCountDownTimer;
    /**
     * Bound to local port 3456 by the receive thread; the send threads skip sending while it is
     * still null, so ticks that run before the bind send nothing.
     */
    private DatagramSocket socket;
    /**
     * Must be set before startConnect, because the packets are built from it on the first tick and
     * then reused.
     */
    private byte[] data2Send;
    private byte[] data2SendNew;//1.新版本的配网数据
    private RobotConnectingServiceBinder mBinder = new RobotConnectingServiceBinder();
    /**
     * Set by HAVE_MASTER; while true, the 98% failure path posts no timeout or no-network result.
     */
    private boolean hasPostUser = false;
    private String apIp;
    private int netOptType;//1重置wifi;2添加Wifi;0普通注册
    /**
     * Built once on the first plain send and reused, so later changes to apIp or to the payloads
     * do not reach these packets.
     */
    private DatagramPacket sendPacket, sendPacket2;
    /**
     * Built once on the first encrypted send from the cipher text of each payload, then reused on
     * every later encrypted tick.
     */
    private DatagramPacket sendPacketEncrypt, sendPacket2Encrypt;
    private Thread socketThread;
    /**
     * Created in onCreate; every progress tick and every pairing outcome reaches the result logic
     * as a message through it.
     */
    private MyHandler mHandler;
    private String machineId;
    private InetAddress inetAddress;
    private String robotId;
    /**
     * Holds 0 while the first seven ticks send encrypted packets and 1 afterwards; receiveData
     * reads it to decide whether the reply must be decrypted.
     */
    private int mode = 0;//加密模式
    /**
     * Amount added to percent on each progress tick; it stays 0 until the first reply sets it to
     * 5/3, so 60 ticks reach about 100.
     */
    private float apProgress = 0;
    /**
     * Counts progress ticks; together with firstGetStateTimes it spaces state requests five ticks
     * apart.
     */
    private int times;
    /**
     * Progress level from which robot state is polled: -1 until the first reply, then 25 * 5/3,
     * about 41.7, reached around the 25th tick.
     */
    private float getStatePercent = -1;
    private float percent = 0;
    /**
     * Makes the 98% failure path run once, even if more progress messages reach the handler
     * afterwards.
     */
    private boolean isNoticeFail = false;
    private RobotStateBean robotStateBean;
    private String robotVersion;//从机器人回复中解析出的软件版本号
    /**
     * Tick count at the first state poll; later polls happen when the distance from it is a
     * multiple of 5.
     */
    private int firstGetStateTimes;
    private boolean isStartToGetRobot = false;

    private boolean isOnline;//机器人是否被注册的字段,true则说明已经注册过了
    /**
     * Set true by the first non-empty reply; it gates state polling, resetWifiConf, and whether
     * the soft-AP timeout posts NotReceiveSoftApEvent.
     */
    private boolean isConnectAp;

    /**
     * Read only to number progress posts in a log line.
     */
    private int sendEventCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartApCountDownTimerEvent(StartApCountDownTimerEvent event) {
        LogTool.getInstance().i("D", "Data from event StartApCountDownTimerEvent ");
        getApLinkCountDownTimer().start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetWifiConfSuccessEvent(ResetWifiConfSuccessEvent event) {
        LogTool.getInstance().i("D", "Data from event reset wifi conf success ");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRobotStateEvent(RobotStateBean bean) {
        LogTool.getInstance().i("D", "Data from event:" + bean);
        getRobotStateSuccess(bean);
    }

    //Stop RobotConnectingService
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopConnectingServiceEvent(StopRobotConnectingEvent event) {
        LogTool.getInstance().i("D", "Data from event: onStopConnectingServiceEvent");
        // stopSelf leads to onDestroy, which cancels the timers, drops queued messages and closes
        // the socket.
        stopSelf();
    }


    /**
     * apIp and both payloads are read once, when the first tick resolves the address and builds
     * the packets, so all of them must be set before startConnect.
     */
    public void setApIp(String apIp) {
        this.apIp = apIp;
    }


    public void setData2Send(byte[] data2Send) {
        this.data2Send = data2Send;
    }

    public void setData2SendNew(byte[] data2SendNew) {
        this.data2SendNew = data2SendNew;
    }


    /**
     * Selects the branch of getRobotStateSuccess and the server call in resetWifiConf: 0 takes the
     * registration path, any other value the wifi add or reset path.
     */
    public void setNetOptType(int netOptType) {
        this.netOptType = netOptType;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }


    public int getNetOptType() {
        return netOptType;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same binder for every bind; clients call getService on it to reach the
        // setters and startConnect.
        return mBinder;
    }

    @Override
    public void onCreate() {
        // Registered before any timer or thread exists, so no event posted during the attempt is
        // missed.
        EventBus.getDefault().register(this);
        LogTool.getInstance().d("D", "RobotConnectingService onCreate ");
        super.onCreate();
        // Created in onCreate, which runs on the main thread, so every message is handled there.
        mHandler = new MyHandler(this);


    }


    @Override
    public void onDestroy() {
        LogTool.getInstance().d("D", "RobotConnectingService  Destroy");
        // Unregistered first, so no state event can start new work during teardown.
        EventBus.getDefault().unregister(this);
        isConnectAp = false;
        // Drops queued progress and result messages so none run after teardown.
        mHandler.removeCallbacksAndMessages(null);
        // The getter creates the timer if it was never started; cancelling an unstarted timer has
        // no effect.
        getReceiveSoftApCountDownTimer().cancel();
        if (apLinkCountDownTimer != null) {
            getApLinkCountDownTimer().cancel();
        }

        if (socket != null) {
            // Closing the socket makes a receive blocked in receiveData throw, which ends the
            // receive thread.
            socket.close();
            socket = null;
        }
        hasPostUser = false;
        if (socketThread != null) {
            socketThread.interrupt();
        }

        super.onDestroy();
    }


    public void startConnect() {

        // new Handler() binds to the caller's Looper, so startConnect must run on a Looper thread;
        // the soft-AP timer starts at once, and its sends that run before the socket is bound are
        // skipped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startSocket();
            }
        }, 800);

        getReceiveSoftApCountDownTimer().start();
    }

    /**
     * 15 seconds to try to connect with soft ap
     */
    private CountDownTimer getReceiveSoftApCountDownTimer() {
        if (countDownTimer == null) {

            LogTool.getInstance().d("D", "receive soft ap countDownTimer create");
            // Ticks once a second and the field time counts them: ticks 1 to 7 send encrypted
            // packets with mode 0, and later ticks send plain ones with mode 1. The timer is
            // cached, so a second startConnect keeps counting from the old value.
            countDownTimer = new CountDownTimer(15 * 1000, 1 * 1000) {
                int time = 0;

                @Override
                public void onTick(long millisUntilFinished) {
                    time++;
                    if (time < 8) {
                        mode = 0;
                        sendToRobotEncrypt();
                    } else {
                        mode = 1;
                        sendToRobot();
                    }
                }

                @Override
                public void onFinish() {
                    LogTool.getInstance().d("D", "receive soft ap countDownTimer finish");
                    // Posts only when no reply has set isConnectAp; a reply normally cancels this
                    // timer before it finishes.
                    if (!isConnectAp) {
                        EventBus.getDefault().post(new NotReceiveSoftApEvent());
                    }
                }
            };

        }
        return countDownTimer;
    }


    /**
     * Sends data2Send and then data2SendNew as plain packets to apIp on ServerConfig.robotUdpPort;
     * the send runs on a new thread because Android forbids network I/O on the main thread, where
     * the timer ticks.
     */
    private void sendToRobot() {

        try {
            // Resolved once and shared with the encrypted path; an unresolvable apIp throws
            // UnknownHostException, which is caught below, so that tick sends nothing.
            if (inetAddress == null) {
                inetAddress = InetAddress.getByName(apIp);
            }

            if (sendPacket == null) {
                sendPacket = new DatagramPacket(data2Send, data2Send.length, inetAddress,
                        ServerConfig.robotUdpPort);
                LogTool.getInstance().i("D", "Data to Connecting SendPacket:" + sendPacket);
            }
            if (sendPacket2 == null) {
                sendPacket2 = new DatagramPacket(data2SendNew, data2SendNew.length, inetAddress,
                        ServerConfig.robotUdpPort);
                LogTool.getInstance().i("D", "Data to Connecting SendPacketNew : " + sendPacket2);
            }


            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Ticks that run before startSocket has bound the socket end here without
                        // sending.
                        if (socket == null) {
                            return;
                        }
                        LogTool.getInstance().i("S", "sendPacket : " + sendPacket);
                        socket.send(sendPacket);
                        LogTool.getInstance().i("S", "sendPacket2 : " + sendPacket2);
                        socket.send(sendPacket2);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as sendToRobot, but each payload is encrypted by AesEncrptyUtil.encryptCTR, and
     * the bytes of the returned string in the platform default charset are sent.
     */
    private void sendToRobotEncrypt() {

        try {
            if (inetAddress == null) {
                inetAddress = InetAddress.getByName(apIp);
            }
            if (sendPacketEncrypt == null) {
                String encryptData = AesEncrptyUtil.encryptCTR(data2Send, SECRET_KEY, IV_OFFSET);
                byte[] sendData = encryptData.getBytes();
                sendPacketEncrypt = new DatagramPacket(sendData, sendData.length, inetAddress,
                        ServerConfig.robotUdpPort);
                LogTool.getInstance().i("D", "Data to Connecting SendPacket:" + encryptData);
            }

            //1.发送新版本配网数据
            if (sendPacket2Encrypt == null) {
                String encryptDataNew = AesEncrptyUtil.encryptCTR(data2SendNew, SECRET_KEY, IV_OFFSET);
                byte[] sendDataNew = encryptDataNew.getBytes();
                sendPacket2Encrypt = new DatagramPacket(sendDataNew, sendDataNew.length, inetAddress, ServerConfig.robotUdpPort);
                LogTool.getInstance().i("D", "Data to Connecting SendPacketNew : " + Arrays.toString(sendDataNew));

            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (socket == null) {
                            return;
                        }
                        LogTool.getInstance().i("S", "sendPacketEncrypt : " + sendPacketEncrypt);
                        socket.send(sendPacketEncrypt);

                        LogTool.getInstance().i("S", "sendPacket2Encrypt : " + sendPacket2Encrypt);
                        socket.send(sendPacket2Encrypt);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    /**
     * Each one-second tick adds apProgress to percent and hands the total to MyHandler. With a
     * step of 5/3, tick 58 gives about 96.7 and tick 59 about 98.3, which is the level where
     * MyHandler fails the attempt.
     */
    private CountDownTimer getApLinkCountDownTimer() {
        if (apLinkCountDownTimer == null) {
            LogTool.getInstance().d("D", "apLinkCountDownTimer create");
            apLinkCountDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    percent = percent + apProgress;
                    times++;
                    // obj carries a boxed Float, which handleMessage unboxes back to float.
                    Message message = mHandler.obtainMessage();
                    message.obj = percent;
                    message.what = MyHandler.UPDATE_PROGRESS;
                    mHandler.sendMessage(message);
                }

                @Override
                public void onFinish() {
                    LogTool.getInstance().d("D", "apLinkCountDownTimer finish");
                    //任何输入都会到达这里,可能是 ap链接失败,可能是已经被绑定了,也可能是 没网络
                    if (percent < 98) {
                        Message message = mHandler.obtainMessage();
                        message.obj = 99f;
                        message.what = MyHandler.UPDATE_PROGRESS;
                        mHandler.sendMessage(message);
                    }
                }
            };

        }
        return apLinkCountDownTimer;
    }


    /**
     * Judges one state reply. For netOptType 0, the robot version picks one of two paths: the
     * older one calls addRobot when state is 0, and in the newer one wifi_config 2 means success
     * and 1 with add_user_success means the robot already has an owner. For other types, a missing
     * add_user_success ends with HAS_BEEN_RESET, 2 means success and 1 a configuration error. Any
     * other combination settles nothing, so the next poll tries again.
     */
    private void getRobotStateSuccess(RobotStateBean robotStateBean) {
        this.robotStateBean = robotStateBean;

        if (netOptType == 0) {

            // robotVersion stays null if the reply contained "Connect", and needNewConnect then
            // returns false, which selects the older path.
            if (!needNewConnect(robotVersion)) {
                //老版本
                LogUtil.d(TAG, "needNewConnect == false");
                //isOnline 用来判断机器是否已被注册 如果没有注册则 register
                if (robotStateBean.getResult().getState() == 0) {
                    isOnline = true;
                    LogTool.getInstance().i("S", "Url : /robot/ , Parameters : DemoRobot," + robotVersion + "," + machineId);

                    // Every poll that still reports state 0 issues another addRobot call;
                    // onAddRobotFail does nothing, so a failed add leaves the progress timer to
                    // end the attempt.
                    NetWorkRequestUtil.addRobot(robotVersion, machineId, new AddRobotListener() {
                        @Override
                        public void onAddRobotSuccess(AddRobotBean addRobotBean) {
                            //success
                            LogTool.getInstance().i("D", "Distribution network success ! data form server :" + addRobotBean.getResult());
                            if (countDownTimer != null) {
                                // Only the soft-AP timer is cancelled here;
                                // START_ADD_ROBOT_ACTIVITY cancels the progress timer.
                                countDownTimer.cancel();
                            }
                            EventBus.getDefault().post(new ConnectProgressEvent(100, netOptType, machineId));
                            Message message = mHandler.obtainMessage();
                            message.what = MyHandler.START_ADD_ROBOT_ACTIVITY;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void onAddRobotFail() {
                        }
                    });

                }
            } else {
                //新版本配网

                LogTool.getInstance().d("D", "needNewConnect == true");
                isOnline = robotStateBean.getResult().isAdd_user_success();

                // 2 counts as success; 1 together with add_user_success ends as HAVE_MASTER; any
                // other combination waits for the next poll.
                int wifiConfig = robotStateBean.getResult().getWifi_config();
                if (wifiConfig == 2) {
                    //配网成功
                    EventBus.getDefault().post(new ConnectProgressEvent(100, netOptType, machineId));
                    getReceiveSoftApCountDownTimer().cancel();
                    Message message = mHandler.obtainMessage();
                    message.what = MyHandler.START_ADD_ROBOT_ACTIVITY;
                    mHandler.sendMessage(message);
                } else if (wifiConfig == 1 && isOnline) {
                    //已经被注册过了
                    LogUtil.d(TAG, "机器人已经被注册了");
                    Message message = mHandler.obtainMessage();
                    message.what = MyHandler.HAVE_MASTER;
                    mHandler.sendMessage(message);


                }
            }

        } else {
            LogTool.getInstance().d("D", "connect data:" + robotStateBean);


            int wifiConfig = robotStateBean.getResult().getWifi_config();

            // Checked before wifi_config, so a reply without add_user_success ends with
            // HAS_BEEN_RESET even when wifi_config is 2.
            if (!robotStateBean.getResult().isAdd_user_success()) {
                //add user fail
                LogTool.getInstance().i("D", "Add/Reset Wifi  failure addUserSuccess = false");
                Message message = mHandler.obtainMessage();
                message.what = MyHandler.HAS_BEEN_RESET;
                mHandler.sendMessage(message);
                return;
            }


            if (wifiConfig == 2) {
                isOnline = true;
                //success
                EventBus.getDefault().post(new ConnectProgressEvent(100, netOptType, machineId));
                LogTool.getInstance().i("D", "Add/Reset Wifi Success :" + robotStateBean.getMsg());
                EventBus.getDefault().post(new ResetWifiEvent());
                Message message = mHandler.obtainMessage();
                // netOptType 2 picks START_ADD_WIFI_ACTIVITY, and every other non-zero value, 1
                // included, picks START_RESET_WIFI_ACTIVITY.
                message.what = netOptType == 2 ? MyHandler.START_ADD_WIFI_ACTIVITY : MyHandler.START_RESET_WIFI_ACTIVITY;
                mHandler.sendMessage(message);
            } else if (wifiConfig == 1) {
                LogUtil.d(TAG, "wifiConfig == 1");
                LogTool.getInstance().i("D", "Add/Reset Wifi  failure ： " + robotStateBean.getMsg());
                isOnline = true;
                Message message = mHandler.obtainMessage();
                message.what = MyHandler.CONFIG_NETWORK_ERROR;
                mHandler.sendMessage(message);
            } else {
                LogUtil.d(TAG, "还在等待");
                isOnline = false;
            }


        }
    }

    /**
     * Starts the receive thread on local port 3456, where the robot's replies must arrive. A bind
     * failure is only logged, and the attempt then runs on until the soft-AP timer posts
     * NotReceiveSoftApEvent.
     */
    public void startSocket() {
        LogTool.getInstance().i("D", "start socket");
        socketThread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogTool.getInstance().i("D", "socketThread start");
                try {
                    // Set before binding so the loop in receiveData runs; receiveData clears it
                    // after the first non-empty reply.
                    isReceiveThreadRunning = true;
                    if (socket == null) {
                        socket = new DatagramSocket(3456);
                    }
                    receiveData();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.d(TAG,"receiveDataDecrypt exception : "+e.getLocalizedMessage());
                }


            }
        });
        socketThread.start();
    }

    private boolean isReceiveThreadRunning;

    /**
     * Blocks until the first non-empty reply and decodes it by the mode in force at that moment.
     * It then marks the AP as reached, switches from the soft-AP timer to the progress timer and
     * reads the software version; empty datagrams are skipped and the loop keeps waiting.
     */
    private void receiveData() throws IOException {
        // A datagram longer than 1024 bytes is cut to the buffer size by DatagramSocket.receive.
        byte[] datas = new byte[1024];
        DatagramPacket packet = new DatagramPacket(datas, datas.length);
        String receiveData;
        while (isReceiveThreadRunning) {

            if (socket == null || socket.isClosed()) {
                LogUtil.d(TAG, " socket null or no Connected");
                return;
            }
            socket.receive(packet);

            // Copying exactly getLength() bytes leaves out stale bytes of the reused buffer.
            byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());

            // In mode 0 the reply is turned into an uppercase hex string and passed to decryptCTR;
            // in mode 1 it is read as text with surrounding whitespace trimmed.
            if (mode == 0) {
                String encrypt = bytesToHexString(data);
                LogTool.getInstance().i("D", "Data from ConnectingRobot:" + Arrays.toString(data) + "\ndataHexStr:" + encrypt);
                receiveData = AesEncrptyUtil.decryptCTR(encrypt, SECRET_KEY, IV_OFFSET);
                LogTool.getInstance().i("D", "decrypt data :" + receiveData);
            } else {
                receiveData = new String(data).trim();
                LogTool.getInstance().i(TAG, "receive data no encrypt : " + receiveData);
            }
            if (data.length > 0) {

                isConnectAp = true;
                // From here on, each progress tick adds 5/3, so 60 ticks give 100 and polling
                // starts at 25 * 5/3, about 41.7.
                apProgress = 5f / 3;
                getStatePercent = 25 * apProgress;
                LogTool.getInstance().i("D", "receive Data percent :" + percent
                        + " apProgress: " + apProgress +
                        " getStatePercent : " + getStatePercent);

                EventBus.getDefault().post(new ReceiveSoftApEvent());
                getReceiveSoftApCountDownTimer().cancel();
                // The progress timer is started through EventBus, so it is created and run on the
                // main thread, not on this receive thread.
                EventBus.getDefault().post(new StartApCountDownTimerEvent());
                isReceiveThreadRunning = false;
                // A reply containing "Connect" leaves robotVersion null; any other reply must be
                // JSON with a softwareVersion field.
                if (receiveData.contains("Connect")){
                    // 合并了获取版本号和配网接口  如果是早期版本的机器人,无法获取版本号,在这里做防护
                }else {

                    NewNetConfigBean newNetConfig = JSONUtil.fromJSON(receiveData, NewNetConfigBean.class);
                    robotVersion = newNetConfig.getSoftwareVersion().trim();

                    LogUtil.d(TAG,"newNetConfig : "+robotVersion);
                }

            }

            // receive shrinks the packet length to the size of the last datagram, so it is reset
            // before the next receive to accept full-size packets.
            packet.setLength(datas.length);
        }
        socket.close();
    }

    /**
     * 字节转十六进制
     *
     * @param bytes 需要转换的byte数组
     * @return 转换后的Hex字符串
     */
    public String bytesToHexString(byte[] bytes) {
        // The argument only sets the starting capacity; the buffer grows to twice the byte count.
        StringBuffer md5str = new StringBuffer(bytes.length);
        int digital;
        // Each byte becomes two uppercase hex digits: -1 masks to 255 and gives "FF", while 10
        // gives "a", padded to "0A". An empty array yields an empty string.
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i] & 0xFF;//与FF相与,把有符号byte转成0-255
            String hexstring = Integer.toHexString(digital);
            if (hexstring.length() < 2) {
                md5str.append(0);
            }
            md5str.append(hexstring.toUpperCase());//全部转换为大写
        }
        return md5str.toString();
    }

    /**
     * mode takes the same 0 and 1 as plain literals.
     */
    private static final int ENCRYPT_MODE = 0;
    private static final int NO_ENCRYPT_MODE = 1;
    /**
     * The same key and IV strings serve the encrypt calls on send and the decrypt call on receive.
     */
    private static final String SECRET_KEY = "YOUR_SECRET_KEY0";
    private static final String IV_OFFSET = "YOUR_IV_OFFSET00";


    /**
     * Callback for NetWorkRequestUtil.addRobot; in this service only the success branch acts.
     */
    public interface AddRobotListener {
        void onAddRobotSuccess(AddRobotBean addRobotBean);

        void onAddRobotFail();
    }


    /**
     * Main-thread handler that turns progress ticks and state outcomes into EventBus results. Each
     * terminal case clears pending messages, posts a RobotConnectResultEvent, cancels the progress
     * timer, asks the server to clear the wifi configuration and stops the service. As an inner
     * class it reads the service's fields directly; target is checked only to drop messages once
     * the service is gone.
     */
    class MyHandler extends Handler {
        private static final int UPDATE_PROGRESS = 4;

        private static final int START_ADD_ROBOT_ACTIVITY = 1;
        private static final int START_ADD_WIFI_ACTIVITY = 5;
        private static final int START_RESET_WIFI_ACTIVITY = 6;
        private static final int HAVE_MASTER = 7;
        private static final int CONFIG_NETWORK_ERROR = 8;
        private static final int HAS_BEEN_RESET = 9;

        WeakReference<RobotConnectingService> target;

        MyHandler(RobotConnectingService service) {
            target = new WeakReference<RobotConnectingService>(service);
        }

        @Override
        public void handleMessage(Message message) {

            RobotConnectingService connectingService = target.get();
            if (connectingService == null) {
                return;
            }

            switch (message.what) {
                case UPDATE_PROGRESS:
                    // Each tick posts the percent cut to an int, so 41.67 is posted as 41.
                    float progress = (float) message.obj;

                    LogTool.getInstance().d("D", "DATA UPDATE_PROGRESS : " + progress);
                    //info
                    getRobotInfo(connectingService, progress);
                    LogUtil.d(TAG, "progress send " + sendEventCount++);
                    EventBus.getDefault().post(new ConnectProgressEvent((int) progress, netOptType, machineId));

                    // Reached at tick 59 or through the forced 99 from onFinish;
                    // removeCallbacksAndMessages drops any tick already queued.
                    if (progress >= 98) {
                        if (!isNoticeFail) {
                            isNoticeFail = true;
                            removeCallbacksAndMessages(null);
                            LogTool.getInstance().i("D", "Fail to Connect Robot");

                            // After HAVE_MASTER has set hasPostUser, no failure result is posted
                            // here.
                            if (!hasPostUser) {
                                // The ping chooses the result code: 1 when the network is
                                // reachable and 2 when it is not. In both cases the wifi
                                // configuration is reset and the service stops.
                                NetUtil.pingNet(isReachable -> {
                                    if (isReachable) {
                                        //超时
                                        LogTool.getInstance().i("CONNECTING ROBOT", "RobotConnectResultEvent fail time out");
                                        EventBus.getDefault().post(new RobotConnectResultEvent(netOptType, 1, machineId, robotId));
                                        resetWifiConf(connectingService);

                                    } else {
                                        //没网络
                                        LogTool.getInstance().i("CONNECTING ROBOT", "RobotConnectResultEvent fail no network");
                                        EventBus.getDefault().post(new RobotConnectResultEvent(netOptType, 2, machineId, robotId));
                                        resetWifiConf(connectingService);


                                    }
                                    stopSelf();
                                });

                            }

                        }

                    }

                    break;
                case START_ADD_ROBOT_ACTIVITY:// normal connect


                    LogTool.getInstance().d("D", "DATA START_ADD_ROBOT_ACTIVITY");

                    removeCallbacksAndMessages(null);
                    // Normal registration success carries the whole robotStateBean, while the
                    // other results carry ids instead.
                    EventBus.getDefault().post(new RobotConnectResultEvent(netOptType, 0, robotStateBean));
                    LogTool.getInstance().i("CONNECTING ROBOT", "connecting robot result START_ADD_ROBOT_ACTIVITY : netOpt:" + netOptType + " robotState:" + robotStateBean);
                    getApLinkCountDownTimer().cancel();

                    resetWifiConf(connectingService);
                    stopSelf();
                    break;
                case START_ADD_WIFI_ACTIVITY:
                    LogTool.getInstance().d("D", "DATA START_ADD_WIFI_ACTIVITY");
                    removeCallbacksAndMessages(null);
                    //config net
                    EventBus.getDefault().post(new RobotConnectResultEvent(netOptType, 0, machineId, robotId));
                    LogTool.getInstance().i("CONNECTING ROBOT", "connecting robot result START_ADD_WIFI_ACTIVITY : netOpt:" + netOptType + " robotState:" + robotStateBean);
                    getApLinkCountDownTimer().cancel();

                    resetWifiConf(connectingService);
                    stopSelf();
                    break;
                case START_RESET_WIFI_ACTIVITY:
                    LogTool.getInstance().d("D", "DATA START_RESET_WIFI_ACTIVITY");
                    removeCallbacksAndMessages(null);
                    //config net
                    EventBus.getDefault().post(new RobotConnectResultEvent(netOptType, 0, machineId, robotId));
                    LogTool.getInstance().i("CONNECTING ROBOT", "connecting robot result START_RESET_WIFI_ACTIVITY : netOpt:" + netOptType + " robotState:" + robotStateBean);
                    getApLinkCountDownTimer().cancel();

                    resetWifiConf(connectingService);
                    stopSelf();
                    break;

                case HAVE_MASTER:
                    // Result codes posted below are 3 here, 4 for CONFIG_NETWORK_ERROR and 5 for
                    // HAS_BEEN_RESET; success posts 0.
                    hasPostUser = true;
                    LogTool.getInstance().d("D", "DATA HAVE_MASTER");
                    removeCallbacksAndMessages(null);
                    //config net
                    EventBus.getDefault().post(new RobotConnectResultEvent(netOptType, 3, machineId));
                    LogTool.getInstance().i("CONNECTING ROBOT", "connecting robot result HAVE_MASTER : netOpt:" + netOptType + " machineId:" + machineId);
                    getApLinkCountDownTimer().cancel();
                    resetWifiConf(connectingService);
                    stopSelf();
                    break;
                case CONFIG_NETWORK_ERROR:
                    LogTool.getInstance().d("D", "DATA CONFIG_NETWORK_ERROR");
                    removeCallbacksAndMessages(null);
                    //config net
                    EventBus.getDefault().post(new RobotConnectResultEvent(netOptType, 4, machineId));
                    LogTool.getInstance().i("CONNECTING ROBOT", "connecting robot result CONFIG_NETWORK_ERROR : netOpt:" + netOptType + " machineId:" + machineId);
                    getApLinkCountDownTimer().cancel();
                    resetWifiConf(connectingService);
                    stopSelf();
                    break;
                case HAS_BEEN_RESET:
                    LogTool.getInstance().d("D", "DATA HAS_BEEN_RESET");
                    removeCallbacksAndMessages(null);
                    //config net
                    EventBus.getDefault().post(new RobotConnectResultEvent(netOptType, 5, machineId));
                    LogTool.getInstance().i("CONNECTING ROBOT", "connecting robot result HAS_BEEN_RESET : netOpt:" + netOptType + " machineId:" + machineId);
                    getApLinkCountDownTimer().cancel();
                    resetWifiConf(connectingService);
                    stopSelf();
                    break;
            }
        }

        /**
         * Acts only if the robot replied on its AP. It calls the server on a new thread with 0 as
         * the second argument: resetWifiConf with robotId for wifi add or reset, addWifiConf with
         * machineId for normal registration.
         */
        private void resetWifiConf(RobotConnectingService connectingService) {
            if (connectingService.isConnectAp) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connectingService.netOptType != 0) {
                            LogTool.getInstance().i("S", "reset wifi conf Parameters" + robotId);
                            NetWorkRequestUtil.resetWifiConf(robotId, 0);
                        } else {
                            LogTool.getInstance().i("S", "reset wifi conf Parameters" + machineId);
                            NetWorkRequestUtil.addWifiConf(machineId, 0);
                        }
                    }
                });
                thread.start();
            }
        }

        /**
         * Polls only after a reply, once progress reaches getStatePercent. The first such tick
         * records times and polls, then every fifth tick after it polls again, for example around
         * tick 25, then 30, 35 and so on. Answers are handled when a RobotStateBean event reaches
         * onGetRobotStateEvent.
         */
        private void getRobotInfo(RobotConnectingService connectingService, float progress) {
            if (connectingService.isConnectAp && progress >= getStatePercent) {
                if (!isStartToGetRobot || (times - firstGetStateTimes) % 5 == 0) {
                    if (!isStartToGetRobot) {
                        firstGetStateTimes = times;
                        isStartToGetRobot = true;
                    }
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LogTool.getInstance().i("S", "Url : /robot/info/  Parameters machineID: " + machineId);
                            NetWorkRequestUtil.getRobotState(machineId);
                        }
                    });
                    thread.start();
                }
            }
        }
    }

    /**
     * Versions up to 3.1.3, and version 3.1.41 without a "b" suffix, have no new net config function on ap network
     *
     * @param version robot software version, may be null
     * @return true need new net config , false not need
     */
    public boolean needNewConnect(String version) {
        LogUtil.d(TAG, "needNewConnect : version : " + version);

        if (version == null) {

            Log.d(TAG, "version is null");
            return false;
        }
        // With 'v' turned into a space, every digit is collected from right to left into one
        // integer and all other characters are ignored: "v3.1.41b" gives 3141 and "v3.1.3" gives
        // 313.
        String bigVersion = version.replace('v', ' ');
        LogUtil.d(TAG, "needNewConnect : bigVersion : " + bigVersion);
        int bigVersionLenth = bigVersion.length();

        int versionInt = 0;
        for (int i = bigVersionLenth - 1, q = 1; i >= 0; i--) {
            char ch = bigVersion.charAt(i);
            if (ch >= '0' && ch <= '9') {
                int versionIntI = (ch - '0') * q;
                versionInt = versionInt + versionIntI;
                q = q * 10;
            }
        }
        LogUtil.d(TAG, "versionInt : " + versionInt);
        // Versions compare as joined digits, so "3.1.10" gives 3110 and counts as newer, while
        // "3.0.9" gives 309 and does not.
        if (versionInt <= 313) {
            return false;
        }
        // contains checks the whole original string, so a "b" anywhere in it qualifies 3141.
        return !(versionInt == 3141 && !version.contains("b"));
    }

    public class RobotConnectingServiceBinder extends Binder {
        public RobotConnectingService getService() {
            // Returns the running instance, so bound clients call its setters and startConnect
            // directly.
            return RobotConnectingService.this;
        }
    }
}
