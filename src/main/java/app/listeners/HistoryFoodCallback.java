/*
 * Fills the history screen's product panel from a food lookup response given as a JSON string. A
 * response without a product key is ignored. Otherwise product_name is shown along with the food
 * search button. A front image is loaded only when selected_images, front, display and lang are
 * all present. JSON errors are logged and keep earlier view changes, and onError only logs.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.mirerel.qrcodescanner.HistoryItemActivity;

import history.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryFoodCallback implements ResultCallback {
    public final HistoryItemActivity activity;

    public HistoryFoodCallback(HistoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("product")) {
                JSONObject product = json.getJSONObject("product");
                // A product without product_name throws here, so no view is shown for it.
                String productName = product.getString("product_name");
                Log.v("kml_json_food", "product_name:" + productName);
                activity.productData.setVisibility(View.VISIBLE);
                activity.productTitle.setVisibility(View.VISIBLE);
                activity.buttonSearchFood.setVisibility(View.VISIBLE);
                activity.productTitle.setText(productName);
                if (product.has("selected_images")) {
                    Log.v("kml_json_food", "1");
                    JSONObject selectedImages = product.getJSONObject("selected_images");
                    if (selectedImages.has("front")) {
                        Log.v("kml_json_food", "2");
                        JSONObject front = selectedImages.getJSONObject("front");
                        if (front.has("display")) {
                            Log.v("kml_json_food", "3");
                            JSONObject display = front.getJSONObject("display");
                            Log.v("kml_json_food", "4:" + display);
                            if (product.has("lang")) {
                                // The image is chosen by using the product's own lang value as the
                                // key into display. With lang "fr", the URL under display.fr is
                                // loaded. If display lacks that key, the exception is caught after
                                // the title is already visible.
                                String imageFront = display.getString(product.getString("lang"));
                                Log.v("kml_json_food", "imageFront:" + imageFront);

                                activity.productImg.setVisibility(View.VISIBLE);
                                Glide.with(activity.getApplicationContext()).load(imageFront).into(activity.productImg);
                            }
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
