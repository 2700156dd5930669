/*
 * Login screen that POSTs the trimmed email and password with Volley to Config.REQUEST_URL +
 * "login". A success reply fills the shared static Config state: session id, user, the four totals
 * and the elections list. Only a user whose category is 6 then moves on to MainActivity. The
 * loginClicked flag stops a second request while one is pending, and the queue created in onCreate
 * is stopped in onDestroy.
 */
package com.ixrizo.apps.eoscctdass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {
    private TextView loginTextButton;
    private EditText emailEditText;
    private EditText passwordEditText;
    private RequestQueue requestQueue;

    /**
     * True only while a request is in flight. It is set just before enqueueing and cleared in both
     * the response and error listeners.
     */
    private boolean loginClicked;

    public LoginActivity() {
        loginClicked = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        emailEditText = findViewById(R.id.username_input);
        passwordEditText = findViewById(R.id.pass);
        loginTextButton = findViewById(R.id.loginButton);
        requestQueue = Volley.newRequestQueue(LoginActivity.this);

        loginTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginClicked) {
                    return;
                }

                // Both values are trimmed, so text of only spaces counts as empty, and spaces at
                // the ends of the password are not sent.
                String email = emailEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();

                if (!email.isEmpty() && !password.isEmpty()) {
                    loginTextButton.setText("Please wait...");

                    loginClicked = true;

                    // Every field read below must be present in a success response. A missing one
                    // makes get() return null, and the handler shows a network error.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.REQUEST_URL + "login",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // The button is reset before parsing so that every outcome,
                                    // including a thrown exception, leaves it usable again.
                                    loginTextButton.setText("Login");
                                    loginClicked = false;
                                    try {
                                        JsonParser parser = new JsonParser();
                                        JsonObject jsonResponse = (JsonObject) parser.parse(response);
                                        // contains rather than equals, so any status text that
                                        // includes "success" is treated as success.
                                        if (jsonResponse.get("status").getAsString().contains(Config.REQUEST_SUCCESS)) {
                                            Config.SESSION_ID = jsonResponse.get("session_id").getAsString();
                                            Config.user = new User(jsonResponse.get("user").getAsJsonObject());
                                            Config.TOTAL_AVC = jsonResponse.get("total_avc").getAsInt();
                                            Config.TOTAL_COLLATION = jsonResponse.get("total_collation").getAsInt();
                                            Config.TOTAL_RAC = jsonResponse.get("total_rac").getAsInt();
                                            Config.TOTAL_SUBMISSIONS = jsonResponse.get("submissions").getAsInt();
                                            JsonArray array = jsonResponse.get("upelections").getAsJsonArray();
                                            // Clearing and refilling keeps the same list object
                                            // that other code holds, and stops repeated logins
                                            // from piling up entries.
                                            Config.elections.clear();
                                            for (int i = 0; i < array.size(); i++) {
                                                Election e = new Election(array.get(i).getAsJsonObject());
                                                Config.elections.add(e);
                                            }
                                            // Only contact persons (category 6) may use the app
                                            if(Config.user.getUserCategory() == 6) {
                                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                                // finish removes this screen from the back stack, so
                                                // Back from MainActivity does not return here.
                                                finish();
                                            }else{
                                                // Config has already been filled with this user's
                                                // session and data, even though the app stays on the
                                                // login screen.
                                                Toast.makeText(LoginActivity.this, "Only Contact Person is allowed to use the mobile app.", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            // If "message" is absent, get returns null, and the
                                            // resulting NullPointerException is shown by the catch
                                            // below as a network error.
                                            Toast.makeText(LoginActivity.this, "Error:\n" + jsonResponse.get("message").getAsString(), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (RuntimeException e) {
                                        // A reply that is not the expected JSON, such as an error page
                                        Toast.makeText(LoginActivity.this, "Network Error has occured\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Any Volley error with no message is reported as having no
                                    // connection.
                                    if(error.getMessage() == null){
                                        Toast.makeText(LoginActivity.this, "No internet connection" , Toast.LENGTH_LONG).show();
                                    }else{
                                        Toast.makeText(LoginActivity.this, "Network Error has occured\n" + error.getMessage() , Toast.LENGTH_LONG).show();
                                    }
                                    loginTextButton.setText("Login");
                                    loginClicked = false;
                                }
                            }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put(Config.REQUEST_TYPE, "login");
                            params.put("email", email);
                            params.put("password", password);
                            params.put("rand", "" + AppHandler.rand(100, 9999));

                            return params;
                        }
                    };

                    // Volley delivers both listeners on the main thread, so they can update views
                    // and show toasts directly.
                    requestQueue.add(stringRequest);
                } else {
                    Toast.makeText(LoginActivity.this, "You must enter your email and passwrd.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads of the queue created in onCreate.
        requestQueue.stop();
        super.onDestroy();
    }
}
