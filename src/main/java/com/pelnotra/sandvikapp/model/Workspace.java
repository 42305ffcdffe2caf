/*
 * Keeps shared search state for filtering one table and runs the spreadsheet import that fills
 * that table. The shared state is a static search context, two selection maps, and a
 * DatabaseManager, which setDBHelper must supply before any query method runs. getPredicates turns
 * a map of column to chosen values into SQL. fetchPredicateResults runs that SQL for full rows,
 * while FetchfromDatabase and getAvailableOptions use it to build a distinct value list for each
 * visible property. For import, checkpermission requests storage access,
 * syncDatafromArrayofDictionary downloads a file on a background task, and processSyncData inserts
 * each spreadsheet row into the table that the search context names.
 */
package com.pelnotra.sandvikapp.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.util.SQLiteUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.pelnotra.picniclibrary.db.DataRecord;
import com.pelnotra.picniclibrary.db.DatabaseManager;
import com.pelnotra.picniclibrary.restclient.HttpUtils;
import com.pelnotra.picniclibrary.utils.PicnicUtils;
import com.pelnotra.sandvikapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class Workspace {
    /**
     * Assigned only by getSingleton, so it keeps the Context passed on the first call and later
     * contexts are ignored.
     */
    public static Workspace Singleton;
    public Context context;
    /**
     * Static, so every instance shares it; it must be set before getPredicates, getAll or the sync
     * methods run, or their dereferences throw.
     */
    public static SearchContext searchContext;
    private DataReader dataReader;
    public ProgressDialog progress;
    public DatabaseManager dbHelper;
    /**
     * Both selection maps are stored and returned by reference; the query methods below never read
     * them and take a map argument instead.
     */
    private HashMap<String,ArrayList<String>> currentSelection = new HashMap<>();
    private HashMap<String,ArrayList<String>> SelectedItems = new HashMap<>();
    private Workspace(Context c) {
        this.context = c;
        dataReader = new DataReader(this.context);
    }

    public void setDBHelper(DatabaseManager dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void updateSearchContext(SearchContext searchContext) {
        this.searchContext = searchContext;
    }

    public void setCurrentSelection(HashMap<String, ArrayList<String>> selectionItems) {
        currentSelection =  selectionItems;
    }

    public HashMap<String,ArrayList<String>> getCurrentSelection() {

        return currentSelection;
    }

    public void setSelectedItems(HashMap<String, ArrayList<String>> selectionItems) {
        SelectedItems = selectionItems;
    }

    public  HashMap<String,ArrayList<String>> getSelectedItems() {

        return SelectedItems;
    }

    /**
     * A column's values are included when forField is null, when that column's order is below
     * forField's, or when forField has no entry in the map. With orders A=1, B=2, C=3 and
     * selections {A:[x], C:[y]}, forField B includes both A and C, but forField C includes only A,
     * because C's own order is not below 3.
     */
    public String getPredicates(String forField,HashMap<String,ArrayList<String>> SelectedItems) {


        int forFieldOrder = this.searchContext.getOrder(forField);

        String buildedQuery = "";
        // Keys follow HashMap iteration order, but each column's values are appended together, so
        // the OR grouping below always sees a column's values side by side.
        List<String> keys = new ArrayList<String>(SelectedItems.keySet());
        ArrayList<String> finalArray = new ArrayList<String>();
        ArrayList<String> typeArray = new ArrayList<String>();
        for (int i = 0; i<SelectedItems.size(); i++) {

            String type = keys.get(i);
            int thisTypeOrder = this.searchContext.getOrder(type);

            if (forField == null || forFieldOrder > thisTypeOrder || !fieldHasSelection(SelectedItems,forField)) {

                ArrayList<String> singleSelection;
                singleSelection = SelectedItems.get(type);
                for (int j = 0; j<singleSelection.size(); j++) {
                    String selectedItem = singleSelection.get(j);
                    finalArray.add(selectedItem);
                    typeArray.add(type);

                }
            }
        }


        // Values of the same column are OR-ed, different columns are AND-ed
        for (int k = 0; k < finalArray.size(); k++) {
            String selectedItem = finalArray.get(k);
            String type = typeArray.get(k);
            // The default separator closes one column group and opens the next, and the outer
            // "where (" … ")" wrap balances it. {A:[x,z], B:[y]} gives where ( A = 'x' OR  A =
            // 'z') AND ( B = 'y').
            String seperator = ") AND (";
            if (k> 0) {
                String previousType = typeArray.get(k - 1);
                if (type.equals(previousType)) {
                    seperator = " OR ";

                }
                buildedQuery = buildedQuery+""+seperator;
            }
            // Quotes inside the value are doubled so they stay within the SQL literal
            String escapedItem = selectedItem == null ? null : selectedItem.replace("'", "''");
            buildedQuery = buildedQuery+" "+type+" = '"+escapedItem+"'";

        }
        // With a field, only that column's distinct values are selected; without one, whole rows
        // are selected.
        if(forField != null) {
            if (!buildedQuery.equals("")) {

                buildedQuery = "select DISTINCT " + forField + " from " + this.searchContext.entityName.name() + " where (" + buildedQuery + ")";

            } else {
                buildedQuery = "select DISTINCT " + forField + " from " + this.searchContext.entityName.name()  ;
            }


        } else {
            if (buildedQuery.equals("")) {
                buildedQuery = "select * from " + this.searchContext.entityName.name() ;

            } else {
                buildedQuery = "select * from " + this.searchContext.entityName.name() + " where (" + buildedQuery + ")";

            }

        }

        return buildedQuery;
    }

    public ArrayList<DataRecord> fetchPredicateResults(HashMap<String,ArrayList<String>> SelectedItems) {



        // Passing null as the field applies every column's selection.
        String buildedQuery = this.getPredicates(null,SelectedItems);

        // sortingKey and sortingKey2 must be non-null, or equals throws. Results come back ordered
        // by whichever keys are set, descending.
        boolean keyOneEmpty = this.searchContext.sortingKey.equals("");
        boolean keyTwoEmpty = this.searchContext.sortingKey2.equals("");

        // With both keys set this appends ORDER BY k1 DESC, k2 DESC; with only the second set, the
        // else branch gives ORDER BY k2 DESC.
        if (!keyOneEmpty && !keyTwoEmpty) {
            String sortQuery = " ORDER BY " + this.searchContext.sortingKey + " DESC, " + this.searchContext.sortingKey2 +" DESC";
            buildedQuery = buildedQuery + " " + sortQuery;
        } else if (!keyOneEmpty || !keyTwoEmpty) {
            String sortQuery = " ORDER BY " + (keyOneEmpty ? this.searchContext.sortingKey2 : this.searchContext.sortingKey) + " DESC";
            buildedQuery = buildedQuery + " " + sortQuery;
        }


        ArrayList<DataRecord> dataRecords = dbHelper.executeQuery(buildedQuery);
        return dataRecords;

    }

    /**
     * Returns the distinct non-null values of one column, filtered by the earlier columns'
     * selections. sortkey picks ASC when true and DESC when false, and a null Boolean throws on
     * unboxing.
     */
    public ArrayList<String> FetchfromDatabase(String type, HashMap<String,ArrayList<String>> SelectedItems,Boolean sortkey) {

        ArrayList<DataRecord> resultsArray = new ArrayList<DataRecord>();

        ArrayList<String> stringArray = new ArrayList<>();

        try {



            String buildedQuery = this.getPredicates(type,SelectedItems);
            if (!buildedQuery.equals("")) {

                if (sortkey) {
                    String sortQuery = " ORDER BY " + type + " ASC";
                    buildedQuery = buildedQuery + " " + sortQuery;
                } else {
                    String sortQuery = " ORDER BY " + type + " DESC";
                    buildedQuery = buildedQuery + " " + sortQuery;
                }

                // If getString throws a JSONException part way through, the loop stops and the
                // values collected so far are returned.
                resultsArray = dbHelper.executeQuery(buildedQuery);

                for (int i = 0; i < resultsArray.size(); i++) {
                    DataRecord data =  resultsArray.get(i);
                    String value = data.getString(type);
                    if (value != null) {
                        stringArray.add(data.getString(type));
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // These columns are sorted numerically instead of as text
        if ("Head_diameter".equals(type) || "smallest_hole_diameter".equals(type)) {

                ArrayList<Integer> intArayList = new ArrayList<>();

                for (String item : stringArray) {
                    // Integer.valueOf throws NumberFormatException on any non-integer text, and
                    // nothing here catches it.
                    intArayList.add(Integer.valueOf(item));
                }

                Object[] objectList = intArayList.toArray();
                Integer[] intArray = Arrays.copyOf(objectList, objectList.length, Integer[].class);
                // The numeric order is always ascending, whatever sortkey asked for. SQL text
                // order DESC turns 10, 9, 12 into 9, 12, 10, and this sort rewrites it as 9, 10,
                // 12.
                Arrays.sort(intArray, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o1, Integer o2) {
                        return o1.compareTo(o2);
                    }
                });

                ArrayList<Integer> arrayInt = new ArrayList(Arrays.asList(intArray));

                ArrayList<String> sortedArray = new ArrayList<>();

                for (Integer i : arrayInt) {

                    sortedArray.add(""+i);
                }

                stringArray = sortedArray;

        }


        return stringArray;
    }

    /**
     * Runs one distinct-value query for each visible property, with that property's own sortKey.
     * The result maps each property name to the options still possible under the given selections.
     */
    public  HashMap<String,ArrayList<String>> getAvailableOptions(HashMap<String,ArrayList<String>> SelectedItems, String lastSelection) {



        HashMap<String,ArrayList<String>> dict = new HashMap<String,ArrayList<String>>();

        for (SearchContext.EntityProperty property : searchContext.getVisibleProperties()) {

            ArrayList<String> propertyValues = FetchfromDatabase(property.propertyName, SelectedItems,property.sortKey);
            dict.put(property.propertyName, propertyValues);
        }

        return dict;
    }

    public static Workspace getSingleton(Context c) {
        if (Singleton == null) {
            Singleton = new  Workspace(c);
        }
        return Singleton;
    }

    /**
     * Copies the whole directory that holds the Sandvik database to a qu folder on external
     * storage; an IOException is only printed.
     */
    public void copyDBFileToLocal() {

        File database = this.context.getDatabasePath("Sandvik");
        File folder = database.getParentFile();
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qu/";

        try {
            PicnicUtils.copyDirectoryOneLocationToAnotherLocation(folder,new File(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        }

    /**
     * Runs the SQL on ActiveAndroid's cached database and maps each cursor row to the model class.
     * The list is returned through an unchecked generic type, and the cursor is closed once it has
     * been processed.
     */
    public static <T extends Model> List<T> rawQuery(Class<? extends Model> table, String sql, String[] selectionArgs) {

        Cursor cursor = Cache.openDatabase().rawQuery(sql, selectionArgs);
        List<T> entities = SQLiteUtils.processCursor(table, cursor);
        cursor.close();

        return entities;
    }

    public ArrayList<String> getResultData(HashMap<String,String> result ) {
        String query = "";

        if (result.size() != 0) {

            String predicates = " ";
            for (int i = 0; i < result.size(); i++) {

                query = "Select * from " + this.searchContext.entityName.name();

                query = query + predicates;


            }
        }
        return null;
    }

    public ArrayList<DataRecord> getAll() {
        // Returns every row of the current entity's table, unfiltered and unsorted.
        String searQuery = "select * from " + this.searchContext.entityName.name();
        return this.dbHelper.executeQuery(searQuery);
    }

    public SearchContext getSearchContext() {
        return this.searchContext;
    }

    /**
     * The download runs off the main thread; the callback and processSyncData run on the main
     * thread in onPostExecute. An empty string means the download threw, and the listener hears
     * "Failure"; any other result is cast to File.
     */
    public void syncDatafromArrayofDictionary(UpdateListener listener)
    {

        // The download URL comes from the search context, and the file is always saved as
        // name.xlsx.
        HttpGetAsyncTask task = new HttpGetAsyncTask(Workspace.getSingleton(this.context).getSearchContext().downloadUrl, "name.xlsx", progress, new UpdateListener() {


            @Override
            public void onResult(Object object) {

                    // download returns an empty string only when it catches an exception, so this
                    // branch separates a failed download from a saved file.
                    if (!object.equals("")) {
                        File filePth = (File) object;

                        processSyncData(filePth, listener);


                    } else if (listener != null) {
                        listener.onResult("Failure");
                    }


            }


        });
            task.execute();

    }

    /**
     * Each row map's keys become column names on one DataRecord, and that record is inserted into
     * the entity table. A value whose put throws is skipped, and the rest of the row is still
     * inserted.
     */
    private void processSyncData(File filePath, UpdateListener listener){
        ArrayList<HashMap<String, String>> result = dataReader.readXLSXFile(filePath);

        // If the reader returns no rows, the listener is never called.
        if (result.size() != 0) {

            // The first row is skipped
            for (int i = 1; i < result.size(); i++) {

                HashMap<String, String> map = result.get(i);

                List<String> keys = new ArrayList<String>(map.keySet());

                DataRecord dataRecord = new DataRecord();
                for (int j = 0; j < keys.size(); j++) {

                    String excelKey = keys.get(j);
                    String value = map.get(excelKey);
                    try {
                        dataRecord.put(excelKey,value);
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

                // addRecord returns the new row's key; the check below has an empty body, so a
                // failed insert does not stop the loop.
                long primKey = dbHelper.addRecord(this.searchContext.entityName.name(),null,dataRecord);

                if (primKey != -1) {

                }


            }

            if(listener != null) {
                listener.onResult("success");

            }

        }
    }

    /**
     * The execute parameters are ignored; the URL and file name come from the constructor, and the
     * result goes to the listener on the main thread.
     */
    public static class HttpGetAsyncTask extends AsyncTask<String, Void, Object> {


        private String url = "";
        private String name = "";

        private Context context;
        UpdateListener listener;


        public HttpGetAsyncTask(String reportURL, String param,ProgressDialog progress,UpdateListener listener) {
            this.url = reportURL;
            this.name = param;
            this.listener = listener;

        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Object doInBackground(String... p) {
            return download(this.url, this.name);
        }

        @Override
        public void onPostExecute(Object result) {

            if(listener != null) {
                listener.onResult(result);
            }

        }

    }
    /**
     * Returns the saved File on success; any exception is logged with its message and leaves the
     * empty string as the result.
     */
    public static Object download(String url, String title) {
        Object downloaded = "";

        try {
            URL httpUrl = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) httpUrl
                    .openConnection();
            urlConnection.setRequestMethod(HttpUtils.GET);
            urlConnection.setRequestProperty("Content-Type", "application/json");

            // getInputStream throws on connection errors rather than returning null, so those
            // cases reach the catch block.
            InputStream inputStream = urlConnection.getInputStream();
            if (inputStream != null) {

                downloaded = convertInputStreamToObject(inputStream, title);
            } else {
                downloaded = "Did not work!";
            }

        } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }


        return downloaded;
    }

    /**
     * Creates Sandvik/Data under external storage and writes the stream to the given name there,
     * overwriting any file with that name. It copies in 1024-byte chunks, and the finally block
     * closes both streams even when a read or write throws.
     */
    private static File convertInputStreamToObject(InputStream inputStream, String title) throws IOException {
        String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Sandvik/Data";
        File folder = new File(PATH);
        folder.mkdirs();
        File file = new File(PATH, title);
        OutputStream outputStream = new FileOutputStream(file);


        byte[] bytes = new byte[1024];

        int size;
        try {
            while ((size = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, size);
            }

            outputStream.flush();
        } finally {
            outputStream.close();
            inputStream.close();
        }
        return file;
    }



    /**
     * Checks only whether the key is present. A column mapped to an empty list still counts as
     * selected, so getPredicates then drops every later-ordered column's filter for it.
     */
    public boolean fieldHasSelection(HashMap<String,ArrayList<String>> SelectedItems, String forField) {

        boolean hasSelection = false;

        List<String> keys = new ArrayList<String>(SelectedItems.keySet());
        if (keys.contains(forField)) {

            hasSelection = true;
        }

        return hasSelection;
    }

    /**
     * Requests both external storage permissions through TedPermission. On grant it starts the
     * download and import, and on denial it reports Failure to the listener, if one is set.
     */
    public void checkpermission(UpdateListener listener) {

        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                syncDatafromArrayofDictionary(listener);

            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                if(listener != null) {
                    listener.onResult("Failure");
                }

            }
        };
        TedPermission.with(context)
                .setPermissionListener(permissionlistener)
                .setRationaleTitle(R.string.rationale_title)
                .setRationaleMessage(R.string.rationale_message)
                .setDeniedTitle("Permission denied")
                .setDeniedMessage(
                        "If you reject permission,you can not use this app"

                                + "\n\n" +
                                "Please turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButtonText("Go to settings")
                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .check();
    }
    }
