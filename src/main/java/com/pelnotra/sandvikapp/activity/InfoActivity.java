/*
 * Full-screen activity that shows the current search context's title and its contextInfo text, and
 * closes when the close button is pressed. Both strings come from the Workspace singleton, so they
 * match whichever context was set last. The footer image is hidden when the activity starts in
 * landscape.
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

public class InfoActivity extends Activity{
	
	private Context context;
	private ImageButton close;
	private ImageView polygonfooter;
	private TextView header_title,info_text;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as window features must be.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_info);
		
		header_title=findViewById(R.id.header_title);
		info_text=findViewById(R.id.info_text);
		close=findViewById(R.id.close);
		polygonfooter=findViewById(R.id.polygonfooter);
		polygonfooter.setAdjustViewBounds(true);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				InfoActivity.this.finish();
			}
		});
		
		setText();
		
		// The orientation is checked only at creation.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			polygonfooter = findViewById(R.id.polygonfooter);
			polygonfooter.setVisibility(View.GONE);		}
	}
	
	public void setText()
	{
		// Each call re-reads the singleton, so title and info come from the same search context
		// unless it is replaced in between.
		String title = Workspace.getSingleton(context).getSearchContext().title;
		header_title.setText(title);
		String info = Workspace.getSingleton(context).getSearchContext().contextInfo;
		info_text.setText(info);
	}
	
	
	
	
	
	

}
