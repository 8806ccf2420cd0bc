/*
 * Fills the scan result screen's product panel from a book lookup response given as a JSON string.
 * Only the volumeInfo of the first items entry is read. The title is required, while subtitle,
 * authors, thumbnail and preview link each reveal their view only when present. A parse failure is
 * logged and keeps views already set, and onError does nothing.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.mirerel.qrcodescanner.ResultActivity;

import history.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultBookCallback implements ResultCallback {
    public final ResultActivity activity;

    public ResultBookCallback(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // Missing or empty items, or a missing volumeInfo or title, throws JSONException
            // before any view changes.
            JSONObject volume = json.getJSONArray("items").getJSONObject(0).getJSONObject("volumeInfo");
            String titles = volume.getString("title");
            Log.v("kml_json", "title:" + titles);
            activity.productData.setVisibility(View.VISIBLE);
            activity.productTitle.setVisibility(View.VISIBLE);
            activity.productTitle.setText(titles);
            String subtitle = "";
            String authors = "";
            if (volume.has("subtitle")) {
                subtitle = volume.getString("subtitle");
                activity.productSubtitle.setVisibility(View.VISIBLE);
                activity.productSubtitle.setText(subtitle);
                Log.v("kml_json", "subtitle:" + subtitle);
            }
            if (volume.has("authors")) {
                // The array's JSON text is unwrapped by replacement. ["Ann","Bo"] becomes ["Ann,
                // Bo"], then ["Ann, Bo, then Ann, Bo.
                authors = volume.getString("authors").replace("\",\"", ", ").replace("\"]", "").replace("[\"", "");
                activity.productAuthors.setVisibility(View.VISIBLE);
                activity.productAuthors.setText(authors);
                Log.v("kml_json", "authors:" + authors);
            }
            if (volume.has("imageLinks")) {
                String thumbnail = volume.getJSONObject("imageLinks").getString("thumbnail").replace("http://", "https://");
                activity.productImage.setVisibility(View.VISIBLE);
                Glide.with(activity.getApplicationContext()).load(thumbnail).into(activity.productImage);
                Log.v("kml_json", "thumb:" + thumbnail);
            }
            if (volume.has("previewLink")) {
                // ResultPreviewListener reads this field from the same activity.
                activity.bookPreviewLink = volume.getString("previewLink");
                activity.searchBookButton.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.v("kml_json", "catch error:" + e.getMessage());
        }
    }

    @Override
    public final void onError(String error) {
    }
}
