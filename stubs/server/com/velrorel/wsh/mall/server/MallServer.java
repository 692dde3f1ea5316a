// Stand-in for the mall's server (not to be had): a small working replacement on the JDK's
// com.sun.net.httpserver. Requests are form posts to .../App/<Controller>/ with the field
// "action"; answers are {"code":"1"|"0","msg":...,"data":...}. State lives in memory,
// seeded from mall-data.txt beside this file.
package com.velrorel.wsh.mall.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallServer {

	static Store store;

	/** Starts the server on 127.0.0.1 (port 0 = a free port) with a fresh store; returns the port. */
	public static synchronized int start(int port) throws IOException {
		store = Store.load();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", MallServer::handle);
		server.createContext("/download/", MallServer::download);
		server.createContext("/upload/", MallServer::upload);
		server.start();
		return server.getAddress().getPort();
	}

	/** The rows of a table of the running store: tests read there what the requests changed. */
	public static synchronized List<Map<String, String>> rows(String table) {
		return store.table(table);
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8731);
		System.out.println("mall server on http://127.0.0.1:" + port);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		String name = path.length == 0 ? "" : path[path.length - 1];
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> form = type != null && type.startsWith("multipart/") ? parseMultipart(exchange.getRequestBody(), type) : parseForm(readAll(exchange.getRequestBody()));
		Controller controller = controller(name);
		Object answer;
		synchronized (MallServer.class) {
			if (controller == null) {
				answer = Json.fail("未知接口: " + name);
			} else {
				answer = controller.handle(store, form.getOrDefault("action", ""), form);
			}
		}
		byte[] body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The controller class of that name in this package, else null. */
	private static Controller controller(String name) {
		try {
			return (Controller) Class.forName(MallServer.class.getPackage().getName() + "." + name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			return null;
		}
	}

	static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** 下载: /download/<name> 答 file 表里该文件的内容, 没有时 404。 */
	private static void download(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> file;
		synchronized (MallServer.class) {
			file = store.find("file", "name", path.substring(path.lastIndexOf('/') + 1));
		}
		byte[] body = file == null ? new byte[0] : file.get("content").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(file == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** 上传的图片: /upload/<id>.jpg 答 upload 表里该图片的内容, 没有时 404。 */
	private static void upload(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> pic;
		synchronized (MallServer.class) {
			pic = store.find("upload", "id", path.substring(path.lastIndexOf('/') + 1).replace(".jpg", ""));
		}
		byte[] body = pic == null ? new byte[0] : java.util.Base64.getMimeDecoder().decode(pic.get("content"));
		exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
		exchange.sendResponseHeaders(pic == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A multipart/form-data body: text fields as they are; a file field gives its file name, and "name.data" its content in Base64. */
	static Map<String, String> parseMultipart(InputStream in, String type) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		String body = out.toString("ISO-8859-1");
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		Map<String, String> form = new HashMap<>();
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			int name = part.indexOf("name=\"");
			if (split < 0 || name < 0 || name > split) {
				continue;
			}
			String key = part.substring(name + 6, part.indexOf('"', name + 6));
			String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			int file = part.indexOf("filename=\"");
			if (file >= 0 && file < split) {
				form.put(key, part.substring(file + 10, part.indexOf('"', file + 10)));
				form.put(key + ".data", java.util.Base64.getEncoder().encodeToString(value.getBytes("ISO-8859-1")));
			} else {
				form.put(key, new String(value.getBytes("ISO-8859-1"), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
