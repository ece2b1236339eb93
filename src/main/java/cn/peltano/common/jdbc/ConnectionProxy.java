/*
 * Pairs one real JDBC connection with the dynamic Connection proxy that callers receive, and acts
 * as that proxy's invocation handler. setConn stores the real connection and builds the proxy.
 * invoke sends a no-argument close to the owning PoolDataSource's freeConnection instead of
 * closing, answers equals and hashCode by the proxy's identity, and forwards every other call to
 * the real connection. busy marks whether the pool has handed this entry out.
 */
package cn.peltano.common.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;

/**
 * 类ConnectionProxy.java的实现描述：连接池中的连接<br>
 * getConnProxy 返回交给调用方的连接：除 close()、equals 和 hashCode 外的调用都转给真实连接，close() 把连接交还连接池
 */
public class ConnectionProxy implements InvocationHandler {
	private final PoolDataSource	dataSource;
	private Connection				conn;		// 真实连接
	private Connection				connProxy;	// 交给调用方的代理连接
	private boolean					busy;		// 是否已被取用

	public ConnectionProxy(PoolDataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if ("close".equals(method.getName()) && method.getParameterCount() == 0) {
			dataSource.freeConnection(connProxy);
			return null;
		}
		// 交给调用方的连接只与自身相等
		if ("equals".equals(method.getName()) && method.getParameterCount() == 1) {
			return proxy == args[0];
		}
		if ("hashCode".equals(method.getName()) && method.getParameterCount() == 0) {
			return System.identityHashCode(proxy);
		}
		try {
			return method.invoke(conn, args);
		} catch (InvocationTargetException e) {
			// Unwrapping the reflection wrapper lets callers see the driver's own SQLException
			// rather than an InvocationTargetException.
			throw e.getCause();
		}
	}

	public Connection getConn() {
		return conn;
	}

	public void setConn(Connection conn) {
		this.conn = conn;
		// A new proxy is built every time a real connection is set, and it routes its calls back
		// to this handler.
		this.connProxy = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
				new Class<?>[] { Connection.class }, this);
	}

	public Connection getConnProxy() {
		return connProxy;
	}

	public boolean isBusy() {
		return busy;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}
}
