package app.qrcode.create;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.mirerel.qrcodescanner.CreateActivity;
import com.mirerel.qrcodescanner.HistoryItemCodeActivity;
import com.mirerel.qrcodescanner.R;

import ads.IntentUtils;
import ads.SaveQrTask;

/**
 * Shows the code built from a create form's bundle, with its type and text, to save or share.
 */
public class CodeFragment extends Fragment implements View.OnClickListener {

    public CreateActivity activity;
    public Context context;
    public Bitmap qrBitmap;
    public TextView typeView;
    public boolean pendingShare;

    // Below Android Q, saving needs the storage permission; a refusal only shows the reason.
    public ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
        if (isGranted) {
            saveQrCode(pendingShare);
        } else {
            IntentUtils.showToast(context, getString(R.string.perm_storage_msg));
        }
    });

    /**
     * The bundle holds "type" and the keys its form filled.
     */
    public static CodeFragment newInstance(Bundle bundle) {
        CodeFragment fragment = new CodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException unless the host is a CreateActivity.
        this.activity = (CreateActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code, container, false);
        ImageView qrImage = view.findViewById(R.id.qrImage);
        TextView qrText = view.findViewById(R.id.qrText);
        Button saveButton = view.findViewById(R.id.save);
        Button shareButton = view.findViewById(R.id.share);
        typeView = view.findViewById(R.id.type);

        Bundle b = requireArguments();
        String type = b.getString("type");
        String content = buildContent(type, b);
        typeView.setText(type);
        qrText.setText(content);

        // Drawn as on the code screen, at once: QR, or CODE_128 for a barcode.
        qrBitmap = new HistoryItemCodeActivity.QrBitmapTask(null, type.equals("Barcode") ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE)
                .doInBackground(content);
        qrImage.setImageBitmap(qrBitmap);
        // Without a drawn code there is nothing to save or share.
        saveButton.setEnabled(qrBitmap != null);
        shareButton.setEnabled(qrBitmap != null);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        return view;
    }

    /**
     * The code's content in the form IntentUtils.detectContentType reads back as the form's kind.
     */
    public static String buildContent(String type, Bundle b) {
        switch (type) {
            case "Website":
            case "Youtube":
                return b.getString("link");
            case "Phone":
                return "tel:" + b.getString("tel");
            case "Contact":
                return "BEGIN:VCARD\nVERSION:3.0\nFN:" + b.getString("name") + "\nTEL:" + b.getString("number")
                        + "\nEMAIL:" + b.getString("email") + "\nEND:VCARD";
            case "E-mail":
                return "mailto:" + b.getString("email") + "?subject=" + b.getString("subject") + "&body=" + b.getString("msg");
            case "SMS":
                return "SMSTO:" + b.getString("number") + ":" + b.getString("msg");
            case "WiFi":
                return "WIFI:S:" + b.getString("ssid") + ";T:" + b.getString("encrypt") + ";P:" + b.getString("psw") + ";;";
            case "Location":
                return "geo:" + b.getString("lat") + "," + b.getString("long") + "?q=" + b.getString("loc");
            case "Event":
                // Times are in the yyyyMMdd'T'HHmmss form that IntentUtils.formatTimestamp reads.
                return "BEGIN:VEVENT\nSUMMARY:" + b.getString("title") + "\nLOCATION:" + b.getString("loc")
                        + "\nDTSTART:" + b.getString("start") + "\nDTEND:" + b.getString("end") + "\nEND:VEVENT";
            default:
                // Text, Clipboard and Barcode carry their content under "text".
                return b.getString("text");
        }
    }

    @Override
    public void onClick(View v) {
        pendingShare = v.getId() == R.id.share;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveQrCode(pendingShare);
        } else {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Saves the code as "type_millis" in pictures, then shares the file or tells where it went.
     */
    public final void saveQrCode(boolean toShare) {
        IntentUtils.showToast(context, getString(toShare ? R.string.preparing : R.string.saving));
        SaveQrTask saveQrTask = new SaveQrTask(typeView.getText().toString() + "_" + System.currentTimeMillis(), qrBitmap, context.getApplicationContext());
        saveQrTask.callback = result -> {
            if (toShare) {
                IntentUtils.shareFile(activity, result);
            } else {
                IntentUtils.showToast(context, getString(R.string.saved_to) + "'QRCodeImages' " + getString(R.string.directory_in));
            }
        };
        saveQrTask.execute();
    }
}
