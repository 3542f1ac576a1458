/*
 * Sign-in screen that sends the typed name and password to the server. On success it stores the
 * user name the server returns and closes; on failure or empty input it shows a toast and stays
 * open.
 */
package com.soldevel.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app751629.R;
import com.soldevel.shoppingguide.data.net.ApiClient;
import com.soldevel.shoppingguide.model.UserBean;
import com.soldevel.shoppingguide.ui.activity.BaseTitleActivity;
import com.soldevel.shoppingguide.util.common.LoginUtil;

/**
 * Signs in with a name and password that the server knows, stores the user and closes; otherwise
 * shows a message and stays.
 */
public class UserLoginActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initTitle("登录");
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The name is trimmed but the password is not, so spaces in a password are sent as typed.
        String name = ((EditText) findViewById(R.id.edt_login_name)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.edt_login_password)).getText().toString();
        // A name made only of spaces counts as empty after trimming, so no request is sent.
        if (name.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both values are encoded into the query of a GET request.
        ApiClient.get("login?name=" + ApiClient.encode(name) + "&password=" + ApiClient.encode(password), UserBean.class, new ApiClient.Callback<UserBean>() {
            @Override
            public void onSuccess(UserBean user) {
                // The stored name comes from the server's response, not from the text field, and
                // it is what LoginUtil.getUserName later returns.
                LoginUtil.saveUser(UserLoginActivity.this, user.getName());
                finish();
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(UserLoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
