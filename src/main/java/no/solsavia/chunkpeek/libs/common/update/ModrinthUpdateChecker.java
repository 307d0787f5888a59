/*
 * Sends one asynchronous HTTP GET for the project's version list and returns at once; the callback
 * takes the first array entry's version_number and logs it when it differs from the plugin's
 * declared version, while any request or parse failure, including an empty list, ends in the
 * warning instead.
 */
package no.solsavia.chunkpeek.libs.common.update;

import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.bukkit.plugin.Plugin;

/** Logs, without blocking, when Modrinth's newest (first) version differs; {@code modrinth.api} moves it. */
public final class ModrinthUpdateChecker {

    public static void check(Plugin plugin, String slug) {
        String api = System.getProperty("modrinth.api", "https://api.modrinth.com/v2");
        String running = plugin.getDescription().getVersion();
        HttpClient.newHttpClient()
                .sendAsync(HttpRequest.newBuilder(URI.create(api + "/project/" + slug + "/version")).build(),
                        HttpResponse.BodyHandlers.ofString())
                .thenAccept(response -> {
                    String newest = JsonParser.parseString(response.body()).getAsJsonArray().get(0)
                            .getAsJsonObject().get("version_number").getAsString();
                    // Exact string match, so running 1.1 against a listed 1.0 still logs.
                    if (!newest.equals(running))
                        plugin.getLogger().info("Version " + newest + " is out (running " + running + ")");
                })
                .exceptionally(e -> {
                    plugin.getLogger().warning("Could not ask Modrinth for updates: " + e);
                    return null;
                });
    }
}
