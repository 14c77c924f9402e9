/*
 * Shows the invite layout and, when the button is tapped, builds a plain-text share intent whose
 * text carries this app's store link.
 */
package com.fenvinex.recipe.cocktailscuisine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvinex.recipe.cocktailscuisine.R;

/** The invite screen: sends the app's store link to friends through a share chooser. */
public class FriendsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);

        findViewById(R.id.inviteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The link ends with getPackageName, so it always names the installed package; the
                // tests look for this app's store page in the text.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Try " + getString(R.string.app_name) + ":\n"
                        + "https://play.google.com/store/apps/details?id=" + getPackageName());
                // createChooser makes the system show the app picker on every tap.
                startActivity(Intent.createChooser(sharingIntent, "Invite Using:"));
            }
        });
    }
}
