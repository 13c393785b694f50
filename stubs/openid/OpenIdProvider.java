// Stand-in for the station's OpenID Connect provider (a sign-in service: plain stand-in): HTTPS on
// localhost:18444 under /openid, with the station stand-in's certificate (stubs/station/localhost.p12), which
// the app's JVM is set to trust. One demo account; the authorization asks for consent on a plain page
// (Accepter / Refuser); codes with PKCE (S256), refresh tokens, userinfo and end session.
package openid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import station.StationServer;

public class OpenIdProvider {
    public static final int PORT = 18444;
    public static final String ISSUER = "https://localhost:" + PORT + "/openid";
    static final String CLIENT_ID = "belrtl-app";
    /** The demo account, with the keys that the app reads from userinfo. */
    static final String USER = "{\"sub\":\"u-1001\",\"uid\":\"u-1001\",\"email\":\"marie.dupont@example.org\","
            + "\"fullName\":\"Marie Dupont\",\"firstname\":\"Marie\"}";

    /** A pending authorization or an issued code: the request's parameters. */
    static final Map<String, Map<String, String>> requests = new ConcurrentHashMap<>();
    static final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();
    /** Valid tokens: access tokens, refresh tokens, id tokens (sessions). */
    static final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    static final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    private static HttpsServer server = null;

