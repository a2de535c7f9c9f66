package stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server, a JDK HttpServer run in the same process as the app. It checks the
 * accounts of stubs/data/accounts.csv, issues tokens, makes random picture and SMS codes (its console
 * is the SMS gateway) and checks them, binds a phone, answers the upgrade question from
 * stubs/data/upgrade.properties, and serves the files of stubs/data under /static/.
 */
public class ApiServer {
    private static final Path DATA = Paths.get("stubs", "data");
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The latest version; a test may change it. */
    public final Properties latest = new Properties();
    /** The picture code last drawn for each account. */
    public final Map<String, String> pictureCodes = new ConcurrentHashMap<>();
    /** The SMS code last sent to each phone. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Set<String> needPictureCode = ConcurrentHashMap.newKeySet();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    private static class Account {
        String userName;
        String password;
        String phone;
        long dbid;
    }

    private ApiServer() throws IOException {
        for (String line : Files.readAllLines(DATA.resolve("accounts.csv"))) {
            String[] fields = line.split(",", -1);
            if (!line.startsWith("#") && fields.length == 4) {
                Account account = new Account();
                account.userName = fields[0];
                account.password = fields[1];
                account.phone = fields[2];
                account.dbid = Long.parseLong(fields[3]);
                accounts.add(account);
            }
        }
        try (InputStream in = Files.newInputStream(DATA.resolve("upgrade.properties"))) {
            latest.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        // Binds only the loopback address on a port the OS picks, unlike a server the app reaches
        // over the network, so the address is known only after construction, through url(), which
        // StartApp stores as the domain before the activity starts.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static ApiServer start() throws IOException {
        ApiServer apiServer = new ApiServer();
        apiServer.server.start();
        return apiServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        if (path.startsWith("/static/")) {
            Path file = DATA.resolve(Paths.get(path).getFileName().toString());
            boolean found = Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
        } else if (path.endsWith("/user/login")) {
            sendJson(exchange, login(JSON.readValue(exchange.getRequestBody(), Map.class)));
        } else if (path.endsWith("/user/imageCode")) {
            send(exchange, 200, drawPictureCode(query.get("userName")));
        } else if (path.endsWith("/user/activeCode")) {
            sendJson(exchange, sendSmsCode(query.get("phone")));
        } else if (path.endsWith("/user/bindPhone")) {
            Account account = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("jwtToken")));
            sendJson(exchange, bindPhone(account, query.get("phone"), query.get("activeCode")));
        } else if (path.endsWith("/app/upgrade")) {
            sendJson(exchange, upgrade(Integer.parseInt(query.getOrDefault("versionCode", "0"))));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private Map<String, Object> login(Map<?, ?> params) {
        String userName = String.valueOf(params.get("userName"));
        Account account;
        if ("2".equals(String.valueOf(params.get("loginType")))) {
            if (!checkSmsCode(userName, params.get("activeCode"))) {
                return result(400, "短信验证码错误", null);
            }
            account = accounts.stream().filter(a -> userName.equals(a.phone)).findFirst().orElse(null);
            if (account == null) {
                return result(404, "该手机号未注册", null);
            }
        } else {
            if (needPictureCode.contains(userName)) {
                String code = pictureCodes.remove(userName);
                if (code == null || !code.equalsIgnoreCase(String.valueOf(params.get("verifyCode")))) {
                    return result(1001, "图片验证码错误", null);
                }
            }
            account = accounts.stream().filter(a -> a.userName.equals(userName)).findFirst().orElse(null);
            if (account == null || !account.password.equals(params.get("password"))) {
                needPictureCode.add(userName);
                return result(1001, "账号或密码错误，请输入图片验证码", null);
            }
            needPictureCode.remove(userName);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userName", account.userName);
        data.put("phone", account.phone);
        data.put("dbid", account.dbid);
        data.put("jwtToken", token);
        return result(200, "登录成功", data);
    }

    private byte[] drawPictureCode(String userName) throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
        }
        pictureCodes.put(userName, code.toString());
        BufferedImage image = new BufferedImage(96, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 96, 36);
        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        graphics.drawString(code.toString(), 12, 27);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private Map<String, Object> sendSmsCode(String phone) {
        if (phone == null || !phone.matches("\\d{11}")) {
            return result(400, "手机号格式错误", null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS gateway] to " + phone + ": your code is " + code);
        return result(200, "验证码已发送", null);
    }

    /** A right code is used up. */
    private boolean checkSmsCode(String phone, Object code) {
        return code != null && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
    }

    private Map<String, Object> bindPhone(Account account, String phone, String code) {
        if (account == null) {
            return result(401, "请先登录", null);
        }
        if (!checkSmsCode(phone, code)) {
            return result(400, "短信验证码错误", null);
        }
        account.phone = phone;
        return result(200, "手机号已验证", null);
    }

    private Map<String, Object> upgrade(int versionCode) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : latest.stringPropertyNames()) {
            data.put(key, latest.getProperty(key));
        }
        data.put("isAllowUpdate", Integer.parseInt(latest.getProperty("versionCode")) > versionCode);
        if (latest.getProperty("apkUrl").startsWith("/")) {
            data.put("apkUrl", url() + latest.getProperty("apkUrl"));
        }
        return result(200, "ok", data);
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    private static void sendJson(HttpExchange exchange, Map<String, Object> result) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, JSON.writeValueAsBytes(result));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
