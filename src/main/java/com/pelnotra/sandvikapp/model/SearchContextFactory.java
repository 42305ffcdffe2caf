/*
 * Builds and caches the search configurations for the bit, hammer and home screens. Each static
 * factory method fills a SearchContext once, keeps it in a static field and returns that same
 * instance on every later call. Only the Context from the first call sets the resource-derived
 * widths, and later Context arguments are ignored. The bit and hammer methods register ordered
 * column properties through addproperty, then set sorting keys, a title, help text, a
 * comma-separated result header, an email subject and a download URL. The home context is created
 * with no properties.
 */
package com.pelnotra.sandvikapp.model;

import android.content.Context;

import com.pelnotra.sandvikapp.R;

public class SearchContextFactory {
    private Context context;
    /**
     * Lazily filled caches, one per entity, kept for as long as the class stays loaded, so every
     * caller shares one instance and any change made to it is seen everywhere.
     */
    private static SearchContext hammerSearchContext, bitSearchContext,homeSearchContext;

    /**
     * Returns the cached bit context if one exists, otherwise builds it. Nineteen properties are
     * added with letters A through S in call order; the integer argument does not follow that
     * order, because Item and Description take 17 and 18 while the remaining columns run 0 to 16.
     */
    public static SearchContext newBitSearchContext(Context context) {
        if (bitSearchContext != null) return bitSearchContext;
        bitSearchContext = new SearchContext(SearchContext.EntityName.Bits);
        // getDimension returns a float pixel size already scaled for screen density, and the int
        // cast truncates it, so 120.75 px becomes 120.
        bitSearchContext.addproperty("Item", 17, "A", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "Item",false,true);
        bitSearchContext.addproperty("Description", 18, "B", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "Description",false,true);
        bitSearchContext.addproperty("Shank_type", 0, "C", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "SHANK TYPE",true,false);
        bitSearchContext.addproperty("Shank_size", 1, "D", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "SHANK SIZE",true,false);
        bitSearchContext.addproperty("Head_diameter", 2, "E", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "HEAD DIAMETER",true,false);
        bitSearchContext.addproperty("Face_design", 3, "F", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "FACE DESIGN",true,false);
        bitSearchContext.addproperty("Carbide_shape", 4, "G", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "CARBIDE SHAPE",true,false);
        bitSearchContext.addproperty("Carbide_grade", 5, "H", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "CARBIDE GRADE",true,false);
        // Carbide size and heat treatment read the width1 dimension instead of the default width
        // used by the other bit columns.
        bitSearchContext.addproperty("Carbide_size", 6, "I", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width1), true, "CARBIDE SIZE",true,false);
        bitSearchContext.addproperty("Flushing_holes", 7, "J", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "FLUSHING HOLES",false,false);
        bitSearchContext.addproperty("Wear_pads", 8, "K", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "WEAR PADS",false,false);
        bitSearchContext.addproperty("Heat_treament", 9, "L", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width1), true, "HEAT TREATMENT",false,false);
        bitSearchContext.addproperty("CritValue", 10, "M", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "Crit Code",false,true);
        bitSearchContext.addproperty("Sales", 11, "N", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "Sales",false,false);
        bitSearchContext.addproperty("Major", 12, "O", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "Major",false,false);
        bitSearchContext.addproperty("Minor", 13, "P", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "Minor",false,false);
        bitSearchContext.addproperty("XYZCode", 14, "Q", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "xyzcode",false,false);
        bitSearchContext.addproperty("CABC01", 15, "R", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "cabc01",false,false);
        bitSearchContext.addproperty("DSSP35", 16, "S", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "Dssp35",false,false);
        // Both sorting keys name properties registered above, CritValue and Sales, so renaming
        // either property means changing its key here as well.
        bitSearchContext.sortingKey="CritValue";
        bitSearchContext.sortingKey2="Sales";
        bitSearchContext.title="DTH BITS";
        bitSearchContext.excelInfo="BitsInfo1";
        bitSearchContext.contextInfo=" This is an interactive catalogue that displays different ‘DTH Bit’ options based on multiple criteria selected.\n\n " +
                " You can select single or multiple options in each category.You can also decide not to select an option in a category.\n\n "+
                " Results will be displayed based on the options selected in each category.To select an option, please click on it once.\n\n To unselect, " +
                "please click on it once more.The results displayed will always be sorted showing the most popular standard offering at the top.";
        // The header holds twenty comma-separated titles: one for each registered property in
        // letter order A to S, then PDFURL, so adding or reordering a property means updating this
        // string to match.
        bitSearchContext.resultDataTitle="ITEM,DESCRIPTION,SHANK TYPE,SHANK SIZE,HEAD DIAMETER,FACE DESIGN,CARBIDE SHAPE,CARBIDE GRADE,CARBIDE SIZE," +
                "FLUSING HOLES,WEAR PADS,HEAT TREATMENT,CRIT CODE,SALES,MAJOR,MINOR,XYZCODE,CABC01,DSSP35,PDFURL";
        bitSearchContext.emailSubject="Search Result for Bits";
        // Sets the same entity that was already passed to the constructor.
        bitSearchContext.entityName=SearchContext.EntityName.Bits;
        bitSearchContext.downloadUrl = "https://downloads.example/catalogue/BitsInfo.xlsx";
        return bitSearchContext;
    }

    /**
     * Uses the same caching as the bit method. Thirteen properties are added with letters A to M;
     * Item and Description take 11 and 12, and the other columns take 0 to 10.
     */
    public static SearchContext newHammerSearchContext(Context context) {
        if (hammerSearchContext != null) return hammerSearchContext;
        hammerSearchContext = new SearchContext(SearchContext.EntityName.Hammers);
        hammerSearchContext.addproperty("Item", 11, "A", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "Item",false,true);
        hammerSearchContext.addproperty("Description", 12, "B", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "Description",false,true);
        hammerSearchContext.addproperty("Hammer_family", 0, "C", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "HAMMER FAMILY",true,false);
        hammerSearchContext.addproperty("Hammer_size", 1, "D", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "HAMMER SIZE",true,false);
        hammerSearchContext.addproperty("Shank", 2, "E", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "SHANK",true,false);
        // Topsub pin option and smallest hole diameter use width1, while the thread column and
        // special feature use width2.
        hammerSearchContext.addproperty("Topsub_pin_option", 3, "F", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width1), true, "TOPSUB PIN OPTION",true,false);
        hammerSearchContext.addproperty("Topsub_thread_Driversub_thread", 4, "G", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width2), true, "TOPSUB THREAD/DRIVERSUB THREAD",true,false);
        hammerSearchContext.addproperty("Hard_faced_driversub", 5, "H", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), true, "HARD FACED DRIVERSUB",true,false);
        hammerSearchContext.addproperty("Smallest_hole_diameter", 6, "I", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width1), false, "Smallest Hole Diameter",true,false);
        hammerSearchContext.addproperty("Special_feature", 7, "J", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width2), true, "SPECIAL FEATURE",true,false);
        hammerSearchContext.addproperty("H_22_Month_Sales_SEK", 8, "K", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "22 Month Sales SEK",false,false);
        hammerSearchContext.addproperty("H_22_Month_Sales_PCS", 9, "L", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, "22 Month Sales PCS",false,false);
        // Registered with a single-space label and also used as the primary sorting key below.
        hammerSearchContext.addproperty("New_123", 10, "M", (int) context.getResources().getDimension(R.dimen.SearchContextFactory_width), false, " ",false,true);
        // Both keys must match property names registered above, New_123 and H_22_Month_Sales_PCS.
        hammerSearchContext.sortingKey="New_123";
        hammerSearchContext.sortingKey2="H_22_Month_Sales_PCS";
        hammerSearchContext.excelInfo="Hammer";
        hammerSearchContext.contextInfo=" This is an interactive catalogue that displays different ‘DTH Hammer’ options based on multiple criteria selected.\n\n " +
                "You can select single or multiple options in each category. You can also decide not to select an option in a category.\n\n " +
                "Results will be displayed based on the options selected in each category.To select an option, please click on it once.\n\n"+
                "To unselect, please click on it once more.The results displayed will always be sorted showing the most popular standard offering at the top.";
        // Fourteen titles: the thirteen properties in letter order A to M, followed by PDFURL.
        hammerSearchContext.resultDataTitle="ITEM,DESCRIPTION,HAMMER FAMILY,HAMMER SIZE,SHANK,TOPSUB PIN OPTION,TOPSUB THREAD_DRIVERSUB THREAD,HARD FACED DRIVERSUB,SMALLEST HOLE DIAMETER,SPECIAL FEATURE,22 MONTH SALES SEK,22 MONTH SALES PCS,NEW 123,PDFURL";
        hammerSearchContext.title="DTH HAMMERS";
        hammerSearchContext.emailSubject="Search Result for Hammers";
        hammerSearchContext.downloadUrl = "https://downloads.example/catalogue/hammers.xlsx";
        return hammerSearchContext;
    }

    /**
     * Takes no Context because no properties or resource widths are set, so the cached instance
     * carries only its entity name.
     */
    public static SearchContext newHomeSearchContext() {
        if (homeSearchContext != null) return homeSearchContext;
        homeSearchContext = new SearchContext(SearchContext.EntityName.Home);
        return homeSearchContext;
    }
}
