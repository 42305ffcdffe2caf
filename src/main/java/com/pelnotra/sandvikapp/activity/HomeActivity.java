/*
 * Start screen that picks a phone or tablet layout, offers a hammers button and a bits button, and
 * keeps the shared Workspace's search context in step. onCreate sets the home context. Each button
 * swaps in a hammer or bit context and then launches MainActivity. MainActivity and the other
 * activities read that context back from the Workspace singleton.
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
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pelnotra.sandvikapp.R;
import com.pelnotra.sandvikapp.model.SandvikUtils;
import com.pelnotra.sandvikapp.model.SearchContextFactory;
import com.pelnotra.sandvikapp.model.Workspace;

public class HomeActivity extends Activity{
	private Button hammersbtn,bitsbtn;
	private RelativeLayout relativehome;
	private Workspace workspace;
	Context context;
	private static final String TAG  = "Permission is granted";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context=this;
		TypefaceUtil.overrideFont(getApplicationContext(), "HELVETICA", "fonts/helvetica_Regular.ttf");
		// The layout must be set before init, which looks up the buttons in it.
		setLayoutForDevice();
		init();
		setListener();
		// Assigns the workspace field that both click handlers dereference.
		updateModel();
	}
	
	public void setLayoutForDevice()
	{
		// Any device_type value other than PHONE, compared case-insensitively, gets the homenew
		// layout.
		if (getResources().getString(R.string.device_type).equalsIgnoreCase("PHONE")) {
			setContentView(R.layout.activity_home);
		} else {
			setContentView(R.layout.homenew);
		}
	}
	private void updateModel() {

		workspace = Workspace.getSingleton(this);


		workspace.updateSearchContext(SearchContextFactory.newHomeSearchContext());
	}
	
	private void init() {
		hammersbtn=findViewById(R.id.hammersbtn);
		bitsbtn=findViewById(R.id.bitsbtn);
		relativehome=findViewById(R.id.relativehome);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the landscape case is handled, and it hides relativehome.
		if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
			relativehome.setVisibility(View.GONE);
			
		} 
		
	}
	
	private void setListener() {
		hammersbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// The context is replaced before launching, so the next activity reads the hammer
				// context from the Workspace.
				workspace.updateSearchContext(SearchContextFactory.newHammerSearchContext(context));
				SandvikUtils.launchActivity(HomeActivity.this, MainActivity.class);
			}
		});
		
		bitsbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Same order as the hammers button, with the bit context.
				workspace.updateSearchContext(SearchContextFactory.newBitSearchContext(context));
				SandvikUtils.launchActivity(HomeActivity.this, MainActivity.class);
			}
		});
	}
	
	
}
