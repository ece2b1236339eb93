/*
 * Connection pool over the base data source: a list of ConnectionProxy slots, each holding a real
 * connection and a busy flag. getConnection goes through getFreeConn, which fills the pool to
 * initPoolSize on first use and then scans the slots round-robin through findFreeConn. When no
 * slot is free, it adds acquireIncrement new slots at a time, up to maxPoolSize. Callers give
 * connections back through freeConnection, which only marks the slot free, or close(Connection),
 * which may close the slot. Most methods synchronize on the instance, and waits use that monitor,
 * so a waiting thread lets others return connections meanwhile.
 */
package cn.peltano.common.jdbc;

import cn.peltano.common.exception.ConnException;
import cn.peltano.common.exception.RunException;
import cn.peltano.common.i18n.Msg;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class PoolDataSource extends MyDataSource {
	/**
	 * Order matters: findFreeConn moves each slot it inspects from the head to the tail, and
	 * getFreeConn puts new slots at the head. Slots are matched to callers' connections by
	 * identity with getConnProxy.
	 */
	protected final LinkedList<ConnectionProxy>	connPool	= new LinkedList<ConnectionProxy>();
	protected int								initPoolSize	= 2;	// 初始化连接数
	protected int								minPoolSize		= 1;	// 连接池维持的最小连接数
	protected int								maxPoolSize		= 10;	// 连接池支持的最大连接数
	protected int								acquireIncrement	= 1;	// 连接池自动增加的连接数
	protected boolean							refreshFlag;			// 是否刷新连接标志
	/**
	 * Raised by getConnection and ping, lowered by freeConnection and close(Connection), and reset
	 * to 0 by close().
	 */
	protected int								currentCount	= 0;	// 当前连接数
	private boolean								isInitPool;
	/**
	 * Holds the last creation failure, or a RunException made once. getConnection throws this same
	 * object on every failure until it is replaced.
	 */
	private RunException						connError;

	/**
	 * The setters enforce floors of 2, 1, 10 and 1, so a DBInfo value of 0 still gives a usable
	 * pool.
	 */
	public PoolDataSource(DBInfo dbInfo) {
		super(dbInfo);
		setInitPoolSize(dbInfo.getInitPoolSize());
		setMinPoolSize(dbInfo.getMinPoolSize());
		setMaxPoolSize(dbInfo.getMaxPoolSize());
		setAcquireIncrement(dbInfo.getAcquireIncrement());
	}

	public PoolDataSource(Map<String, Object> dbInfo) {
		super(dbInfo);
		setInitPoolSize(getIntValue((Integer) dbInfo.get("initPoolSize")));
		setMinPoolSize(getIntValue((Integer) dbInfo.get("minPoolSize")));
		setMaxPoolSize(getIntValue((Integer) dbInfo.get("maxPoolSize")));
		setAcquireIncrement(getIntValue((Integer) dbInfo.get("acquireIncrement")));
	}

	/**
	 * Keeps the field defaults: 2 initial, 1 minimum, 10 maximum, increment 1.
	 */
	public PoolDataSource(String driver, String url, String user, String password) {
		super(driver, url, user, password);
	}

	@Override
	synchronized public Connection getConnection() {
		Connection conn = getFreeConn();

		// 如果没有空闲且可以连接上的连接，等待一定时间后重试
		for (int i = 0; conn == null && i < 3; i++) {
			// Releases the monitor for up to one second, so other threads can free or close
			// connections meanwhile.
			wait(1000);
			conn = getFreeConn();
			if (conn != null) {
				break;
			}
		}

		if (conn == null) {
			// 如果不是断线刷新模式，等待3秒还找不到空闲连接，直接抛出异常
			if (!refreshFlag) {
				logger.error(Msg.E_CONN_GET);
				if (connError == null) {
					connError = new RunException(Msg.E_CONN_BUSY);
				}
				throw connError;
			}

			// refreshConn only repairs the head slot; after it, one last getFreeConn attempt
			// decides between a connection and the exception.
			refreshConn();
			conn = getFreeConn();
			if (conn == null) {
				logger.error(Msg.E_CONN_GET);
				if (connError == null) {
					connError = new RunException(Msg.E_CONN_BUSY);
				}
				throw connError;
			}
		}
		currentCount++;
		String message = Msg.format(Msg.E_CONN_CURRENT_COUNT, currentCount, connPool.size());
		logger.debug(message);
		return conn;
	}

	/**
	 * <p>
	 * 初始化连接池
	 * </p>
	 */
	synchronized protected void initDataSource() {
		// 防止多线程启动时的重复初始化
		if (isInitPool) {
			return;
		}

		super.initDataSource();
		isInitPool = true;
		// Starts from the current size, so a rerun only tops the pool up. Example: initPoolSize 2
		// and an empty pool create two slots, each also capped by maxPoolSize.
		int initSize = connPool.size();
		try {
			for (int i = initSize; i < initPoolSize && i < maxPoolSize; i++) {
				Connection connection = createConn();
				ConnectionProxy connectionProxy = new ConnectionProxy(this);
				connectionProxy.setConn(connection);
				connPool.addLast(connectionProxy);

				// Only the first new connection is asked for the database limit. Example:
				// maxPoolSize 10 and a reported 5 give 5. A report of 0, meaning no known limit,
				// leaves it unchanged.
				if (i == initSize) {
					// 获取数据库最大连接数
					try {
						DatabaseMetaData metaData = connection.getMetaData();
						int driverMaxConn = metaData.getMaxConnections();
						if (driverMaxConn > 0 && maxPoolSize > driverMaxConn) {
							maxPoolSize = driverMaxConn;
						}
					} catch (SQLException e) {
						logger.warn(Msg.E_CONN_GET_MAX_POOL, e);
					}
				}
			}
			logger.debug(Msg.format(Msg.E_CONN_CREAT_POOL, connPool.size()));
		} catch (ConnException e) {
			if (connPool.size() == 0) {
				throw e;
			}
		}
	}

	/**
	 * <p>
	 * 从连接池中获取可用连接
	 * </p>
	 * 
	 * @return Connection 可用连接
	 */
	synchronized private Connection getFreeConn() {
		Connection conn = this.findFreeConn();
		if (conn == null) {
			// 初始化连接池
			if (!isInitPool) {
				initDataSource();
				conn = this.findFreeConn();
				if (conn != null) {
					return conn;
				}
			}

			// Each round adds up to acquireIncrement free slots at the head and scans again. i is
			// then re-read from the pool size. Example: size 3, maximum 10 and increment 2 add
			// slots 3 and 4. Creation stops once j reaches maxPoolSize, and a creation failure is
			// stored in connError and returns null.
			for (int i = connPool.size(); i < maxPoolSize; i = connPool.size()) {
				for (int j = i; j < i + acquireIncrement; j++) {
					if (j >= maxPoolSize) {
						return conn;
					}

					try {
						Connection connection = createConn();
						ConnectionProxy connectionProxy = new ConnectionProxy(this);
						connectionProxy.setConn(connection);
						connPool.addFirst(connectionProxy); // 把新连接加到池的前面,优先使用新连接
					} catch (ConnException e) {
						connError = e;
						return conn;
					}
				}
				conn = this.findFreeConn();
				if (conn != null) {
					return conn;
				}
			}
		}
		return conn;
	}

	/**
	 * <p>
	 * 根据轮询的原则，找到下一个空闲的连接
	 * </p>
	 * 
	 * @return Connection 获得的空闲连接
	 */
	synchronized private Connection findFreeConn() {
		// Inspects at most one full round of slots. The first slot found free is marked busy
		// before it is tested, so no other caller can take it. A dead connection in that slot is
		// replaced in place rather than moving on to the next slot.
		Connection conn = null;

		for (int i = 0; i < connPool.size();) {
			ConnectionProxy connProxy = connPool.removeFirst(); // 获取第一个连接
			connPool.addLast(connProxy); // 把该连接加到池的后面
			if (!connProxy.isBusy()) {
				conn = connProxy.getConnProxy();
				connProxy.setBusy(true);
				if (isConnected(conn)) {
					break;
				} else {
					// 关闭失效连接，并重新实例化
					try {
						closeConn(connProxy.getConn());
						Connection connection = createConn();
						connProxy.setConn(connection);
						conn = connProxy.getConnProxy();
					} catch (ConnException e) {
						// The closed connection is not handed out; its slot stays free for a retry.
						connError = e;
						connProxy.setBusy(false);
						return null;
					}
				}
				break;
			}
			i++;
		}

		return conn;
	}

	/**
	 * <p>
	 * 连接测试
	 * </p>
	 */
	synchronized public boolean ping() {
		try {
			// Unlike getConnection, this makes no waits or retries. Exceptions such as a
			// ConnException from the first fill are turned into false.
			Connection conn = getFreeConn();
			if (conn != null) {
				// 计入已取用的连接，再交还连接池
				currentCount++;
				freeConnection(conn);
			}
			return conn != null;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * <p>
	 * 释放指定连接占用的资源
	 * </p>
	 * 
	 * @param conn 要断开的连接
	 */
	synchronized public void freeConnection(Connection conn) {
		if (connPool == null) {
			logger.warn(Msg.E_CONN_NOT_EXIST);
			return;
		}
		// Searches from the tail by identity. An unknown or already free connection changes
		// nothing, so each hand-out lowers currentCount at most once.
		for (int i = connPool.size() - 1; i >= 0; i--) {
			ConnectionProxy connProxy = connPool.get(i);
			if (conn == connProxy.getConnProxy()) {
				if (connProxy.isBusy()) {
					connProxy.setBusy(false);
					currentCount--;
				}
				break;
			}
		}
	}

	/**
	 * <p>
	 * 刷新连接池中的第一个连接
	 * </p>
	 */
	@Deprecated
	synchronized public void refreshConn() {
		if (connPool == null) {
			logger.warn(Msg.E_CONN_NOT_EXIST);
			return;
		}

		// Only the head slot is examined, and findFreeConn's rotation decides which slot that is.
		Iterator<ConnectionProxy> iterator = connPool.iterator();
		if (iterator.hasNext()) {
			ConnectionProxy connProxy = iterator.next();
			Connection conn = connProxy.getConnProxy();
			if (isConnected(conn)) {
				if (connProxy.isBusy()) {
					// Waits up to 5 seconds, with the lock let go, for its user to give it back. A
					// connection still in use is never marked free here.
					wait(5000); // 等待5秒后重新获取连接
				}
			} else {
				try {
					// The new connection keeps the slot's busy flag: a user who still holds the
					// slot goes on with it and frees it as usual.
					closeConn(connProxy.getConn());
					Connection connection = createConn();
					connProxy.setConn(connection);
				} catch (ConnException e) {
					logger.warn(Msg.E_CONN_REFRESH);
					connError = e;
				}
			}
		}
	}

	/**
	 * The callers are synchronized and hold the monitor, which Object.wait requires. An interrupt
	 * is logged and ends the wait early.
	 */
	private void wait(int mSeconds) {
		try {
			wait((long) mSeconds); // 等待时释放连接池的锁
		} catch (InterruptedException e) {
			logger.warn(Msg.E_THREAD_END, e);
		}
	}

	/**
	 * <p>
	 * 关闭所有连接
	 * </p>
	 * 
	 */
	synchronized public void close() {
		// Clearing this flag makes the next getFreeConn rebuild the pool through initDataSource.
		// The base isInit stays set, so the driver is not loaded again. Each busy slot gets at
		// most one second before it is closed anyway; for example, three busy slots add up to
		// about three seconds.
		isInitPool = false;
		if (connPool == null) {
			logger.warn(Msg.E_CONN_NOT_EXIST);
			return;
		}
		try {
			// A copy is walked, since wait lets other threads take connections and so turn the pool.
			for (ConnectionProxy connProxy : connPool.toArray(new ConnectionProxy[0])) {
				// 等待该连接处于空闲状态
				if (connProxy.isBusy()) {
					wait(1000);
				}
				closeConn(connProxy.getConn());
				connProxy = null;
			}
			currentCount = 0;
			connPool.clear();
			logger.info(Msg.M_CONN_CLEAR);
		} catch (Exception e) {
			logger.warn(Msg.E_CONN_CLOSE, e);
		}
	}

	/**
	 * <p>
	 * 关闭指定连接
	 * </p>
	 * *
	 */
	public void close(Connection conn) {
		// Above minPoolSize the connection is closed and removed. Otherwise it is only freed.
		if (connPool.size() > minPoolSize) {
			// Searches from the tail by identity. Example: with minPoolSize 1 and three slots, the
			// connection is closed and the pool drops to two slots; at one slot it is only freed.
			// A connection not found leaves the pool unchanged.
			for (int i = connPool.size() - 1; i >= 0; i--) {
				ConnectionProxy connProxy = connPool.get(i);
				if (conn == connProxy.getConnProxy()) {
					closeConn(connProxy.getConn());
					connPool.remove(connProxy);
					connProxy = null;
					currentCount--;
					break;
				}
			}
		} else {
			freeConnection(conn);
		}

		String message = Msg.format(Msg.E_CONN_CURRENT_COUNT, currentCount, connPool.size());
		logger.debug(message);
	}

	public int getInitPoolSize() {
		return initPoolSize;
	}

	public void setInitPoolSize(int initPoolSize) {
		// A missing map value arrives as 0 and becomes 2.
		if (initPoolSize < 2) {
			this.initPoolSize = 2;
		} else {
			this.initPoolSize = initPoolSize;
		}
	}

	public int getMinPoolSize() {
		return minPoolSize;
	}

	public void setMinPoolSize(int minPoolSize) {
		if (minPoolSize < 1) {
			this.minPoolSize = 1;
		} else {
			this.minPoolSize = minPoolSize;
		}
	}

	public int getMaxPoolSize() {
		return maxPoolSize;
	}

	public void setMaxPoolSize(int maxPoolSize) {
		// Any value below 10, including a missing key's 0, becomes 10. initDataSource can still
		// lower it to the database limit.
		if (maxPoolSize < 10) {
			this.maxPoolSize = 10;
		} else {
			this.maxPoolSize = maxPoolSize;
		}
	}

	public int getAcquireIncrement() {
		return acquireIncrement;
	}

	public void setAcquireIncrement(int acquireIncrement) {
		if (acquireIncrement < 1) {
			this.acquireIncrement = 1;
		} else {
			this.acquireIncrement = acquireIncrement;
		}
	}

	public boolean isRefreshFlag() {
		return refreshFlag;
	}

	/**
	 * getConnection reads this flag only after all its retries have failed.
	 */
	public void setRefreshFlag(boolean refreshFlag) {
		this.refreshFlag = refreshFlag;
	}

}
