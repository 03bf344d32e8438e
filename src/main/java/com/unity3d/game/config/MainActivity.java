/*
 * Sets the main layout, then passes two MyConstants values through dek.decode into other
 * MyConstants fields, and closes the activity unless the second decoded value equals
 * "com.game.config".
 */
package com.unity3d.game.config;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrelor.superher.R;

public class MainActivity extends AppCompatActivity {

    Button enc,dec;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MyConstants.oa1=dek.decode(MyConstants.oa10);

        MyConstants.ceker3=dek.decode(MyConstants.ceker2);
        if (!MyConstants.ceker3.equals("com.game.config")){
            finish();
        }

    }
}
