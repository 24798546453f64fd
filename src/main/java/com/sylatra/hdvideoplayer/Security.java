/*
 * On OK, an answer that is empty after trimming is refused with a toast. Otherwise the selected
 * question text and the answer, as typed, are committed to the "Security" preferences under
 * "Security Que" and "Security Ans". The video list then opens and this screen closes.
 */
package com.sylatra.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Asked once, after the passcode is set: the security question and its answer that MainActivity's
 * hint key checks before it shows a forgotten passcode.
 */
public class Security extends Activity {

	Spinner securityQue;
	EditText securityAns;
	Button ok_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security);

		securityQue = (Spinner) findViewById(R.id.security_question);
		securityAns = (EditText) findViewById(R.id.security_answer);
		ok_btn = (Button) findViewById(R.id.security_ok);

		ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String ans = securityAns.getText().toString();
				// A whitespace-only answer counts as empty, but a valid answer is stored
				// untrimmed, so the hint check must match its spaces too.
				if (ans.trim().equals("")) {
					Toast.makeText(Security.this, "Please enter the security answer", Toast.LENGTH_SHORT).show();
					return;
				}
				SharedPreferences.Editor edit = getSharedPreferences("Security", MODE_PRIVATE).edit();
				edit.putString("Security Que", securityQue.getSelectedItem().toString());
				edit.putString("Security Ans", ans);
				// commit writes synchronously, so the values are stored before the next screen
				// runs.
				edit.commit();

				Intent i = new Intent(Security.this, VideoMM_lala.class);
				startActivity(i);
				// Finishing keeps Back from returning to this one-time question.
				Security.this.finish();
			}
		});
	}
}
