/*
 * Shows, full screen and with no title bar, a vertical list of the records that the workspace's
 * predicate query returns for its current selection, under the search context's title. The
 * workspace singleton supplies both the title and the rows, so it must already hold a search
 * context and a selection when this activity is created. The back button ends the activity, and
 * the colour-code button opens Colorcode.
 */
package com.pelnotra.sandvikapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelnotra.sandvikapp.R;
import com.pelnotra.sandvikapp.adapter.SearchResultAdapter;
import com.pelnotra.sandvikapp.model.SandvikUtils;
import com.pelnotra.sandvikapp.model.Workspace;

/**
 * Full-screen list of the records that match the selection handed to the workspace.
 */
public class SearchResultActivity extends Activity {

    private RecyclerView result_list_view;
    private ImageButton back;
    private Button colorcode_btn;
    private TextView text_title;
    public Workspace workspace;
    public SearchResultAdapter searchadapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search_result);

        workspace = Workspace.getSingleton(this);
        text_title = findViewById(R.id.text_title);
        result_list_view = findViewById(R.id.result_list_view);
        back = findViewById(R.id.back);
        colorcode_btn = findViewById(R.id.colorcode_btn);
        text_title.setText(workspace.getSearchContext().title);

        searchadapter = new SearchResultAdapter(this);
        // The results are fetched once, at creation, so a selection changed afterwards is not
        // reflected until the activity is created again.
        searchadapter.setData(workspace.fetchPredicateResults(workspace.getCurrentSelection()));
        result_list_view.setLayoutManager(new LinearLayoutManager(this));
        result_list_view.setAdapter(searchadapter);

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns the user to whatever activity lies beneath this one.
                SearchResultActivity.this.finish();
            }
        });
        colorcode_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SandvikUtils.launchActivity(SearchResultActivity.this, Colorcode.class);
            }
        });
    }
}