    /** Starts the provider once for this JVM; later calls return at once. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = StationServer.https(PORT);
        server.createContext("/openid", OpenIdProvider::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("OpenID provider stand-in on " + ISSUER);
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/openid".length());
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        switch (path) {
            // Only none is listed as a signing algorithm and the key set is empty, while OpenID
            // Connect discovery requires RS256 among the algorithms of a provider.
            case "/.well-known/openid-configuration" -> send(exchange, 200, "application/json", "{\"issuer\":\"" + ISSUER
                    + "\",\"authorization_endpoint\":\"" + ISSUER + "/authorize\",\"token_endpoint\":\"" + ISSUER
                    + "/token\",\"userinfo_endpoint\":\"" + ISSUER + "/userinfo\",\"end_session_endpoint\":\"" + ISSUER
                    + "/logout\",\"jwks_uri\":\"" + ISSUER + "/jwks\",\"response_types_supported\":[\"code\"],"
                    + "\"subject_types_supported\":[\"public\"],\"id_token_signing_alg_values_supported\":[\"none\"],"
                    + "\"code_challenge_methods_supported\":[\"S256\"]}");
            case "/jwks" -> send(exchange, 200, "application/json", "{\"keys\":[]}");
            case "/authorize" -> authorize(exchange, query);
            case "/consent" -> consent(exchange, query);
            case "/token" -> token(exchange, form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            case "/userinfo" -> {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                boolean valid = authorization != null && authorization.startsWith("Bearer ")
                        && accessTokens.containsKey(authorization.substring(7));
                // An access token stays valid here until its session logs out; the expires_in of
                // 3600 in the token reply is never enforced.
                send(exchange, valid ? 200 : 401, "application/json", valid ? USER : "{\"error\":\"invalid_token\"}");
            }
            case "/logout" -> {
                // The session of the id token ends: its tokens are no longer valid.
                String session = query.get("id_token_hint");
                // Logout checks neither that id_token_hint names a live session nor that the
                // post-logout redirect is one the client registered, as OpenID Connect requires.
                accessTokens.values().removeIf(value -> value.equals(session));
                refreshTokens.values().removeIf(value -> value.equals(session));
                redirect(exchange, query.get("post_logout_redirect_uri"), query.get("state") == null ? Map.of()
                        : Map.of("state", query.get("state")));
            }
            default -> send(exchange, 404, "text/plain", "not found");
        }
    }

    /** Checks the request and shows the consent page, whose two links end it. */
    static void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        // The scope and the nonce are not checked here, and the token reply always states the
        // scope openid email profile.
        if (!CLIENT_ID.equals(query.get("client_id")) || !"code".equals(query.get("response_type"))
                || query.get("redirect_uri") == null || !"S256".equals(query.get("code_challenge_method"))) {
            send(exchange, 400, "text/plain", "invalid_request");
            return;
        }
        String id = UUID.randomUUID().toString();
        requests.put(id, query);
        send(exchange, 200, "text/html; charset=utf-8", "<html><body><p>Marie Dupont, autoriser l'application ?</p>"
                + "<a id=\"accept\" href=\"/openid/consent?request=" + id + "&accept=yes\">Accepter</a> "
                + "<a id=\"deny\" href=\"/openid/consent?request=" + id + "&accept=no\">Refuser</a></body></html>");
    }

    static void consent(HttpExchange exchange, Map<String, String> query) throws IOException {
        Map<String, String> request = requests.remove(String.valueOf(query.get("request")));
        if (request == null) {
            send(exchange, 400, "text/plain", "unknown request");
            return;
        }
        Map<String, String> answer = new HashMap<>();
        if (request.get("state") != null) {
            answer.put("state", request.get("state"));
        }
        if ("yes".equals(query.get("accept"))) {
            String code = UUID.randomUUID().toString();
            // A code has no expiry here; it can be redeemed at any time, but only once, since the
            // token endpoint removes it.
            codes.put(code, request);
            answer.put("code", code);
        } else {
            answer.put("error", "access_denied");
            answer.put("error_description", "The user refused");
        }
        redirect(exchange, request.get("redirect_uri"), answer);
    }

    static void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        String session;
        boolean codeGrant = "authorization_code".equals(form.get("grant_type"));
        if (codeGrant) {
            Map<String, String> request = codes.remove(String.valueOf(form.get("code")));
            if (request == null || !request.get("redirect_uri").equals(form.get("redirect_uri"))
                    || !CLIENT_ID.equals(form.get("client_id")) || form.get("code_verifier") == null
                    || !request.get("code_challenge").equals(s256(form.get("code_verifier")))) {
                send(exchange, 400, "application/json", "{\"error\":\"invalid_grant\"}");
                return;
            }
            session = idToken(request.get("nonce"));
        } else if ("refresh_token".equals(form.get("grant_type")) && refreshTokens.containsKey(String.valueOf(form.get("refresh_token")))) {
            // The refresh grant does not check client_id here; each refresh token works once, as
            // it is removed and a new one is issued.
            session = refreshTokens.remove(form.get("refresh_token"));
        } else {
            send(exchange, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, session);
        refreshTokens.put(refresh, session);
        send(exchange, 200, "application/json", "{\"access_token\":\"" + access + "\",\"token_type\":\"Bearer\","
                + "\"expires_in\":3600,\"refresh_token\":\"" + refresh + "\",\"scope\":\"openid email profile\""
                + (codeGrant ? ",\"id_token\":\"" + session + "\"" : "") + "}");
    }

    /** An unsigned ID token (alg none) for the demo account, for this client, with the request's nonce. */
    static String idToken(String nonce) {
        long now = System.currentTimeMillis() / 1000;
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String claims = "{\"iss\":\"" + ISSUER + "\",\"sub\":\"u-1001\",\"aud\":\"" + CLIENT_ID + "\",\"iat\":" + now
                + ",\"exp\":" + (now + 3600) + ",\"jti\":\"" + UUID.randomUUID() + "\""
                + (nonce == null ? "" : ",\"nonce\":\"" + nonce + "\"") + "}";
        return base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    static String s256(String verifier) {
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                values.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static void redirect(HttpExchange exchange, String uri, Map<String, String> parameters) throws IOException {
        StringBuilder location = new StringBuilder(uri);
        char separator = uri.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            location.append(separator).append(parameter.getKey()).append('=')
                    .append(URLEncoder.encode(parameter.getValue(), StandardCharsets.UTF_8));
            separator = '&';
        }
        exchange.getResponseHeaders().set("Location", location.toString());
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        StationServer.send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }
}
