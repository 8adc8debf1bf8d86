/*
 * Holds the configuration key strings read by the networking code, plus one shared constant.
 */
package com.quadalin.esi.net.client;

public class NetConfigKeys {
	public static final String CONNECTION_NOTIFIER = "connectionnotifier";
	public static final String NET_DISPATCHER = "esi.actor.net-dispatcher";
	/**
	 * Package-private; FutureAwaiter divides the value read under this key by its 5000 ms wait to
	 * get its round count.
	 */
	static final String MESSAGE_TIMEOUT = "esi.actor.message.timeout";

	public static final String CLIENT_ACCEPT_TIMEOUT = "esi.net.client-accept-timeout";
	/**
	 * NettyEventLoops uses the value under this key as the number of milliseconds to wait for
	 * event loop groups to shut down.
	 */
	public static final String CLIENT_CHANNEL_GRACE_PERIOD = "esi.net.client-channel-grace-period";
	public static final String CLIENT_SOCKET_WORKER_POOL = "esi.net.client-socket-worker-pool";
	public static final String CONNECTION_CLASS = "esi.net.connection_class";
	public static final String HOST = "esi.net.host";
	/**
	 * ClientChannelInitializer multiplies the value under this key by 1024 * 1024 to get the frame
	 * limit in bytes.
	 */
	public static final String MAX_FRAME_SIZE_MB = "esi.net.max-frame-size-mb";
	public static final String PORT = "esi.net.port";
	public static final String SERVER_BROADCAST_HOST = "esi.net.server-broadcast-host";
	public static final String SERVER_SOCKET_ACCEPTORS = "esi.net.server-socket.acceptors";
	public static final String SERVER_SOCKET_WORKERS = "esi.net.server-socket.workers";
	public static final String SYSTEM_NAME = "esi.system.name";

	public static final int UNSET_VALUE = 0;

}
