/*
 * Shows a search filter screen: a vertical list of sections, one per visible property of the
 * workspace's search context, each holding a single row of option cells. Tapping a cell toggles it
 * in currentselection and calls updateCurrentItems, which asks the Workspace for the options still
 * on offer and drops selected values that are no longer offered. Every row is then rebound from
 * the shared maps currentItems and currentselection. The search button passes the selection to the
 * workspace and opens SearchResultActivity.
 */
package com.pelnotra.sandvikapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.pelnotra.picniclibrary.db.DataRecord;
import com.pelnotra.picniclibrary.db.DatabaseManager;
import com.pelnotra.picniclibrary.utils.PicnicUtils;
import com.pelnotra.sandvikapp.Custombackgroundoutline;
import com.pelnotra.sandvikapp.R;
import com.pelnotra.sandvikapp.adapter.SearchResultAdapter;
import com.pelnotra.sandvikapp.model.DataReader;
import com.pelnotra.sandvikapp.model.SandvikUtils;
import com.pelnotra.sandvikapp.model.SearchContext;
import com.pelnotra.sandvikapp.model.UpdateListener;
import com.pelnotra.sandvikapp.model.Workspace;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {

    public RecyclerView recyclerView;

    /**
     * The visible properties of the search context, in list order; a section id used anywhere in
     * this class is an index into this list.
     */
    public ArrayList<SearchContext.EntityProperty> sections = new ArrayList<>();
    public HashMap<String,ArrayList<String>> fieldHasSelection = new HashMap<>();
    /**
     * Maps each property name to the option values currently offered for it, as returned by
     * Workspace.getAvailableOptions; every cell label and grid size is read from here.
     */
    public HashMap<String,ArrayList<String>> currentItems = new HashMap<>();
    /**
     * Maps each property name to its selected values; updateCurrentItems removes a key once none
     * of its values remain offered, so no entry is left holding an empty list.
     */
    public HashMap<String,ArrayList<String>> currentselection = new HashMap<>();
    /**
     * Property name of the section whose cell was tapped last, passed with the selection when
     * options are recomputed.
     */
    public String lastSelection = "";

    private Button searchBtn,clear,info_btn;
    private ImageButton back;
    private ImageButton info;
    public  Workspace workspace ;
    public  SpotsDialog spotsdialog;
    private TextView text_title;
    private ImageView img_arrow,img_arrow1;
    public ProgressDialog progress;

    public ListAdapter mAdapter;
    private String url="", name = "";
    private Context context;
    public DataReader dataReader;
    public SearchResultAdapter searchadapter;

    UpdateListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActiveAndroid.initialize(this);

        setContentView(R.layout.activity_main);
        init();
        updateModel();
        setListener();
    }

  private void init() {
        recyclerView = findViewById(R.id.recycler_view);
        searchBtn = findViewById(R.id.searchBtn);
        clear = findViewById(R.id.clear);
        back = findViewById(R.id.back);
        info_btn = findViewById(R.id.info_btn);
        text_title = findViewById(R.id.text_title);
        img_arrow =findViewById(R.id.img_arrow);
        img_arrow1 =findViewById(R.id.img_arrow1);
        progress = new ProgressDialog(this);
        setText();


    }

    public void setText(){

        // The title comes from the search context held by the Workspace singleton.
        String title = Workspace.getSingleton(context).getSearchContext().title ;
        text_title.setText(title);
    }

    private void setListener() {

        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The selection is stored on the workspace before the result screen is launched.
                workspace.setCurrentSelection(currentselection);
                SandvikUtils.launchActivity(MainActivity.this, SearchResultActivity.class);
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the selection and then recomputing the options makes every section show
                // its full option set again; lastSelection is left unchanged.
                currentselection.clear();
                updateCurrentItems();
                mAdapter.notifyDataSetChanged();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SandvikUtils.launchActivity(MainActivity.this, HomeActivity.class);
            }
        });
      info_btn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              SandvikUtils.launchActivity(MainActivity.this, InfoActivity.class);
          }
      });

    }

    private void updateModel() {


        workspace = Workspace.getSingleton(this);
        mAdapter = new ListAdapter(this);
        // The database file is copied and the adapter attached before any sections exist, so the
        // list starts empty until updateList is called.
        workspace.copyDBFileToLocal();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        img_arrow.setVisibility(View.GONE);

        final DatabaseManager dbHelper = PicnicUtils.InitializeDB(this, "Sandvik");
        workspace.setDBHelper(dbHelper);
        // The dialog is dismissed when the sections load, or when the permission check or the
        // download fails and the screen moves to HomeActivity instead.
        progress.show();
        progress.setMessage("Loading...Please Wait...");
        ArrayList<DataRecord> resultarray = workspace.getAll();
        // An empty table sends loading through the workspace's permission check, whose callback
        // reports "success" or anything else; with records present, the sections load at once.
        if(resultarray.size()==0) {
            workspace.checkpermission(new UpdateListener() {
                @Override
                public void onResult(Object object) {
                    if (object.toString().equals("success")) {
                        sections = workspace.getSearchContext().getVisibleProperties();
                        updateCurrentItems();
                        progress.dismiss();
                        mAdapter.updateList(sections);
                    }
                    else{
                        progress.dismiss();
                        SandvikUtils.launchActivity(MainActivity.this,HomeActivity.class);
                    }
                }
            });
        }else {
            sections = workspace.getSearchContext().getVisibleProperties();
            updateCurrentItems();
            progress.dismiss();
            mAdapter.updateList(sections);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int position = linearLayoutManager.findFirstVisibleItemPosition();

                // The arrows change only after scrolling stops. At the top img_arrow1 is shown;
                // anywhere else img_arrow is shown.
                if (newState==RecyclerView.SCROLL_STATE_IDLE){
                    if (position==0) {
                        img_arrow1.setVisibility(View.VISIBLE);
                        img_arrow.setVisibility(View.GONE);
                    }
                    else{
                        img_arrow1.setVisibility(View.GONE);
                        img_arrow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    /**
     * Throws IndexOutOfBoundsException if sectionId is outside the current sections list.
     */
    public String getTypeForSection(int sectionId){

        return sections.get(sectionId).propertyName;
    }

    /**
     * Returns null when currentItems has no entry for the section's property, for example before
     * the first updateCurrentItems call.
     */
    public ArrayList<String> getItemsForSection(int sectionId)
    {
        String keyName = getTypeForSection(sectionId);
        ArrayList<String> sectionItems = currentItems.get(keyName);
        return sectionItems;
    }

    public void updateCurrentItems(){

        currentItems = workspace.getAvailableOptions(currentselection,lastSelection);
        // The keys are copied into a list first because the loop below puts and removes entries of
        // currentselection, which would break iteration over its live key set.
        List<String> sectionNames = new ArrayList<>(currentselection.keySet());

        for (int i = 0; i < sectionNames.size(); i++) {
            String sectionName = sectionNames.get(i);
            ArrayList<String> selectedItems = currentselection.get(sectionName);
            ArrayList<String> newSelectedItemsForSection = new ArrayList<>();
            // Example: selection {Grade:[A,B]} with currentItems {Grade:[A]} becomes {Grade:[A]};
            // if currentItems lacks Grade or offers neither value, the Grade key is removed.
            for (int j = 0; j < selectedItems.size(); j++) {
                String item = selectedItems.get(j);
                if (isItemAvailable(sectionName, item)) {
                    newSelectedItemsForSection.add(item);
                }
            }
            if (newSelectedItemsForSection.size() > 0) {
                currentselection.put(sectionName, newSelectedItemsForSection);
            } else {
                currentselection.remove(sectionName);
            }
        }
    }

    /**
     * A section with no list, or an empty one, offers nothing, so every selected value in it
     * counts as unavailable.
     */
    private boolean isItemAvailable(String sectionName, String item) {
        ArrayList<String> sectionList = currentItems.get(sectionName);
        if (sectionList == null || sectionList.size() == 0) {
            return false;
        }
        return sectionList.contains(item);
    }

    /**
     * Toggles itemData in the section's selection: a value not yet selected is appended, a
     * selected one is removed. The recompute at the end can also drop values selected in other
     * sections if the new selection no longer offers them.
     */
    public void selectItem(int sectionId, String itemData) {

        String key = getTypeForSection(sectionId);
        ArrayList <String> sectionList = currentselection.get(key);
        if (sectionList==null || sectionList.size()==0 || !sectionList.contains(itemData)) {
            if(currentselection.get(key)==null) {
                currentselection.put(key,new ArrayList<String>());
            }

            ArrayList<String> data = currentselection.get(key);
            data.add(itemData);
            currentselection.put(key,data);
        } else {
            // The contains check above makes indexOf non-negative here; removing by index takes
            // out only the first occurrence.
            int itemIndex = sectionList.indexOf(itemData);
            sectionList.remove(itemIndex);
            currentselection.put(key,sectionList);
        }
        updateCurrentItems();

    }

    /**
     * Outer adapter with one row per section, each row holding its own inner RecyclerView of
     * option cells.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        private Context context;
        private ArrayList<SearchContext.EntityProperty> sections = new ArrayList<>();


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title,width;
            private RecyclerView recyclerView;
            public ImageView filter_icn;

            public MyViewHolder(View view) {
                super(view);

                title = view.findViewById(R.id.title);
                recyclerView = view.findViewById(R.id.recycler_view);
                filter_icn=view.findViewById(R.id.filter_icn);


            }
        }
        /**
         * Adapter for the option cells of one section; sectionId picks the section, and labels,
         * counts and selected state are all read from the activity's shared maps.
         */
        public class GridAdapter extends RecyclerView.Adapter<GridAdapter.MyViewHolder> {
            private ArrayList<String> sections = new ArrayList<>();
            private Context context;
            private  ListAdapter gAdapter;
            private ImageView img;
            private int sectionId=0;

            public GridAdapter(Context context){
                this.context=context;
            }

            public void setSection(int section){
                sectionId = section;
            }
            public int getSection(){
                return sectionId;
            }

            public void updateList(ArrayList<String> sections ){
                this.sections = sections;
                notifyDataSetChanged();
            }

            public class MyViewHolder extends RecyclerView.ViewHolder {
                public TextView genre, year,list;
                public Custombackgroundoutline viewbox,custombg;
                public RelativeLayout rel1;

                public RecyclerView recyclerView;

                public MyViewHolder(View view){
                    super(view);


                    list = view.findViewById(R.id.list);
                    rel1 = view.findViewById(R.id.rel1);
                    custombg = view.findViewById(R.id.viewbox);
                    recyclerView = view.findViewById(R.id.recycler_view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // lastSelection is set before selectItem so the recompute it triggers
                            // knows which section was just touched. The layout position indexes
                            // into currentItems, the same list used to label the cell.
                            String keyName = getTypeForSection(sectionId);
                            lastSelection =keyName;
                            ArrayList<String> sectionItems = currentItems.get(keyName);
                            selectItem(sectionId,sectionItems.get(getLayoutPosition()));
                            // Rebinding the outer list builds a fresh grid adapter for every
                            // section, so all sections pick up the recomputed options.
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_row, parent, false);

                return new MyViewHolder(itemView);
            }
            /**
             * setOutlineProvider needs API 21, hence the Lollipop requirement.
             */
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onBindViewHolder(MyViewHolder holder, int position) {
                GridLayoutManager.LayoutParams cellParams = (GridLayoutManager.LayoutParams)holder.rel1.getLayoutParams();
                // Cell and outline take the width stored on the section's visible property and a
                // height from an integer resource, so all cells of a section share one size.
                cellParams.width = workspace.getSearchContext().getVisibleProperties().get(sectionId).width;
                cellParams.height = (getResources().getInteger(R.integer.Custombackgroundoutline_height));
                holder.rel1.setLayoutParams(cellParams);

                RelativeLayout.LayoutParams outlineParams = (RelativeLayout.LayoutParams)holder.custombg.getLayoutParams();
                outlineParams.width = workspace.getSearchContext().getVisibleProperties().get(sectionId).width;
                outlineParams.height = (getResources().getInteger(R.integer.Custombackgroundoutline_height));
                holder.custombg.setLayoutParams(outlineParams);
                holder.custombg.invalidate();

                String keyName = getTypeForSection(sectionId);
                ArrayList<String> sectionItems = currentItems.get(keyName);
                String labeltext="";

                if(sectionItems!=null && sectionItems.size()!=0) {
                    labeltext = sectionItems.get(position);
                    holder.list.setText(labeltext);
                    holder.custombg.setBackground(Drawable.createFromPath(labeltext));
                }

                // The highlight is only decided when the section has a selection: a selected label
                // gets an orange background with white text, the others use their background as
                // outline.
                ArrayList<String> selectedItems = currentselection.get(keyName);
                if(selectedItems!=null && selectedItems.size()!=0) {
                if (selectedItems.contains(labeltext)) {
                    holder.custombg.setBackgroundResource(R.color.orange);
                    holder.list.setTextColor(context.getResources().getColor(R.color.white));
                }else{
                    holder.list.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                }
                }
            }

            /**
             * ListAdapter attaches this adapter only when the section's item list is non-null and
             * non-empty, so the count here comes from a list that exists.
             */
            @Override
            public int getItemCount() {
                ArrayList<String> array = getItemsForSection(getSection());
                return array.size();
            }
        }
        public ListAdapter(Context context){
            this.context=context;
        }
        public void updateList(ArrayList<SearchContext.EntityProperty> sections ){
            this.sections = sections;
            notifyDataSetChanged();
        }

        @Override
        public ListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_row, parent, false);

            return new MyViewHolder(itemView);
        }


        /**
         * A new GridAdapter is built on every bind rather than reused, so the grid always reflects
         * the current maps.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            SearchContext.EntityProperty entityProperty = sections.get(position);
            GridAdapter adapter = new GridAdapter(context);
            adapter.setSection(position);
            ArrayList<String> array = getItemsForSection(position);
                if(array!=null && array.size()!=0) {
                    // The span count equals the number of items, so each item takes one column and
                    // the whole section fits in one row; three options give three columns.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, array.size());
                    holder.recyclerView.setLayoutManager(gridLayoutManager);

                    holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    holder.recyclerView.setAdapter(adapter);
                } else {
                    // A reused row would otherwise keep the grid of the section it showed before
                    holder.recyclerView.setAdapter(null);
                }

            holder.title.setText(entityProperty.sectionHeader);

            // The filter icon marks sections with an active selection; INVISIBLE keeps its space
            // so titles do not shift.
            if(workspace.fieldHasSelection(currentselection,entityProperty.propertyName))
            {
                holder.filter_icn.setVisibility(View.VISIBLE);
            }
            else {
                holder.filter_icn.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            return sections.size();
        }
    }

}
