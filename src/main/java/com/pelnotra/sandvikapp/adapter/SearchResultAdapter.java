/*
 * Binds a list of DataRecord search results to RecyclerView rows, each showing the record's Item
 * and Description with two backgrounds chosen from a code held in another field. That field is the
 * sortingKey of the Workspace singleton's search context, read again on every bind, so a change to
 * it shows as rows are rebound. setData swaps in the list that getItemCount and onBindViewHolder
 * read. getColor colors the narrow colorcode view and getColorcell gives the whole row a lighter
 * shade for the same S, R or N codes. getColor1 turns those codes into labels, and displaypdf
 * sends a view intent for a PDF.
 */
package com.pelnotra.sandvikapp.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotra.picniclibrary.db.DataRecord;
import com.pelnotra.sandvikapp.R;
import com.pelnotra.sandvikapp.model.Workspace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 until setData is first called.
     */
    private List<DataRecord> searchresult = new ArrayList<DataRecord>();
    private Context context;
    private Workspace workspace;


    /**
     * The context is kept for the singleton lookup in onBindViewHolder and for starting the viewer
     * and toast in displaypdf.
     */
    public SearchResultAdapter(Context contex) {
        super();
        this.context = contex;
        workspace = Workspace.getSingleton(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it show up
     * here. It does not notify the RecyclerView, so the caller triggers a refresh after calling
     * this.
     */
    public void setData(ArrayList<DataRecord> searchResult) {
        this.searchresult = searchResult;

    }


    /**
     * Initialize the row holder
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView item;
        public TextView desc;
        public TextView colorcode;
        public RecyclerView recyclerView;
        public RelativeLayout contentLayout1;


        /**
         * Each row view is looked up once per holder, so every later bind reuses these references
         * instead of searching the view tree again.
         */
        public MyViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            desc = view.findViewById(R.id.desc);
            colorcode = view.findViewById(R.id.colorcode);
            recyclerView = view.findViewById(R.id.result_list_view);
            contentLayout1 = view.findViewById(R.id.contentLayout1);
        }
    }

    /**
     * This method creates views for the RecyclerView by inflating the row layout
     * and returns the ViewHolder
     */
    @Override
    public SearchResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recy_list_row, parent, false);
        return new SearchResultAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(SearchResultAdapter.MyViewHolder holder, int position) {
        DataRecord record = searchresult.get(position);


        // set the data to Views
        try {
            holder.item.setText(record.getString("Item"));
            holder.desc.setText(record.getString("Description"));
            String sortingKey = Workspace.getSingleton(context).getSearchContext().sortingKey;
            // Example: with sortingKey "CritValue" and a record whose CritValue is "R", the strip
            // gets R.color.orange and the row gets R.color.light_orange.
            int color = getColor(record,sortingKey);
            holder.colorcode.setBackgroundResource(color);
            int colorcell = getColorcell(record,sortingKey);
            holder.contentLayout1.setBackgroundResource(colorcell);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return searchresult.size();
    }


    /**
     * Returns a color resource id for setBackgroundResource, not a color value. "S", "R" and "N"
     * each get a color, and any other or missing value is transparent.
     */
    public int getColor(DataRecord rec,String fieldName) throws JSONException {
        int color;
        String value = rec.getString(fieldName);
        // A null value is turned into "" because a switch on a null String throws
        // NullPointerException; "" then falls to the transparent default.
        switch (value == null ? "" : value) {
            case "S":
                color = R.color.light_green;
                break;
            case "R":
                color = R.color.orange;
                break;
            case "N":
                color = R.color.red;
                break;
            default:
                color = android.R.color.transparent;
                break;
        }
        return color;
    }

    /**
     * Uses the same codes as getColor, mapped to the row background colors. Other or missing
     * values give transparent.
     */
    public int getColorcell(DataRecord rec,String fieldName) throws JSONException {
        int color;
        String value = rec.getString(fieldName);
        switch (value == null ? "" : value) {
            case "S":
                color = R.color.light_grn;
                break;
            case "R":
                color = R.color.light_orange;
                break;
            case "N":
                color = R.color.light_red;
                break;
            default:
                color = android.R.color.transparent;
                break;
        }
        return color;
    }
    /**
     * Maps a code to its label, for example "R" gives "Stock based forecast", and any unknown code
     * gives "". The value must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public String getColor1(String value) {
        String color;
        switch (value) {
            case "S":
                color = "Standard";
                break;
            case "R":
                color = "Stock based forecast";
                break;
            case "N":
                color = "Non-standard";
                break;
            default:
                color = "";
                break;
        }
        return color;
    }

    public void displaypdf() {

        String rootPath = Environment.getExternalStorageDirectory().getPath();

        File myFilePdf = new File(rootPath);
        // When the path does not exist, the method does nothing.
        if(myFilePdf.exists()) {
            Uri pdfpath = Uri.fromFile(myFilePdf);

            Intent intentUrl = new Intent(Intent.ACTION_VIEW);
            intentUrl.setDataAndType(pdfpath, "application/pdf");
            intentUrl.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // If no installed app handles ACTION_VIEW for application/pdf, startActivity throws
            // ActivityNotFoundException and a short toast is shown instead.
            try {
                context.startActivity(intentUrl);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
