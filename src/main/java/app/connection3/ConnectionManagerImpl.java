package app.connection3;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import com.google.protobuf.MessageLite;

import com.norvivex.flex.AppConfig2;
import com.norvivex.flex.AppLog;

import app.callbacks6.CallbackDispatcher;
import app.connect.ConnectionEvents;
import app.connect.ConnectionHost;
import app.connect.ConnectionState;
import app.connect.ConnectionStatus;
import app.connect.MessageType;
import app.connect.NorvivexConnection;
import app.connect.TransportHandler;
import app.connect.ServiceFacade;
import app.connection2.ConnectionConfig;
import app.connection2.ReconnectLoop;
import app.connection4.ManagerFactory2;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.errors.ErrorConsumers;
import app.errors.QueueErrors;
import app.base.BaseController;
import logging.Logger2;
import app.menu.PhraseHasher;
import app.rx.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import app.statetimer.log.BaseStateMachine;
import app.tasks.StateNotifier;
import beacon.presenter.AccountSettings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import download.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectionManagerImpl implements BaseController, ConnectionService, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = ConnectionManagerImpl.class.getSimpleName();
    public Context context;
    public ConnectionConfig config;
    public ServiceFacade protocol;
    public SharedPreferences prefs;
    public final ConnectionListener service;
    public AccountSettings settings;
    public AppConfig2 flexConfig;
    public ReconnectLoop session;
    public ManagerFactory2 sessionSource;
    public ConnectionEvents messenger;
    public ConnectionState activeConnection;
    public final ConnectionHost connectionHost = new ConnectionHost() {
        @Override
        public void onMediaConnectionChanged() {
            ConnectionManagerImpl.this.protocol.start();
        }

        @Override
        public void onConnectionStateChanged(int i, int i2, Object... args) {
            ConnectionManagerImpl.this.protocol.dispatch(i, i2, args);
        }
    };
    public Handler handler;
    public final MessageQueueThread sendQueue = new MessageQueueThread();
    public final NetworkChangeReceiver wifiReceiver = new NetworkChangeReceiver();
    public final com.norvivex.flex.service.tmanager.ConnectionStateImpl status = new com.norvivex.flex.service.tmanager.ConnectionStateImpl();
    public final BehaviorSubject<ConnectionInfo> statusSubject = BehaviorSubject.createDefault(this.status.copy());
    public final PublishSubject<ConnectionStatus> connectionSubject = PublishSubject.create();
    public final HashSet<Integer> notificationIds = new HashSet<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public BehaviorSubject<PermissionChecker> sessionSubject = BehaviorSubject.create();

    public ConnectionManagerImpl(ConnectionListener service, AccountSettings settings, AppConfig2 appConfig2, ServiceFacade protocol, ManagerFactory2 sessionSource, ConnectionEvents messenger) {
        Logger2.info(TAG, "ConnectionManagerImpl");
        this.service = service;
        this.settings = settings;
        this.flexConfig = appConfig2;
        this.protocol = protocol;
        this.sessionSource = sessionSource;
        this.messenger = messenger;
        this.session = new ReconnectLoop(this.connectionHost, settings, appConfig2, protocol, messenger);
    }

    @Override
    public void send(MessageType messageType, MessageLite.Builder builder, ConnectionCallback connectionCallback) {
        MessageQueueThread sendQueue = this.sendQueue;
        MessageQueueThread.QueuedMessage message = sendQueue.new QueuedMessage();
        message.messageType = messageType;
        message.builder = builder;
        // A stopped queue rejects messages that wait for a callback
        if (sendQueue.stopped && connectionCallback != null) {
            IllegalStateException exception = new IllegalStateException("Thread stopped!");
            EventBus.logErrorLazy(new QueueErrors.Send.ExceptionMessage(exception));
            throw exception;
        }
        synchronized (sendQueue.queue) {
            sendQueue.queue.add(new Pair<>(message, connectionCallback));
            sendQueue.queue.notify();
        }
    }

    @Override
    public void connect(ConnectionConfig conf) {
        Logger2.info(TAG, "connect");
        this.config = conf;
        // The server takes the password as its SHA-1 hash (the login waits for this value).
        PhraseHasher.INSTANCE.getShouldHashUserPhraseSubject().onNext(true);
        if (this.context == null) {
            return;
        }
        if (!AppLog.INSTANCE.getDebugEnabled()) {
            return;
        }
        updateState(1, 0, new Object[0]);
        this.session.fire(new ReconnectLoop.StartEvent(this.context, conf));
        reconnectWith(conf);
    }

    @Override
    public void restart(ConnectionConfig conf) {
        this.config = conf;
        if (this.sessionSubject.hasValue()) {
            this.sessionSubject.getValue().stop();
        }
        reconnectWith(conf);
    }

    @Override
    public void logout() {
        Logger2.debug("ReconnectLoop", "=>stopMachine");
        ReconnectLoop reconnectLoop = this.session;
        String tag = reconnectLoop.tag;
        Logger2.debug(tag, "logout");
        reconnectLoop.retrySubscriptions.clear();
        reconnectLoop.connectionHost.onConnectionStateChanged(-1, 0);
        reconnectLoop.disposables.clear();
        reconnectLoop.fire(new ReconnectLoop.DisconnectEvent());
        PhraseHasher.INSTANCE.setShouldHashUserPhraseSubject(BehaviorSubject.create());
        reconnectLoop.logoutDisposable = Observable.just(Integer.valueOf(1)).observeOn(Schedulers.io()).subscribe(new CallbackDispatcher(reconnectLoop, 9), ErrorConsumers.LOG);
        reconnectLoop.running = false;
        BaseStateMachine machine = this.session;
        machine.stop();
        this.session = new ReconnectLoop(this.connectionHost, this.settings, this.flexConfig, this.protocol, this.messenger);
        Logger2.debug("ReconnectLoop", "<=stopMachine");
    }

    @Override
    public void disconnect() {
        Logger2.info(TAG, "disconnect");
        this.disposables.clear();
        PermissionChecker value = this.sessionSubject.getValue();
        if (value != null) {
            value.stop();
        }
        this.sessionSubject.onComplete();
        this.sessionSubject = BehaviorSubject.create();
        try {
            Context context = this.context;
            NotificationManager notificationManager = context == null ? null : (NotificationManager) context.getSystemService("notification");
            if (notificationManager != null) {
                for (Integer id : this.notificationIds) {
                    notificationManager.cancel(id.intValue());
                }
                this.notificationIds.clear();
            }
            ReconnectLoop reconnectLoop = this.session;
            reconnectLoop.disposables.clear();
            reconnectLoop.fire(new ReconnectLoop.DisconnectEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateState(int i, int i2, Object... args) {
        ConnectionInfo.ConnectionReason reason = ConnectionInfo.ConnectionReason.NoReason;
        com.norvivex.flex.service.tmanager.ConnectionStateImpl value = null;
        ConnectionInfo.ConnectionState connectionState;
        switch (i) {
            case -1:
                connectionState = ConnectionInfo.ConnectionState.Logout;
                break;
            case 0:
                connectionState = ConnectionInfo.ConnectionState.Dissconnected;
                break;
            case 1:
                connectionState = ConnectionInfo.ConnectionState.Connecting;
                break;
            case 2:
                connectionState = ConnectionInfo.ConnectionState.Connected;
                break;
            case 3:
                connectionState = ConnectionInfo.ConnectionState.Synchronised;
                break;
            case 4:
                connectionState = ConnectionInfo.ConnectionState.ConnectionLost;
                break;
            case 5:
                connectionState = ConnectionInfo.ConnectionState.WaitingReconnect;
                break;
            default:
                connectionState = null;
                break;
        }
        // Only the first Date argument is taken as the reconnect time
        boolean z2 = false;
        for (Object obj : new CopyOnWriteArrayList<>(args)) {
            if (obj instanceof Date) {
                synchronized (this.status) {
                    Date date = (Date) obj;
                    z2 = !this.status.reconnectTime.equals(date);
                    this.status.reconnectTime = date;
                }
                break;
            }
        }
        ConnectionInfo.ConnectionReason connectionReason;
        if (i != 4 && i != 5 && i != 0 && i != -1) {
            connectionReason = i == 3 ? reason : null;
        } else {
            if (i2 != 18) {
                if (i2 != 19) {
                    switch (i2) {
                        case 0:
                            connectionReason = ConnectionInfo.ConnectionReason.NoReason;
                            break;
                        case 1:
                            connectionReason = ConnectionInfo.ConnectionReason.UnexpectedErrorInConnection;
                            break;
                        case 2:
                            connectionReason = ConnectionInfo.ConnectionReason.NoInternetConnection;
                            break;
                        case 3:
                            connectionReason = ConnectionInfo.ConnectionReason.ServerNotReachable;
                            break;
                        case 4:
                            connectionReason = ConnectionInfo.ConnectionReason.SecurityError;
                            break;
                        case 5:
                            connectionReason = ConnectionInfo.ConnectionReason.ConnectionLost;
                            break;
                        case 6:
                            connectionReason = ConnectionInfo.ConnectionReason.UnexpectedErrorDuringConnection;
                            break;
                        case 7:
                            connectionReason = ConnectionInfo.ConnectionReason.ServerRejectWrongVersion;
                            break;
                        case 8:
                            connectionReason = ConnectionInfo.ConnectionReason.ServerRejectWrongUsernameOrPassword;
                            break;
                        case 9:
                            connectionReason = ConnectionInfo.ConnectionReason.ServerRejectServerFull;
                            break;
                        case 10:
                            connectionReason = ConnectionInfo.ConnectionReason.ServerRejectUsernameInUse;
                            break;
                        case 11:
                            connectionReason = ConnectionInfo.ConnectionReason.UnexpectedRejectFromServer;
                            break;
                        case 12:
                            connectionReason = ConnectionInfo.ConnectionReason.EncryptionMismatch;
                            break;
                        case 13:
                            connectionReason = ConnectionInfo.ConnectionReason.ServerVersionMismatch;
                            break;
                        case 14:
                            connectionReason = ConnectionInfo.ConnectionReason.NoWiFiConnection;
                            break;
                        default:
                            connectionReason = null;
                            break;
                    }
                } else {
                    connectionReason = ConnectionInfo.ConnectionReason.ServerRejectExpiredPassword;
                }
            } else {
                connectionReason = ConnectionInfo.ConnectionReason.ServerRejectUserBan;
            }
            this.sendQueue.stop();
        }
        if (i != 3) {
            reason = connectionReason;
        }
        if (i == 2) {
            for (Object obj2 : args) {
                if (obj2 instanceof ConnectionState) {
                    ConnectionState connectionState3 = (ConnectionState) obj2;
                    synchronized (this.status) {
                        com.norvivex.flex.service.tmanager.ConnectionStateImpl connectionState4 = this.status;
                        Socket socket = connectionState3.socket;
                        int port;
                        if (socket != null) {
                            port = socket.getPort();
                        } else {
                            port = 0;
                        }
                        boolean z4 = connectionState4.port != port;
                        connectionState4.port = port;
                        z2 |= z4;
                        com.norvivex.flex.service.tmanager.ConnectionStateImpl connectionState5 = this.status;
                        Socket socket2 = connectionState3.socket;
                        InetAddress inetAddress = socket2 == null ? null : socket2.getInetAddress();
                        boolean z5 = !connectionState5.address.equals(inetAddress);
                        if (inetAddress != null) {
                            connectionState5.address = inetAddress;
                            connectionState5.host = inetAddress.getHostName();
                        }
                        z2 |= z5;
                        com.norvivex.flex.service.tmanager.ConnectionStateImpl connectionState6 = this.status;
                        DatagramSocket datagramSocket = connectionState3.datagramSocket;
                        int localPort = datagramSocket == null ? 0 : datagramSocket.getLocalPort();
                        boolean z6 = connectionState6.flags != localPort;
                        connectionState6.flags = localPort;
                        z2 |= z6;
                    }
                    this.activeConnection = connectionState3;
                    MessageQueueThread sendQueue = this.sendQueue;
                    sendQueue.stop();
                    // Restart the send thread on the new connection
                    synchronized (sendQueue.queue) {
                        sendQueue.stopped = false;
                        sendQueue.client = connectionState3;
                        (sendQueue.thread = new Thread(sendQueue)).start();
                    }
                    this.connectionSubject.onNext(this.activeConnection);
                    break;
                }
            }
        }
        synchronized (this.status) {
            if ((connectionState != null && this.status.setState(connectionState)) | z2 | (reason != null && this.status.setReason(reason))) {
                value = this.status.copy();
            }
        }
        if (value != null) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new StateNotifier(this, value, 9));
                this.statusSubject.onNext(value);
            }
        }
    }

    @Override
    public void writeBytes(byte[] bytes, int i) {
        ConnectionState connectionState = this.activeConnection;
        if (connectionState != null) {
            connectionState.write(bytes, i, false);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("server".equals(key) || "port".equals(key) || "userphrase".equals(key) || "username".equals(key)) {
            int port = this.settings.getPort();
            ConnectionConfig connectionConfig = new ConnectionConfig(this.settings.getServer(), port, this.settings.getUserName(), this.settings.getUserPhrase(), this.config != null ? this.config.deviceId : "", "", this.flexConfig.isApiVersionSupported());
            BaseStateMachine machine = this.session;
            if (machine == null) {
                return;
            }
            machine.fire(new ReconnectLoop.ConfigChangeEvent(connectionConfig));
        }
    }

    @Override
    public void start(Context context) {
        Logger2.info(TAG, "start");
        this.context = context;
        this.handler = new Handler(context.getMainLooper());
        // A previous logout is shown as a plain disconnect after a restart
        if (this.statusSubject.hasValue() && ((com.norvivex.flex.service.tmanager.ConnectionStateImpl) this.statusSubject.getValue()).state == ConnectionInfo.ConnectionState.Logout) {
            ((com.norvivex.flex.service.tmanager.ConnectionStateImpl) this.statusSubject.getValue()).setState(ConnectionInfo.ConnectionState.Dissconnected);
            ((com.norvivex.flex.service.tmanager.ConnectionStateImpl) this.statusSubject.getValue()).setReason(ConnectionInfo.ConnectionReason.NoReason);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(this.wifiReceiver, intentFilter, "android.permission.ACCESS_WIFI_STATE", null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.prefs = prefs;
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public ConnectionInfo getStatus() {
        synchronized (this.status) {
            return this.status.copy();
        }
    }

    @Override
    public void stop() {
        Logger2.info(TAG, "stop");
        this.disposables.clear();
        PermissionChecker value = this.sessionSubject.getValue();
        if (value != null) {
            value.stop();
        }
        this.sessionSubject.onComplete();
        this.sessionSubject = BehaviorSubject.create();
        this.activeConnection = null;
        Context context = this.context;
        if (context != null) {
            try {
                context.unregisterReceiver(this.wifiReceiver);
            } catch (Exception e) {
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
            }
        }
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        this.prefs = null;
        this.sendQueue.stop();
        this.context = null;
    }

    public final void reconnectWith(final ConnectionConfig conf) {
        PhraseHasher.INSTANCE.observeShouldHash().subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e, 0))).start();
                    logWriter.bytesWritten = 0L;
                }
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean shouldHash) {
                ConnectionManagerImpl manager = ConnectionManagerImpl.this;
                if (shouldHash.booleanValue() && !PhraseHasher.INSTANCE.isSha1Hex(conf.userPhrase)) {
                    String address = conf.address;
                    int port = conf.port;
                    String user = conf.user;
                    String hashPhrase = PhraseHasher.INSTANCE.hashPhrase(conf.userPhrase);
                    String deviceId = conf.deviceId;
                    String directGroup = conf.directGroup;
                    boolean apiVersion56 = conf.isApiVersion56;
                    ConnectionConfig hashedConfig = new ConnectionConfig(address, port, user, hashPhrase, deviceId, directGroup, apiVersion56);
                    manager.sessionSubject.onNext(new PermissionChecker(manager.context, hashedConfig, manager.protocol, manager.sessionSource));
                    return;
                }
                manager.sessionSubject.onNext(new PermissionChecker(manager.context, conf, manager.protocol, manager.sessionSource));
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                ConnectionManagerImpl.this.disposables.add(disposable);
            }
        });
    }

    @Override
    public ConnectionConfig getConfig() {
        return this.config;
    }

    @Override
    public Object getOldValue(String name) {
        // The stored settings are the default shared preferences opened by start; before start
        // and after stop nothing can be read.
        SharedPreferences prefs = this.prefs;
        return prefs != null ? prefs.getAll().get(name) : null;
    }

    @Override
    public ConnectionStatus getActiveConnection() {
        return this.activeConnection;
    }

    @Override
    public String getSessionToken() {
        ConnectionState connection = this.activeConnection;
        TransportHandler transport = connection != null ? connection.transport : null;
        return transport instanceof NorvivexConnection ? String.valueOf(((NorvivexConnection) transport).session) : "";
    }

    @Override
    public void notifyConnection() {
        // Before the connected state has handed its connection over (updateState 2, which notifies
        // it itself) there is none to tell; a null would end the state machine's event stream.
        if (this.activeConnection != null) this.connectionSubject.onNext(this.activeConnection);
    }

    @Override
    public Observable<ConnectionInfo> observeStatus() {
        return this.statusSubject;
    }

    @Override
    public Observable<PermissionChecker> observeSessions() {
        return this.sessionSubject;
    }

    @Override
    public Observable<ConnectionStatus> observeConnections() {
        return this.connectionSubject;
    }

    @Override
    public void send(MessageType messageType, MessageLite.Builder builder) {
        send(messageType, builder, null);
    }

    @Override
    public void addNotification(int id) {
        this.notificationIds.add(Integer.valueOf(id));
    }

    public final class NetworkChangeReceiver extends BroadcastReceiver {
        public NetworkChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BaseStateMachine machine = ConnectionManagerImpl.this.session;
            if (machine == null) {
                return;
            }
            machine.fire(new ReconnectLoop.CheckEvent());
        }
    }
}
