/*
 * Serves weather, find and daily forecast requests on a local HTTP server from a fixed three-city
 * table, choosing a city by name substring, nearest coordinates or id.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the OpenWeatherMap API calls weatherlib makes, answered from its own city table.
 * Point http.proxyHost/http.proxyPort at it. Alone: java stubs/WeatherServer.java PORT
 */
public class WeatherServer {
    // id, name, country, latitude, longitude, mean temperature in Celsius
    static final Object[][] CITIES = {
            {"3169070", "Rome", "IT", 41.89, 12.48, 18.0},
            {"2643743", "London", "GB", 51.51, -0.13, 11.0},
            {"2950159", "Berlin", "DE", 52.52, 13.41, 10.0},
    };
    static final String CITY = "{'id':%s,'name':'%s','sys':{'country':'%s'}}";

    public static HttpServer start(int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WeatherServer::answer);
        server.start();
        return server;
    }

    static String param(String query, String name) {
        final Matcher value = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(query);
        return value.find() ? value.group(2) : null;
    }

    static void answer(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String query = exchange.getRequestURI().getRawQuery();
        final String name = param(query, "q");
        Object[] found = null;
        final StringBuilder list = new StringBuilder();
        for (Object[] city : CITIES) {
            if (name != null && ((String) city[1]).toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
                list.append(list.length() > 0 ? "," : "").append(format(CITY, city));
            } else if (name == null && path.endsWith("/find") && (found == null || distance(city, query) < distance(found, query))
                    || city[0].equals(param(query, "id"))) {
                found = city;
            }
        }
        // Sent with status 200 here, while the real API answers a missing city with status 404.
        String body = "{'cod':'404','message':'city not found'}";
        if (path.endsWith("/find")) {
            body = "{'list':[" + (found == null ? list : format(CITY, found)) + "]}";
        } else if (found != null && path.endsWith("/weather")) {
            // Temperatures are Celsius whatever units asks for, where the real API defaults to
            // Kelvin.
            body = format("{'id':%s,'name':'%s','sys':{'country':'%s'},'coord':{'lat':%s,'lon':%s},'main':{'temp':%s},"
                    + "'weather':[" + weather((double) found[5]) + "],'wind':{},'clouds':{}}", found);
        } else if (found != null && path.endsWith("/forecast/daily")) {
            final long today = System.currentTimeMillis() / 86400000 * 86400;
            for (int day = 0; day < Integer.parseInt(param(query, "cnt")); day++) {
                final double temp = (double) found[5] + day;
                list.append(day > 0 ? "," : "").append(String.format(Locale.US, "{'dt':%d,'temp':{'day':%2$.1f,'min':%2$.1f,"
                        + "'max':%2$.1f,'night':%2$.1f,'eve':%2$.1f,'morn':%2$.1f},'pressure':1013,'humidity':60,'clouds':20,"
                        + "'weather':[%3$s]}", today + day * 86400L, temp, weather(temp)));
            }
            body = format("{'city':{'id':%s,'name':'%s','country':'%s','coord':{'lat':%s,'lon':%s},'population':0},"
                    + "'list':[" + list + "]}", found);
        }
        final byte[] bytes = body.replace('\'', '"').getBytes();
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String format(String json, Object[] city) {
        return String.format(Locale.US, json, city);
    }

    static double distance(Object[] city, String query) {
        return Math.hypot((double) city[3] - Double.parseDouble(param(query, "lat")),
                (double) city[4] - Double.parseDouble(param(query, "lon")));
    }

    static String weather(double temp) {
        return "{'description':'" + (temp > 15 ? "clear sky" : "broken clouds") + "'}";
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
