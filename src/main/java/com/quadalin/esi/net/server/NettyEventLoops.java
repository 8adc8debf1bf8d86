/*
 * Process-wide singleton owning the Netty event loop groups: one client group and a two-element
 * server array of acceptor and worker groups. createConnector and createServer lazily create the
 * group they need under a lock before handing out a connector or server. shutdownGroups detaches
 * whatever groups exist, shuts each down, and waits up to a configured grace period for all of
 * them, logging instead of throwing if they do not finish. A later create call builds new groups.
 */
package com.quadalin.esi.net.server;

import com.quadalin.esi.net.Networking;
import com.quadalin.esi.net.client.NetConfigKeys;

import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.util.concurrent.Future;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NettyEventLoops {
	private static final Logger LOG = LoggerFactory.getLogger(NettyEventLoops.class);

	/**
	 * Read once at class load and used as the shutdown wait in milliseconds.
	 */
	private static final long gracePeriodMillis = Networking.getInstance().getEsiConfigService().getConfig()
			.getLong(NetConfigKeys.CLIENT_CHANNEL_GRACE_PERIOD);

	public final static NettyEventLoops INSTANCE = new NettyEventLoops();

	/**
	 * Volatile so getters and isReady, which take no lock, see groups published by the
	 * synchronized initGroups.
	 */
	private volatile NioEventLoopGroup clientGroup;
	private volatile NioEventLoopGroup[] serverGroups;

	private NettyEventLoops() {
	}

	public ClientConnector createConnector() {
		initGroups(false);
		return new ClientConnector();
	}

	public NioEventLoopGroup getClientGroup() {
		return clientGroup;
	}

	public NioEventLoopGroup[] getServerGroups() {
		return serverGroups;
	}

	/**
	 * Reports only whether the requested groups exist, not whether they are running.
	 */
	public boolean isReady(final boolean server) {
		if (server) {
			if (serverGroups != null) {
				return true;
			}
			return false;
		}
		if (clientGroup != null) {
			return true;
		}
		return false;
	}

	public NetServer createServer() {
		initGroups(true);
		return new NetServer();
	}

	/**
	 * Synchronized so that concurrent callers create each group at most once. Sizes come from
	 * configuration; server index 0 holds the acceptor group and index 1 the worker group.
	 */
	private synchronized void initGroups(final boolean server) {
		if (server) {
			if (serverGroups == null) {
				serverGroups = new NioEventLoopGroup[] {
						new NioEventLoopGroup(Networking.getInstance().getEsiConfigService().getConfig()
								.getInt(NetConfigKeys.SERVER_SOCKET_ACCEPTORS)),
						new NioEventLoopGroup(Networking.getInstance().getEsiConfigService().getConfig()
								.getInt(NetConfigKeys.SERVER_SOCKET_WORKERS)) };
			}
		} else if (clientGroup == null) {
			clientGroup = new NioEventLoopGroup(Networking.getInstance().getEsiConfigService().getConfig()
					.getInt(NetConfigKeys.CLIENT_SOCKET_WORKER_POOL));
		}
	}

	public void shutdownGroups() {
		final List<CompletableFuture<?>> futures = new ArrayList<>();
		final List<NioEventLoopGroup> groupsToShutdown = new ArrayList<>();

		try {
			if (serverGroups != null) {
				groupsToShutdown.add(serverGroups[0]);
				groupsToShutdown.add(serverGroups[1]);
			}
		} catch (final Exception e) {
			throw e;
		}
		try {
			if (clientGroup != null) {
				groupsToShutdown.add(clientGroup);
			}
		} catch (final Exception e) {
			throw e;
		}

		// Dropped, so a later start creates fresh groups instead of reusing shut-down ones.
		serverGroups = null;
		clientGroup = null;
		for (final NioEventLoopGroup grp : groupsToShutdown) {
			// Quiet period and timeout of 0 ask Netty to shut the group down without waiting for
			// further tasks.
			final Future<?> grpFut = grp.shutdownGracefully(0, 0, TimeUnit.MILLISECONDS);
			final CompletableFuture<Boolean> resultFut = new CompletableFuture<>();
			futures.add(resultFut);
			// Bridges each Netty future into a CompletableFuture: success completes it with true,
			// a cause completes it exceptionally, and anything else cancels it.
			grpFut.addListener(obj -> {
				try {
					if (obj.isSuccess()) {
						resultFut.complete(true);
						return;
					}
				} catch (final Exception e) {
					throw e;
				}
				try {
					if (obj.cause() != null) {
						resultFut.completeExceptionally(obj.cause());
						return;
					}
				} catch (final Exception e) {
					throw e;
				}
				resultFut.cancel(false);
			});
		}
		try {
			// Waits up to gracePeriodMillis for every group. With no groups, the empty allOf
			// completes at once. A timeout or group failure is only logged.
			CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[futures.size()])).get(gracePeriodMillis,
					TimeUnit.MILLISECONDS);
		} catch (final Exception e) {
			LOG.error(String.format("Unable to shut down esi.net executors within %s ms", Long.toString(gracePeriodMillis)), e);
		}
	}

}
