/*
 * Fills the scan result screen's product panel from a food lookup response given as a JSON string.
 * product and product_name are required, and they reveal the title and the food search button. A
 * front image loads only when selected_images, front, display and lang all exist. JSON errors are
 * logged and keep earlier view changes, and onError only logs.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.mirerel.qrcodescanner.ResultActivity;

import history.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultFoodCallback implements ResultCallback {
    public final ResultActivity activity;

    public ResultFoodCallback(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A response without product throws here, so nothing is shown and the error is only
            // logged.
            JSONObject product = json.getJSONObject("product");
            String productName = product.getString("product_name");
            Log.v("kml_json_food", "product_name:" + productName);
            activity.productData.setVisibility(View.VISIBLE);
            activity.productTitle.setVisibility(View.VISIBLE);
            activity.searchFoodButton.setVisibility(View.VISIBLE);
            activity.productTitle.setText(productName);

            if (product.has("selected_images")) {
                Log.v("kml_json_food", "1");
                JSONObject selectedImages = product.getJSONObject("selected_images");
                if (selectedImages.has("front")) {
                    Log.v("kml_json_food","2");
                    JSONObject front = selectedImages.getJSONObject("front");
                    if (front.has("display")) {
                        Log.v("kml_json_food", "3");
                        JSONObject display = front.getJSONObject("display");
                        Log.v("kml_json_food", "4:" + display);
                        if (product.has("lang")) {
                            // The product's lang value is the key into display. With lang "de",
                            // the URL under display.de is loaded. A missing key throws after the
                            // title is already visible.
                            String imageFront = display.getString(product.getString("lang"));
                            Log.v("kml_json_food", "imageFront:" + imageFront);
                            activity.productImage.setVisibility(View.VISIBLE);
                            Glide.with(activity.getApplicationContext()).load(imageFront).into(activity.productImage);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.v("kml_json_error", "err: " + e.getMessage());
        }
    }

    @Override
    public final void onError(String error) {
        Log.v("kml_json_food", "result:" + error);
    }
}
