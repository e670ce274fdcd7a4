// Stand-in of the game's login server, not the server: it listens on loopback at Constant.loginUrl and
// answers each login with the uid it got.
package com.zenrodex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenrodex.tddream.Constant;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginServer {
	/** The parameters of the last login it got. */
	public final Map<String, String> login = new ConcurrentHashMap<String, String>();
	private final HttpServer server;

	public LoginServer() throws IOException {
		URL url = new URL(Constant.loginUrl);
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
					String[] kv = pair.split("=", 2);
					login.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
				}
				byte[] answer = login.get("uid").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
