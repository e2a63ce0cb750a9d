// Stand-in for the stream-link resolver's Fembed reader: the host's /api/source/<id> answers
// {"success":true,"data":[{"file":"...","label":"720p"},...]}, one entry per quality.
package extractors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import network.HttpRequest;
import resolver.SourceResolver;
import sources.ResolvedSource;

public class FembedCallback implements HttpRequest.Listener {
    private final SourceResolver.ResolveCallback callback;

    public FembedCallback(SourceResolver.ResolveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String body) {
        ArrayList<ResolvedSource> sources = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(body);
            JSONArray data = json.optBoolean("success") ? json.optJSONArray("data") : null;
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                sources.add(new ResolvedSource(item.optString("label"), item.getString("file")));
            }
        } catch (JSONException e) {
            sources.clear();
        }
        if (sources.isEmpty()) {
            callback.onResolveFailed();
        } else {
            callback.onSourcesResolved(sources, true);
        }
    }

    @Override
    public void onError(Exception error) {
        callback.onResolveFailed();
    }
}
