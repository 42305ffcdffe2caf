/*
 * Full-screen activity that shows the current search context's title as its header and closes when
 * the close button is pressed. The title is read from the Workspace singleton, which HomeActivity
 * fills through updateSearchContext before MainActivity opens. The text therefore shows whichever
 * context was set last. The footer image is hidden when the screen starts in landscape.
 */
package com.pelnotra.sandvikapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnotra.sandvikapp.R;
import com.pelnotra.sandvikapp.model.Workspace;

public class Colorcode extends Activity{
	
	private TextView header_title,standard,nonstandard,stock;
	private ImageButton close;
	private ImageView polygonfooter1;
	public Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_colorcode);
		
		header_title=findViewById(R.id.header_title);
		close=findViewById(R.id.close);
		polygonfooter1=findViewById(R.id.polygonfooter1);
		polygonfooter1.setAdjustViewBounds(true);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Colorcode.this.finish();
			}
		});
		
		setText();
		
		// The orientation is checked only at creation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			polygonfooter1 = findViewById(R.id.polygonfooter1);
			polygonfooter1.setVisibility(View.GONE);		
		}

	}
	
	public void setText()
	{
		String title = Workspace.getSingleton(context).getSearchContext().title;
		header_title.setText(title);
	}

}
