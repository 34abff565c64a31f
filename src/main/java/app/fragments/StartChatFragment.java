/*
 * Lets the user open a chat with a phone number. The dial code chosen in a spinner, whose entries
 * come from the bundled codes/codes.json asset, is joined with the typed number and loaded as a
 * wa.me link in an embedded WebView. onAttach stores the context that every later step uses,
 * onCreateView binds the views into fields, and onViewCreated wires up the WebView, the start
 * button, the hint text and the spinner. The spinner's chosen index is kept in the "prefs" shared
 * preferences under "position", so it is restored each time the view is built. Tapping the hint
 * lists each country name with its dial code in a dialog.
 */
package app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvolix.whatssaver.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartChatFragment extends Fragment {
    public Context context;
    public TextView hintText;
    public EditText numberInput;
    public Spinner countrySpinner;
    public Button startButton;
    public WebView webView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Toasts, dialogs, asset reads and preference access all read this field, so each of those
        // callbacks needs the fragment to have been attached.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_start_chat, container, false);
        // These fields are set here and then read in onViewCreated, which runs after this method
        // returns.
        webView = view.findViewById(R.id.webview);
        numberInput = view.findViewById(R.id.edit_number);
        startButton = view.findViewById(R.id.btn_start_chat);
        hintText = view.findViewById(R.id.tv_userhint);
        countrySpinner = view.findViewById(R.id.sr_code);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay inside the WebView, since returning false lets it load
                // them. Any other scheme is handed to the system as an ACTION_VIEW intent.
                if (URLUtil.isNetworkUrl(url)) return false;
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    StartChatFragment.this.startActivity(i);
                } catch (Exception e) {
                    // If starting the intent throws, the exception's message is shown as a toast.
                    // True is returned either way, so the WebView never tries to load that URL
                    // itself.
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides the keyboard. When view is null, a new detached View stands in so
                // getWindowToken still has an object to be called on.
                imm.hideSoftInputFromWindow((view == null ? new View(context) : view).getWindowToken(), 0);
                String srCode = (String) countrySpinner.getSelectedItem();
                // strip the leading trunk zeros only
                String number = numberInput.getText().toString().replaceFirst("^0+","");
                // Example: code "+60" with input "012 345 6789" becomes "12 345 6789" after the
                // zero strip. Joining gives "+6012 345 6789", and removing all whitespace gives
                // "+60123456789".
                String fullnumber = (srCode + number).replaceAll("\\s+","");
                // The link loads in the embedded WebView. Any non-http URL it leads to is sent out
                // by the client set above.
                webView.loadUrl("https://wa.me/" + fullnumber);
                Log.d("StartChatFragment", "number= "+ number);
                Log.d("StartChatFragment", "full number= "+ fullnumber);
            }
        });
        hintText.setText(Html.fromHtml("Make sure the number contains <b><u><span style=\"color:#0022E1\">Country Code</span></u></b>" + "<br>" +
                "<i>example: +60123456789</i>"));
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The asset is read and parsed again on every tap. A JSONException only prints
                    // a stack trace, and no dialog appears.
                    JSONObject obj = new JSONObject(readAssetText("codes/codes.json"));
                    JSONArray codeArray = obj.getJSONArray("codes");
                    StringBuilder builder = new StringBuilder();

                    for (int i = 0; i < codeArray.length(); i++) {
                        String name = codeArray.getJSONObject(i).getString("name");
                        String dialCode = codeArray.getJSONObject(i).getString("dial_code");
                        // Each entry becomes one line: the name, a tab, then the dial_code, in the
                        // file's order.
                        builder.append(name + "\t" + dialCode + "\n");
                    }

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setMessage(builder.toString());
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // Spinner items are the dial_code values in file order, so a saved position only
            // points at the same code while codes.json keeps that order.
            JSONObject obj = new JSONObject(readAssetText("codes/codes.json"));
            JSONArray codeArray = obj.getJSONArray("codes");
            ArrayList<String> spinnerItems = new ArrayList<>();

            for (int i = 0; i < codeArray.length(); i++) {
                String dialCode = codeArray.getJSONObject(i).getString("dial_code");
                spinnerItems.add(dialCode);
            }

            ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, spinnerItems);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(spinnerAdapter);
            SharedPreferences preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            // Restores the last chosen index, defaulting to 0, which is the first code. The
            // selection is applied before the listener below is attached.
            int selectedPosition = preferences.getInt("position", 0);
            countrySpinner.setSelection(selectedPosition);
            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Each selection overwrites "position". apply() writes asynchronously.
                    context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
                            .edit().putInt("position", i).apply();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (JSONException e) {
            // On a parse failure, the adapter and the listener are never set and the saved
            // position is not restored.
            e.printStackTrace();
        }
    }

    /**
     * Reads a whole asset as UTF-8 text, sizing the buffer from available() and filling it with
     * one read call. Returns null when opening or reading throws an IOException, which is only
     * printed.
     */
    public String readAssetText(String fileName){
        String text = null;
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open(fileName);
            int size = inputStream.available();

            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            text = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }
}
